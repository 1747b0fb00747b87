/*
 * Builds a group-chat member picker: a list of the user's groups with flag 1 (each opens a
 * per-group picker) and a checkbox-style list of friends. The chosen users live in allchooselist,
 * which is mirrored to a list on the UlimtApplication instance; onResume reads that list back, so
 * picks made on other screens show up here. getfriendlist rebuilds friendchooselist
 * index-for-index with myfriendlist, and the row click handler depends on that alignment. Group
 * details arrive one callback at a time and reach the adapter through the handler; the shared list
 * is cleared in onDestroy.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.adapter.IM_ChoosePersonAdapter;
import com.zaldarel.android.ui.adapter.IM_ClassListAdapter;
import com.zaldarel.android.utils.IMCacheActivityListUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.widget.RoundImageView;
import com.zaldarel.android.widget.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IM_AddPersonToGroupChatActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back, iv_im_search, iv_lookperson;
    RoundImageView riv_school_avatar;
    TextView tv_schoolname, tv_personnum, tv_btn_startchat;

    ScrollRecyclerView recyc_class, recyc_choosefriend;

    LinearLayoutManager classlinearLayoutManager, linearLayoutManager;
    IM_ClassListAdapter im_classListAdapter;
    IM_ChoosePersonAdapter im_choosePersonAdapter;

    /**
     * Only ever appended to, one entry per matching group callback, so each handler message hands
     * the adapter the whole list gathered so far.
     */
    List<GroupInfo> grouplist = new ArrayList<>();
    List<UserInfo> allchooselist = new ArrayList<>();

    /**
     * myfriendlist and friendchooselist are parallel: entry i of friendchooselist is whether
     * friend i is currently selected.
     */
    List<UserInfo> myfriendlist = new ArrayList<>();
    List<Boolean> friendchooselist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_addpersontogroupchat);

        // The contains check keeps this activity in the cache list at most once.
        if (!IMCacheActivityListUtil.activityList.contains(this)) {
            IMCacheActivityListUtil.addActivity(this);//添加到list
        }

        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0);

        // Views and adapters must exist before getclasslist, whose callbacks fill
        // im_classListAdapter; the friend list is loaded in onResume instead, so it is refetched
        // on every return.
        initview();
        getclasslist();
    }

    private void initview() {
        iv_back = findViewById(R.id.iv_back);
        iv_im_search = findViewById(R.id.iv_im_search);
        riv_school_avatar = findViewById(R.id.riv_school_avatar);
        tv_schoolname = findViewById(R.id.tv_schoolname);
        recyc_class = findViewById(R.id.recyc_class);
        recyc_choosefriend = findViewById(R.id.recyc_choosefriend);
        tv_personnum = findViewById(R.id.tv_personnum);
        iv_lookperson = findViewById(R.id.iv_lookperson);
        tv_btn_startchat = findViewById(R.id.tv_btn_startchat);

        iv_back.setOnClickListener(this);
        iv_im_search.setOnClickListener(this);
        tv_personnum.setOnClickListener(this);
        tv_btn_startchat.setOnClickListener(this);

        // The school avatar path from preferences is appended to BASE_URL; if the load fails, the
        // default portrait is shown.
        Glide.with(this).load(AppConstant.BASE_URL + (String) SharePreUtil.getData(this, AppConstant.schoolAvatar, "")).dontAnimate()
                .error(R.drawable.default_portrait_icon).into(riv_school_avatar);

        tv_schoolname.setText((String) SharePreUtil.getData(this, AppConstant.schoolName, ""));

        classlinearLayoutManager = new LinearLayoutManager(this);
        classlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_classListAdapter = new IM_ClassListAdapter(this);
        recyc_class.setLayoutManager(classlinearLayoutManager);
        recyc_class.setAdapter(im_classListAdapter);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_choosePersonAdapter = new IM_ChoosePersonAdapter(this);
        recyc_choosefriend.setLayoutManager(linearLayoutManager);
        recyc_choosefriend.setAdapter(im_choosePersonAdapter);

        im_choosePersonAdapter.setOnClickListener(new IM_ChoosePersonAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Toggles friend `position`: a selected friend is removed from allchooselist by
                // user ID, an unselected one is appended, and then the flag is flipped so it
                // matches the list.
                if (friendchooselist.get(position)) {
                    removeonefromchooselist(im_choosePersonAdapter.getDatas().get(position).getUserID());
                } else {
                    allchooselist.add(im_choosePersonAdapter.getDatas().get(position));
                }
                // Writes the selection back to the application object, which onResume reads again
                // after other screens return.
                UlimtApplication.getInstance().setAddgrouppersonlist(allchooselist);
                friendchooselist.set(position, !friendchooselist.get(position));
                im_choosePersonAdapter.setDatas(myfriendlist,friendchooselist);
                reflashview();
            }
        });

        im_classListAdapter.setOnClickListener(
                new IM_ClassListAdapter.OnClickListener() {
                    @Override
                    public void onClickListener(int position) {
                        // Opens the per-group picker for the clicked group, passing its ID under
                        // the "GroupId" extra.
                        startActivity(new Intent(IM_AddPersonToGroupChatActivity.this, IM_AddPersonByClassActivity.class)
                                .putExtra("GroupId", im_classListAdapter.getDatas().get(position).getGroupID()));
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the shared selection first, because getfriendlist compares each friend against
        // allchooselist when it sets the check flags.
        allchooselist = UlimtApplication.getInstance().getAddgrouppersonlist();
        getfriendlist();
        reflashview();
    }

    private void getclasslist() {
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Long> groupIDList) {
                // A response code of 0 counts as success; any other result leaves the group list
                // unchanged.
                if (responseCode == 0) {
                    if (groupIDList != null && groupIDList.size() > 0) {
                        for (int i = 0; i < groupIDList.size(); i++) {
                            JMessageClient.getGroupInfo(groupIDList.get(i), new GetGroupInfoCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                                    if (responseCode == 0) {
                                        // Only groups whose flag is 1 are kept; each match
                                        // triggers its own handler message, so the list fills in
                                        // gradually.
                                        if (groupInfo.getGroupFlag() == 1) {
                                            grouplist.add(groupInfo);
                                            // setDatas runs in handleMessage on the handler's
                                            // thread, not inside this callback.
                                            handler.sendEmptyMessage(291);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void getfriendlist() {
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<UserInfo> friendinfoList) {
                if (responseCode == 0) {
                    // The list is replaced by the server result and its flags are rebuilt from
                    // nothing. For example, friends [A, B, C] with B already chosen give [false,
                    // true, false].
                    myfriendlist = friendinfoList;
                    friendchooselist.clear();
                    for (int i = 0; i < myfriendlist.size(); i++) {
                        boolean isthischoose = false;
                        if (allchooselist != null && allchooselist.size() > 0) {
                            for (int j = 0; j < allchooselist.size(); j++) {
                                // A friend counts as selected when some chosen user has the same
                                // user ID.
                                if (myfriendlist.get(i).getUserID() == allchooselist.get(j).getUserID()) {
                                    isthischoose = true;
                                }
                            }
                        }
                        friendchooselist.add(isthischoose);
                    }
                    // Both lists are passed together so the adapter's rows and check states stay
                    // aligned.
                    im_choosePersonAdapter.setDatas(myfriendlist, friendchooselist);
                }
            }
        });
    }

    /**
     * The parameter holds a user ID, compared against getUserID of each chosen entry.
     */
    private void removeonefromchooselist(long groupid) {
        if (allchooselist != null && allchooselist.size() > 0) {
            for (int j = 0; j < allchooselist.size(); j++) {
                if (allchooselist.get(j).getUserID() == groupid) {
                    allchooselist.remove(j);
                }
            }
        }
    }

    /**
     * Updates the count label, the look-at-list icon and the confirm button from the selection
     * size. With 3 chosen, the label reads "已选择:3人", the button reads "确定(3/999)" with the enabled
     * background, and the count label becomes clickable.
     */
    private void reflashview() {
        if (allchooselist != null && allchooselist.size() > 0) {
            tv_personnum.setText("已选择:" + allchooselist.size() + "人");
            tv_personnum.setEnabled(true);

            iv_lookperson.setVisibility(View.VISIBLE);
            tv_btn_startchat.setText("确定(" + allchooselist.size() + "/999)");
            tv_btn_startchat.setEnabled(true);
            tv_btn_startchat.setBackgroundResource(R.drawable.bg_im_chooseperson_yes);
        } else {
            tv_personnum.setText("已选择:");
            tv_personnum.setEnabled(false);

            iv_lookperson.setVisibility(View.GONE);
            tv_btn_startchat.setText("确定(0/999)");
            tv_btn_startchat.setEnabled(false);
            tv_btn_startchat.setBackgroundResource(R.drawable.bg_im_chooseperson_no);
        }
    }

    /**
     * Created when the activity is constructed, so its messages are handled on that thread's
     * looper; message 291 is the signal that grouplist has grown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    im_classListAdapter.setDatas(grouplist);
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The count label opens the list of currently chosen people; it only responds when
            // reflashview has enabled it.
            case R.id.tv_personnum:
                startActivity(new Intent(this, IM_LookPersonListActivity.class));
                break;
            // Goes on to the screen that finishes creating the group chat.
            case R.id.tv_btn_startchat:
                startActivity(new Intent(this, IM_FinishGroupChatActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared selection when this picker is destroyed, so the next time it opens it
        // starts with nothing chosen; the activity is also dropped from the cache list.
        UlimtApplication.getInstance().getAddgrouppersonlist().clear();
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }
}
