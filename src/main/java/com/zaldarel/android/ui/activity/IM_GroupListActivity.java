package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import com.zaldarel.android.R;
import com.zaldarel.android.ui.adapter.IM_ClassListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组：列出自己加入的非班级群（班级群 groupFlag 为 1，已在通讯录里单独列出），点一个群进入群聊
 */
public class IM_GroupListActivity extends AppCompatActivity {
    ImageView iv_back;
    ImageView iv_nodata;
    RecyclerView recyc_group;
    IM_ClassListAdapter im_groupListAdapter;
    List<GroupInfo> grouplist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_grouplist);
        iv_back = findViewById(R.id.iv_back);
        iv_nodata = findViewById(R.id.iv_nodata);
        recyc_group = findViewById(R.id.recyc_group);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_groupListAdapter = new IM_ClassListAdapter(this);
        recyc_group.setLayoutManager(linearLayoutManager);
        recyc_group.setAdapter(im_groupListAdapter);
        im_groupListAdapter.setOnClickListener(new IM_ClassListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                startActivity(new Intent(IM_GroupListActivity.this, IM_GroupConversationActivity.class)
                        .putExtra("groupID", im_groupListAdapter.getDatas().get(position).getGroupID())
                        .putExtra("UnreadNum", 0));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getgrouplist();
    }

    private void getgrouplist() {
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int i, String s, List<Long> list) {
                if (i == 0 && list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        JMessageClient.getGroupInfo(list.get(j), new GetGroupInfoCallback() {
                            @Override
                            public void gotResult(int i, String s, GroupInfo groupInfo) {
                                if (i == 0 && groupInfo.getGroupFlag() != 1) {
                                    grouplist.add(groupInfo);
                                    handler.sendEmptyMessage(291);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                iv_nodata.setVisibility(grouplist.size() > 0 ? View.GONE : View.VISIBLE);
                im_groupListAdapter.setDatas(grouplist);
            }
        }
    };
}
