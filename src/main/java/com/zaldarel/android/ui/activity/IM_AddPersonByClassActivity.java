package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.ui.adapter.IM_ChoosePersonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 从一个班级群里勾选成员加入新群聊。勾选结果直接改 UlimtApplication 里共用的已选列表，
 * 返回上一页（IM_AddPersonToGroupChatActivity）时它会重新读取
 */
public class IM_AddPersonByClassActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_classname;
    TextView tv_ensure;
    RecyclerView recyc_classperson;
    IM_ChoosePersonAdapter im_choosePersonAdapter;
    List<UserInfo> memberlist = new ArrayList<>();
    List<Boolean> memberchooselist = new ArrayList<>();
    long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_addpersonbyclass);
        groupId = getIntent().getLongExtra("GroupId", 0);
        iv_back = findViewById(R.id.iv_back);
        tv_classname = findViewById(R.id.tv_classname);
        tv_ensure = findViewById(R.id.tv_ensure);
        recyc_classperson = findViewById(R.id.recyc_classperson);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_choosePersonAdapter = new IM_ChoosePersonAdapter(this);
        recyc_classperson.setLayoutManager(linearLayoutManager);
        recyc_classperson.setAdapter(im_choosePersonAdapter);
        im_choosePersonAdapter.setOnClickListener(new IM_ChoosePersonAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                List<UserInfo> allchooselist = UlimtApplication.getInstance().getAddgrouppersonlist();
                UserInfo userInfo = memberlist.get(position);
                if (memberchooselist.get(position)) {
                    for (int i = allchooselist.size() - 1; i >= 0; i--) {
                        if (allchooselist.get(i).getUserID() == userInfo.getUserID()) {
                            allchooselist.remove(i);
                        }
                    }
                } else {
                    allchooselist.add(userInfo);
                }
                UlimtApplication.getInstance().setAddgrouppersonlist(allchooselist);
                memberchooselist.set(position, !memberchooselist.get(position));
                im_choosePersonAdapter.setDatas(memberlist, memberchooselist);
            }
        });
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        iv_back.setOnClickListener(back);
        tv_ensure.setOnClickListener(back);
        getmemberlist();
    }

    /**
     * 班级成员（不含自己），已在共用列表里的成员显示为勾选
     */
    private void getmemberlist() {
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                if (i != 0 || groupInfo == null) {
                    return;
                }
                tv_classname.setText(groupInfo.getGroupName());
                UserInfo myInfo = JMessageClient.getMyInfo();
                List<UserInfo> allchooselist = UlimtApplication.getInstance().getAddgrouppersonlist();
                memberlist.clear();
                memberchooselist.clear();
                for (UserInfo member : groupInfo.getGroupMembers()) {
                    if (myInfo != null && member.getUserID() == myInfo.getUserID()) {
                        continue;
                    }
                    boolean choose = false;
                    for (UserInfo chosen : allchooselist) {
                        if (chosen.getUserID() == member.getUserID()) {
                            choose = true;
                        }
                    }
                    memberlist.add(member);
                    memberchooselist.add(choose);
                }
                im_choosePersonAdapter.setDatas(memberlist, memberchooselist);
            }
        });
    }
}
