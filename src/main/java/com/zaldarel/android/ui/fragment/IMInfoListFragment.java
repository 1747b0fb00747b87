package com.zaldarel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.IMGroupDescEntity;
import com.zaldarel.android.entity.IM_TopGroupListEntity;
import com.zaldarel.android.entity.MyConversation;
import com.zaldarel.android.ui.activity.IM_GroupConversationActivity;
import com.zaldarel.android.ui.activity.IM_PrivateConversationActivity;
import com.zaldarel.android.ui.adapter.ImInfoListAdapter;
import com.zaldarel.android.ui.dialog.Dialog_imitem;
import com.zaldarel.android.ui.listener.IM_ChangeInfoNumEvent;
import com.zaldarel.android.ui.listener.IM_LoginSucceedEvent;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMInfoListFragment extends Fragment {
    private View rootView;
    RecyclerView recyc_imlist;
    LinearLayoutManager linearLayoutManager;
    ImInfoListAdapter imInfoListAdapter;
    SpringView myspringview;

    private Dialog_imitem.Builder dialog_imitembuilder;
    private Dialog_imitem dialog_imitem;
    private TextView tv_dialogtitle,tv_gotop, tv_remove;
    List<Conversation> conversationList;
    cn.jpush.im.android.api.model.Message newMessage;
    ImageView iv_nodata;
    List<Boolean> mytoplist = new ArrayList<>();
    boolean istop;
    int currentpage = 1;
    List<Integer> groupToplist = new ArrayList<>();
    List<String> userToplist = new ArrayList<>();
    int IntentSchoolId;
    MyConversation otherschoolconversation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is recreated. Views and
        // listeners are still looked up and set again on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_iminfolist, container, false);
        }
        // Both receivers registered here are released only in onDestroy, so a view made again
        // for the same fragment registers on EventBus only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        JMessageClient.registerEventReceiver(this);
        // initdialog must run before initview, because the list's long-press handlers use
        // tv_dialogtitle, tv_gotop and tv_remove taken from the dialog builder.
        initdialog();
        initview(rootView);
        return rootView;
    }

    private void initview(View view) {
        myspringview = view.findViewById(R.id.myspringview);
        recyc_imlist = view.findViewById(R.id.recyc_imlist);
        iv_nodata = view.findViewById(R.id.iv_nodata);
        // When no school id is stored this is 0. getimlistdata compares every conversation's sId
        // against it.
        IntentSchoolId = (int) SharePreUtil.getData(getActivity(), AppConstant.schoolId, 0);

        // One shared placeholder stands for every conversation from another school. It is reused
        // on each reload, so its time and text come from the last matching conversation in list
        // order.
        otherschoolconversation = new MyConversation();
        otherschoolconversation.setUnReadMessageCnt(10000);


        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        imInfoListAdapter = new ImInfoListAdapter(getActivity());
        recyc_imlist.setAdapter(imInfoListAdapter);

        recyc_imlist.setLayoutManager(linearLayoutManager);

        myspringview.setHeader(new DefaultHeader(getActivity()));
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets currentpage and reloads local data. The refresh animation
                // ends when the handler processes message 291.
                currentpage = 1;
                getimlistdata();
            }

            @Override
            public void onLoadmore() {
            }
        });

        imInfoListAdapter.setOnClickListener(new ImInfoListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int i) {
                // Taps are ignored while the long-press dialog is showing.
                if (dialog_imitem.isShowing()) {
                    return;
                }
                // The conversation type decides which cast of getTargetInfo is used. Group rows
                // open by groupID, other rows by user name, and both pass the current unread
                // count.
                if (imInfoListAdapter.getDatas().get(i).getType() == ConversationType.group) {
                    startActivity(new Intent(getActivity(), IM_GroupConversationActivity.class)
                            .putExtra("groupID", ((GroupInfo) imInfoListAdapter.getDatas().get(i).getTargetInfo()).getGroupID())
                            .putExtra("UnreadNum", imInfoListAdapter.getDatas().get(i).getUnReadMsgCnt()));
                } else {
                    startActivity(new Intent(getActivity(), IM_PrivateConversationActivity.class)
                            .putExtra("UserName", ((UserInfo) imInfoListAdapter.getDatas().get(i).getTargetInfo()).getUserName())
                            .putExtra("UnreadNum", imInfoListAdapter.getDatas().get(i).getUnReadMsgCnt()));
                }
            }

            @Override
            public void onLongClickListener(int i) {
                // istop only chooses the dialog label: "置顶" to pin, "取消置顶" to unpin. The tv_gotop
                // handler recomputes the pinned state when tapped, because the top lists may
                // change while the dialog is open.
                istop = false;
                if (imInfoListAdapter.getDatas().get(i).getType() == ConversationType.group) {
                    tv_dialogtitle.setText(((GroupInfo) imInfoListAdapter.getDatas().get(i).getTargetInfo()).getGroupName());
                    if (groupToplist != null && groupToplist.size() > 0) {
                        for (int j = 0; j < groupToplist.size(); j++) {
                            if (((GroupInfo) imInfoListAdapter.getDatas().get(i).getTargetInfo()).getGroupID() == groupToplist.get(j)) {
                                istop = true;
                            }
                        }
                    }
                } else {
                    tv_dialogtitle.setText(((UserInfo) imInfoListAdapter.getDatas().get(i).getTargetInfo()).getNickname());
                    if (userToplist != null && userToplist.size() > 0) {
                        for (int j = 0; j < userToplist.size(); j++) {
                            if (TextUtils.equals(((UserInfo) imInfoListAdapter.getDatas().get(i).getTargetInfo()).getUserName(), userToplist.get(j))) {
                                istop = true;
                            }
                        }
                    }
                }
                if (!istop) {
                    tv_gotop.setText("置顶");
                } else {
                    tv_gotop.setText("取消置顶");
                }
                dialog_imitem.show();
                // The listeners are replaced on every long press so they act on the conversation
                // long-pressed, even when a message reloads the list while the dialog is open.
                final Conversation conversation = imInfoListAdapter.getDatas().get(i);
                tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (conversation.getType() == ConversationType.group) {
                            JMessageClient.deleteGroupConversation(((GroupInfo) conversation.getTargetInfo()).getGroupID());
                        } else {
                            JMessageClient.deleteSingleConversation(((UserInfo) conversation.getTargetInfo()).getUserName(), "");
                        }
                        // Reloads right after the delete so the removed row disappears.
                        getimlistdata();
                        dialog_imitem.dismiss();
                    }
                });
                tv_gotop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (conversation.getType() == ConversationType.group) {
                            boolean isTop = false;
                            if (groupToplist != null && groupToplist.size() > 0) {
                                for (int j = 0; j < groupToplist.size(); j++) {
                                    if (((GroupInfo) conversation.getTargetInfo()).getGroupID() == groupToplist.get(j)) {
                                        isTop = true;
                                    }
                                }
                            }
                            // The current pinned state is passed as needStick, which selects state
                            // "3" when true and "1" when false.
                            StickGroupConversation(((GroupInfo) conversation.getTargetInfo()).getGroupID(), isTop);
                        } else {
                            boolean isTop = false;
                            if (userToplist != null && userToplist.size() > 0) {
                                for (int j = 0; j < userToplist.size(); j++) {
                                    if (TextUtils.equals(((UserInfo) conversation.getTargetInfo()).getUserName(), userToplist.get(j))) {
                                        isTop = true;
                                    }
                                }
                            }
                            StickSingleConversation(((UserInfo) conversation.getTargetInfo()).getUserName(), isTop);
                        }
                        // The list reloads at once from local data. The new pin order is applied
                        // only after the server call succeeds and getsticklistdata runs.
                        getimlistdata();
                        dialog_imitem.dismiss();
                    }
                });
            }
        });
    }

    private void initdialog() {
        dialog_imitembuilder = new Dialog_imitem.Builder(getActivity());
        dialog_imitem = dialog_imitembuilder.create();
        tv_dialogtitle = dialog_imitembuilder.getTv_dialogtitle();
        tv_remove = dialog_imitembuilder.getTv_remove();
        tv_gotop = dialog_imitembuilder.getTv_gotop();
    }

    /**
     * getsticklistdata returns later, so the unread total below is computed from the list as
     * getimlistdata left it, before pinning reorders it. No total is published when the list is
     * empty, so the previous value stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        getimlistdata();
        getsticklistdata();
        if (getActivity() != null) {
            if (this.conversationList != null && this.conversationList.size() > 0) {
                // sum unread counts of conversations that are not muted
                int unreadnum = 0;
                for (int i = 0; i < this.conversationList.size(); i++) {
                    if (this.conversationList.get(i).getType() == ConversationType.group) {
                        if (((GroupInfo) this.conversationList.get(i).getTargetInfo()).getNoDisturb() != 1) {
                            unreadnum = unreadnum + this.conversationList.get(i).getUnReadMsgCnt();
                        }

                    } else if (this.conversationList.get(i) == otherschoolconversation) {
                        // the other schools' row counts what its badge shows
                        unreadnum = unreadnum + otherschoolconversation.getUnreadnum();
                    } else {
                        if (((UserInfo) this.conversationList.get(i).getTargetInfo()).getNoDisturb() != 1) {
                            unreadnum = unreadnum + this.conversationList.get(i).getUnReadMsgCnt();
                        }
                    }
                }
                UlimtApplication.getInstance().setInfofragmentnum(unreadnum);
                EventBus.getDefault().post(new IM_ChangeInfoNumEvent());
            }
        }
    }

    /**
     * Rebuilds conversationList from JMessageClient's local store, folds other-school
     * conversations into one row, pins rows and rebuilds mytoplist, and posts the result to the
     * handler. Called on resume, on visibility, on login, on each message event and after every
     * dialog action.
     */
    private void getimlistdata() {
        // Before initview (a visibility hint ahead of the view, or the sticky login event delivered
        // while registering) there is no school id or placeholder yet; onResume loads the list.
        if (otherschoolconversation == null) {
            return;
        }
        this.conversationList = JMessageClient.getConversationList();
        List<Integer> allsize = new ArrayList<>();
        int unreadnum = 0;
        if (this.conversationList != null && this.conversationList.size() > 0) {
            for (int i = 0; i < this.conversationList.size(); i++) {
                if (this.conversationList.get(i).getType() == ConversationType.group) {
                    // A group description is parsed as JSON only when it contains "{". A null or
                    // plain-text description leaves the group as a normal row.
                    if (((GroupInfo) this.conversationList.get(i).getTargetInfo()).getGroupDescription() != null) {
                        Log.i("Kai", "我的网校信息: " + ((GroupInfo) this.conversationList.get(i).getTargetInfo()).getGroupDescription());
                        if (((GroupInfo) this.conversationList.get(i).getTargetInfo()).getGroupDescription().contains("{")) {
                            IMGroupDescEntity imGroupDescEntity = new Gson().fromJson(((GroupInfo) this.conversationList.get(i).getTargetInfo()).getGroupDescription(), IMGroupDescEntity.class);
                            // A group is folded into the placeholder only when its parsed sId
                            // differs from the stored schoolId.
                            if (imGroupDescEntity != null && IntentSchoolId != imGroupDescEntity.getSId()) {
                                // The merged entry's unread total is the sum over all folded
                                // conversations. Example: three other-school chats with 2, 0 and 5
                                // unread give 7.
                                unreadnum = unreadnum + this.conversationList.get(i).getUnReadMsgCnt();
                                otherschoolconversation.setMessagetime(this.conversationList.get(i).getLastMsgDate());
                                otherschoolconversation.setMessagetext(((GroupInfo) this.conversationList.get(i).getTargetInfo()).getGroupName() + ":" + this.conversationList.get(i).getLatestText());
                                allsize.add(i);
                            }
                        }
                    }
                } else {
                    // For single chats the school id comes from the latest message's "sId" number
                    // extra. Conversations with no message yet, or whose latest message has no such
                    // extra, stay as normal rows.
                    if (this.conversationList.get(i).getLatestMessage() != null && this.conversationList.get(i).getLatestMessage().getContent().getNumberExtra("sId") != null && IntentSchoolId != (Integer) this.conversationList.get(i).getLatestMessage().getContent().getNumberExtra("sId")) {
                        unreadnum = unreadnum + this.conversationList.get(i).getUnReadMsgCnt();
                        otherschoolconversation.setMessagetime(this.conversationList.get(i).getLastMsgDate());
                        otherschoolconversation.setMessagetext(((UserInfo) this.conversationList.get(i).getTargetInfo()).getNickname() + ":" + this.conversationList.get(i).getLatestText());
                        allsize.add(i);
                    }
                }
            }
        }
        // conversations from other schools are merged into a single entry
        if (allsize.size() > 0) {
            // The merged total goes into setUnreadnum. setUnReadMessageCnt gets the same fixed
            // 10000 that initview set.
            otherschoolconversation.setUnreadnum(unreadnum);
            otherschoolconversation.setUnReadMessageCnt(10000);
            // The placeholder takes the slot of the first other-school conversation. Example:
            // matches at indices 1, 4 and 6 put the placeholder at 1, then 6 and 4 are removed,
            // leaving it at 1.
            this.conversationList.set(allsize.get(0), otherschoolconversation);
            if (allsize.size() > 1) {
                // remove from the back so the remaining indices stay valid
                for (int j = allsize.size() - 1; j >= 1; j--) {
                    this.conversationList.remove((int) allsize.get(j));
                }
            }
        }
        // mytoplist is rebuilt with the rows, so a new conversation gets its flag too.
        if (conversationList != null && conversationList.size() > 0) {
            settoplist();
        }

        // getimlistdata is also called from the JMessage and EventBus callbacks. The adapter
        // update goes through the handler so it runs on the looper of the thread that created the
        // fragment. It is skipped once the fragment has no activity.
        if (getActivity() != null) {
            handler.sendEmptyMessage(291);
        }
    }

    /**
     * Only message 291 is handled, and getimlistdata is its only sender. Each message pushes
     * conversationList and mytoplist to the adapter and ends any pull-to-refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    Log.i("Kai", "刷新列表: ");
                    // An empty or null list shows iv_nodata and hides the list, including its
                    // refresh header.
                    if (conversationList != null && conversationList.size() > 0) {
                        iv_nodata.setVisibility(View.GONE);
                        myspringview.setVisibility(View.VISIBLE);
                    } else {
                        iv_nodata.setVisibility(View.VISIBLE);
                        myspringview.setVisibility(View.GONE);
                    }
                    imInfoListAdapter.setDatas(conversationList, mytoplist);
                    myspringview.onFinishFreshAndLoad();
                    break;
            }
        }
    };

    /**
     * Fetches the pinned groups and users from the server, then reorders conversationList in place
     * and rebuilds mytoplist. It runs asynchronously: until it answers, getimlistdata pins the rows
     * by the previous top lists. On error it only logs, and the previous top lists are kept.
     */
    private void getsticklistdata() {
        EasyHttp.get("/api/user/im/userTopConversation")
                .execute(new SimpleCallBack<IM_TopGroupListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(IM_TopGroupListEntity im_topGroupListEntity) {
                        LLog.e("refreshStudyPage:  " + im_topGroupListEntity);
                        groupToplist = im_topGroupListEntity.getData().getGroupTop();
                        userToplist = im_topGroupListEntity.getData().getUserTop();
                        if (conversationList != null && conversationList.size() > 0) {
                            settoplist();
                            imInfoListAdapter.setDatas(conversationList, mytoplist);
                        }
                    }
                });
    }

    /**
     * Moves the pinned rows of the last top lists to the front. mytoplist is rebuilt with one
     * false per row, and each pinned row's flag moves to index 0 with the row, so both lists stay
     * aligned for the adapter. Example: [A,B,C] with only C pinned becomes [C,A,B] with flags
     * [true,false,false].
     */
    private void settoplist() {
        mytoplist.clear();
        for (int i = 0; i < conversationList.size(); i++) {
            mytoplist.add(false);
        }
        // move pinned conversations to the front; after a move, index i holds a row already looked at
        for (int i = 0; i < conversationList.size(); i++) {
            if (conversationList.get(i).getType() == ConversationType.group) {
                if (groupToplist != null && groupToplist.size() > 0) {
                    for (int j = 0; j < groupToplist.size(); j++) {
                        if (((GroupInfo) conversationList.get(i).getTargetInfo()).getGroupID() == groupToplist.get(j)) {
                            Conversation conversation = conversationList.get(i);
                            conversationList.remove(i);
                            conversationList.add(0, conversation);
                            mytoplist.remove(i);
                            mytoplist.add(0, true);
                            break;
                        }
                    }
                }
            } else if (conversationList.get(i) != otherschoolconversation) {
                if (userToplist != null && userToplist.size() > 0) {
                    for (int j = 0; j < userToplist.size(); j++) {
                        if (TextUtils.equals(((UserInfo) conversationList.get(i).getTargetInfo()).getUserName(), userToplist.get(j))) {
                            Conversation conversation = conversationList.get(i);
                            conversationList.remove(i);
                            conversationList.add(0, conversation);
                            mytoplist.remove(i);
                            mytoplist.add(0, true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * needStick true sends state "3" and false sends "1". Group requests send type "4" with gid,
     * single requests type "3" with userName. Only a successful response reloads the top list. A
     * failure is just logged, so the order stays as it was.
     */
    private void StickGroupConversation(long groupid, boolean needStick) {
        String state;
        if (needStick) {
            state = "3";
        } else {
            state = "1";
        }
        EasyHttp.post("/api/user/im/topConversation")
                .json("gid", groupid)
                .json("state", state)
                .json("type", "4")
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("Kai", "设置置顶或取消: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("Kai", "群聊置顶或取消: ");
                        getsticklistdata();
                    }
                });
    }

    private void StickSingleConversation(String username, boolean needStick) {
        String state;
        if (needStick) {
            state = "3";
        } else {
            state = "1";
        }
        EasyHttp.post("/api/user/im/topConversation")
                .json("userName", username)
                .json("state", state)
                .json("type", "3")
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("Kai", "设置置顶或取消: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("Kai", "单聊置顶或取消: ");
                        getsticklistdata();
                    }
                });
    }

    /**
     * JMessageClient calls this after registerEventReceiver. Any incoming message rebuilds the
     * whole list from local data.
     */
    public void onEvent(MessageEvent event) {
        newMessage = event.getMessage();
        getimlistdata();
    }

    /**
     * Offline messages are only logged here. The list picks them up on the next reload.
     */
    public void onEvent(OfflineMessageEvent event) {
        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
        Log.i("Kai", "收到一条来自%s的在线消息: " + conversation.getUnReadMsgCnt());
    }

    /**
     * Reloads each time the fragment becomes visible inside a pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getimlistdata();
        }
    }

    /**
     * sticky = true delivers a login event that was posted before this fragment registered; that
     * delivery comes before initview, so it loads nothing and onResume loads the list. POSTING runs
     * this on the poster's thread, and the UI update still goes through the handler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEventMainThread(IM_LoginSucceedEvent event) {
        Log.i("Kai", "极光登录成功: ");
        getimlistdata();
    }

    private Conversation getnewconversation() {
        return new Conversation() {
            @Override
            public cn.jpush.im.android.api.model.Message createLocationMessage(double v, double v1, int i, String s) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendCustomMessage(Map<? extends String, ? extends String> map) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendCustomMessage(Map<? extends String, ? extends String> map, String s) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendFileMessage(File file, String s) throws FileNotFoundException, JMFileSizeExceedException {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendFileMessage(File file, String s, String s1) throws FileNotFoundException, JMFileSizeExceedException {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendImageMessage(File file) throws FileNotFoundException {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendImageMessage(File file, String s) throws FileNotFoundException {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendMessage(MessageContent content) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendMessage(MessageContent content, String businessAppKey) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendMessage(MessageContent content, List<UserInfo> members, String title) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendMessageAtAllMember(MessageContent payload, String content) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendTextMessage(String s) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendTextMessage(String s, String s1) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendVoiceMessage(File file, int i) throws FileNotFoundException {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message createSendVoiceMessage(File file, int i, String s) throws FileNotFoundException {
                return null;
            }

            @Override
            public boolean deleteAllMessage() {
                return false;
            }

            @Override
            public boolean deleteMessage(int i) {
                return false;
            }

            @Override
            public List<cn.jpush.im.android.api.model.Message> getAllMessage() {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message getLatestMessage() {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message getMessage(int i) {
                return null;
            }

            @Override
            public cn.jpush.im.android.api.model.Message getMessage(long l) {
                return null;
            }

            @Override
            public List<cn.jpush.im.android.api.model.Message> getMessagesFromNewest(int i, int i1) {
                return null;
            }

            @Override
            public List<cn.jpush.im.android.api.model.Message> getMessagesFromOldest(int i, int i1) {
                return null;
            }

            @Override
            public String getTargetAppKey() {
                return null;
            }

            @Override
            public Object getTargetInfo() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public boolean resetUnreadCount() {
                return false;
            }

            @Override
            public void retractMessage(cn.jpush.im.android.api.model.Message message, BasicCallback basicCallback) {
            }

            @Override
            public boolean setUnReadMessageCnt(int i) {
                return false;
            }

            @Override
            public boolean updateConversationExtra(String s) {
                return false;
            }

            @Override
            public boolean updateMessageExtra(cn.jpush.im.android.api.model.Message message, String s, Boolean aBoolean) {
                return false;
            }

            @Override
            public boolean updateMessageExtra(cn.jpush.im.android.api.model.Message message, String s, Number number) {
                return false;
            }

            @Override
            public boolean updateMessageExtra(cn.jpush.im.android.api.model.Message message, String s, String s1) {
                return false;
            }

            @Override
            public boolean updateMessageExtras(cn.jpush.im.android.api.model.Message message, Map<String, String> map) {
                return false;
            }
        };
    }

    /**
     * Releases the JMessageClient and EventBus registrations made in onCreateView.
     */
    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
