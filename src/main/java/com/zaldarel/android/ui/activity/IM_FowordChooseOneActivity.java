package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.ui.adapter.ImInfoListAdapter;
import com.zaldarel.android.ui.dialog.Dialog_IM_FowordInfo;
import com.zaldarel.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发消息：从最近会话里选一个，确认后把 UlimtApplication 里暂存的消息内容发到该会话。
 * "contenttype" 为 3 表示转发的是文件
 */
public class IM_FowordChooseOneActivity extends AppCompatActivity {
    ImageView iv_back;
    RecyclerView recyc_conversation;
    ImInfoListAdapter imInfoListAdapter;
    List<Conversation> conversationList = new ArrayList<>();
    int contenttype;

    private Dialog_IM_FowordInfo.Builder dialog_fowordinfobuilder;
    private Dialog_IM_FowordInfo dialog_fowordinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_fowordchooseone);
        contenttype = getIntent().getIntExtra("contenttype", 0);
        iv_back = findViewById(R.id.iv_back);
        recyc_conversation = findViewById(R.id.recyc_conversation);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog_fowordinfobuilder = new Dialog_IM_FowordInfo.Builder(this);
        dialog_fowordinfo = dialog_fowordinfobuilder.create();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        imInfoListAdapter = new ImInfoListAdapter(this);
        recyc_conversation.setLayoutManager(linearLayoutManager);
        recyc_conversation.setAdapter(imInfoListAdapter);

        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            conversationList.addAll(list);
        }
        List<Boolean> toplist = new ArrayList<>();
        for (int i = 0; i < conversationList.size(); i++) {
            toplist.add(false);
        }
        imInfoListAdapter.setDatas(conversationList, toplist);
        imInfoListAdapter.setOnClickListener(new ImInfoListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                showfoworddialog(conversationList.get(position));
            }

            @Override
            public void onLongClickListener(int position) {
            }
        });
    }

    private void showfoworddialog(final Conversation conversation) {
        final Message fowordmessage = UlimtApplication.getInstance().getFowordmessage();
        if (fowordmessage == null) {
            return;
        }
        TextView tv_name = dialog_fowordinfobuilder.getTv_name();
        if (conversation.getType() == ConversationType.group) {
            tv_name.setText(((GroupInfo) conversation.getTargetInfo()).getGroupName());
        } else {
            tv_name.setText(((UserInfo) conversation.getTargetInfo()).getNickname());
        }
        Glide.with(this).load(conversation.getAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(dialog_fowordinfobuilder.getRiv_avatar());
        if (contenttype == 3 && fowordmessage.getContent() instanceof FileContent) {
            dialog_fowordinfobuilder.getContent().setText("[文件]" + ((FileContent) fowordmessage.getContent()).getFileName());
        } else {
            dialog_fowordinfobuilder.getContent().setText(conversation.getTitle());
        }
        dialog_fowordinfobuilder.getBtn_one().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_fowordinfo.dismiss();
            }
        });
        dialog_fowordinfobuilder.getBtn_two().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_fowordinfo.dismiss();
                Message message = conversation.createSendMessage(fowordmessage.getContent());
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            ToastUtils.makeText(IM_FowordChooseOneActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            ToastUtils.makeText(IM_FowordChooseOneActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                JMessageClient.sendMessage(message, null);
            }
        });
        dialog_fowordinfo.show();
    }
}
