/*
 * Builds the instant-messaging contacts screen: a school header, a list of groups whose flag is 1,
 * the user's friends, and a stacked preview of pending friend applications. onCreateView inflates
 * the layout once and registers with EventBus. It then calls initview to bind views, adapters and
 * click handlers before starting three loads: friends from ContactManager, applicants over HTTP,
 * and group IDs followed by each group's details. Group results arrive in SDK callbacks and are
 * appended to the shared grouplist, and a Handler message hands that list to the class adapter.
 * The friend list is fetched again on resume, on becoming visible and on a login event.
 */
package com.zaldarel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.discussionavatarview.DiscussionAvatarView;
import com.google.gson.Gson;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.IM_FriendAddEntity;
import com.zaldarel.android.ui.activity.IM_FriendAddListActivity;
import com.zaldarel.android.ui.activity.IM_GroupConversationActivity;
import com.zaldarel.android.ui.activity.IM_GroupListActivity;
import com.zaldarel.android.ui.activity.IM_PrivateConversationActivity;
import com.zaldarel.android.ui.adapter.IM_ClassListAdapter;
import com.zaldarel.android.ui.adapter.ImFriendListAdapter;
import com.zaldarel.android.ui.listener.IM_ChangeInfoNumEvent;
import com.zaldarel.android.ui.listener.IM_LoginSucceedEvent;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.widget.RoundImageView;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMFriendListFragment extends Fragment {

    RoundImageView riv_school_avatar;
    TextView tv_schoolname;
    ScrollRecyclerView recyc_class;
    LinearLayout ll_mygroup;
    LinearLayout ll_addfriend;
    DiscussionAvatarView view_avatarlist;
    TextView tv_addnum;
    ScrollRecyclerView recyc_friend;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager classlinearLayoutManager;
    ImFriendListAdapter imFriendListAdapter;
    IM_ClassListAdapter im_classListAdapter;
    int IntentSchoolId;
    /**
     * Filled by the per-group callbacks and passed to the class adapter as the same list object;
     * it is emptied only when getclasslist starts.
     */
    List<GroupInfo> grouplist = new ArrayList<>();
    /**
     * Replaced with the SDK's list on each successful fetch. The friend click handler indexes it
     * by adapter position, so it must hold the same entries the adapter shows.
     */
    List<UserInfo> myfriendlist = new ArrayList<>();
    /**
     * Avatar URLs for the stacked preview, rebuilt on every applicant response and never longer
     * than three.
     */
    ArrayList<String> myaddfriendlist = new ArrayList<>();
    /**
     * Last successful applicant response. It stays null until one arrives, and is sent as JSON to
     * the applicant list screen.
     */
    IM_FriendAddEntity im_friendAddEntity;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused, so a later onCreateView returns the same
        // hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_imfriendlist, container, false);
        }
        // onCreateView can run again on the same instance, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initview must run first because the load callbacks write into the adapters and views it
        // creates.
        initview(rootView);
        getfriendlist();
        getfriendaddlist();
        getclasslist();
        return rootView;
    }

    private void initview(View view) {
        riv_school_avatar = view.findViewById(R.id.riv_school_avatar);
        tv_schoolname = view.findViewById(R.id.tv_schoolname);
        recyc_class = view.findViewById(R.id.recyc_class);
        ll_mygroup = view.findViewById(R.id.ll_mygroup);
        ll_addfriend = view.findViewById(R.id.ll_addfriend);
        view_avatarlist = view.findViewById(R.id.view_avatarlist);
        tv_addnum = view.findViewById(R.id.tv_addnum);
        recyc_friend = view.findViewById(R.id.recyc_friend);
        IntentSchoolId = (int)(SharePreUtil.getData(getActivity(), AppConstant.schoolId, 0));
        classlinearLayoutManager = new LinearLayoutManager(getActivity());
        classlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        im_classListAdapter = new IM_ClassListAdapter(getActivity());
        recyc_class.setLayoutManager(classlinearLayoutManager);
        recyc_class.setAdapter(im_classListAdapter);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        imFriendListAdapter = new ImFriendListAdapter(getActivity());
        recyc_friend.setLayoutManager(linearLayoutManager);
        recyc_friend.setAdapter(imFriendListAdapter);
        // The URL is BASE_URL followed by the stored relative avatar path. If that path is empty,
        // only the base URL is requested, and a failed load shows the default portrait.
        Glide.with(getActivity()).load(AppConstant.BASE_URL+ (String) (SharePreUtil.getData(getActivity(), AppConstant.schoolAvatar, ""))).dontAnimate().error(R.drawable.default_portrait_icon).into(riv_school_avatar);
        tv_schoolname.setText((String) (SharePreUtil.getData(getActivity(), AppConstant.schoolName, "")));

        imFriendListAdapter.setOnClickListener(new ImFriendListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The position maps into myfriendlist, which getfriendlist keeps in step with the
                // adapter data.
                startActivity(new Intent(getActivity(), IM_PrivateConversationActivity.class).putExtra("UserName",myfriendlist.get(position).getUserName()));
            }
        });

        im_classListAdapter.setOnClickListener(new IM_ClassListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The group ID is taken from the adapter's own data, and the unread count is
                // always passed as 0.
                startActivity(new Intent(getActivity(), IM_GroupConversationActivity.class).putExtra("groupID",im_classListAdapter.getDatas().get(position).getGroupID()).putExtra("UnreadNum",0));
            }
        });

        ll_mygroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IM_GroupListActivity.class));
            }
        });

        ll_addfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cached response as a JSON string. Before the first success this is
                // Gson's JSON for null.
                startActivity(new Intent(getActivity(), IM_FriendAddListActivity.class).putExtra("friendaddlist",new Gson().toJson(im_friendAddEntity)));
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        getfriendlist();

    }

    private void getfriendaddlist() {
        // Fetches the applicant list. Its callback updates both the badge count and the avatar
        // preview.
        EasyHttp.get("/api/user/im/myApplierList")
                .execute(new SimpleCallBack<IM_FriendAddEntity>() {
                    @Override
                    public void onSuccess(IM_FriendAddEntity im_friendAddEntity) {
                        IMFriendListFragment.this.im_friendAddEntity = im_friendAddEntity;
                        // The list is cleared first so that repeated responses do not add to old
                        // URLs.
                        myaddfriendlist.clear();
                        if (im_friendAddEntity.getData() != null) {
                            if (im_friendAddEntity.getData().getList() != null && im_friendAddEntity.getData().getList().size() > 0) {
                                // The badge uses the reported total, not the list size. A total of
                                // 150 shows "99+" and a total of 42 shows "42".
                                if (im_friendAddEntity.getData().getTotal() > 99) {
                                    tv_addnum.setText("99+");
                                } else {
                                    tv_addnum.setText("" + im_friendAddEntity.getData().getTotal());
                                }
                                // At most three avatars are used. A list of 2 gives 2 URLs, and a
                                // list of 7 gives only its first 3.
                                if (im_friendAddEntity.getData().getList().size() < 4) {
                                    for (int i = 0; i < im_friendAddEntity.getData().getList().size(); i++) {
                                        Log.i("DevLog", "我的叠加头像: "+AppConstant.getBaseUrl(getActivity())+im_friendAddEntity.getData().getList().get(i).getHeadPortrait());
                                        myaddfriendlist.add(AppConstant.getBaseUrl(getActivity())+im_friendAddEntity.getData().getList().get(i).getHeadPortrait());
                                    }
                                } else {
                                    for (int i = 0; i < 3; i++) {
                                        myaddfriendlist.add(AppConstant.getBaseUrl(getActivity())+im_friendAddEntity.getData().getList().get(i).getHeadPortrait());
                                    }
                                }
                                view_avatarlist.initDatas(myaddfriendlist);
                                tv_addnum.setVisibility(View.VISIBLE);
                            } else {
                                // An empty list still goes to the avatar view so that any earlier
                                // avatars are replaced, and the badge is hidden.
                                view_avatarlist.initDatas(myaddfriendlist);
                                tv_addnum.setVisibility(View.GONE);
                            }
                        }else {
                            view_avatarlist.initDatas(myaddfriendlist);
                            tv_addnum.setVisibility(View.GONE);
                        }
                    }

                    // Failures are ignored, so the badge and avatars keep their last state.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    private void getfriendlist() {
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int i, String s, List<UserInfo> list) {
                // A status of 0 means success. On any other status the adapter and myfriendlist
                // keep their earlier contents.
                if (i == 0){
                    imFriendListAdapter.setDatas(list);
                    myfriendlist = list;
                }
            }
        });
    }

    private void getclasslist() {
        // The list is cleared before the ID request, while the per-group callbacks keep appending
        // to it after that.
        grouplist.clear();

        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int i, String s, List<Long> list) {
                if (i==0){
                    if (list!= null&&list.size()>0){
                        for (int j = 0; j < list.size(); j++) {
                            // One info request is made per group ID. The callbacks can finish in
                            // any order, so grouplist follows completion order, not ID order.
                            JMessageClient.getGroupInfo(list.get(j), new GetGroupInfoCallback() {
                                @Override
                                public void gotResult(int i, String s, GroupInfo groupInfo) {
                                    if (i==0){
                                        // Only groups whose flag is 1 are kept. All others are
                                        // dropped without notice.
                                        if (groupInfo.getGroupFlag() == 1){
                                            grouplist.add(groupInfo);
                                            // A message is posted for each accepted group, so the
                                            // adapter is reset once per group as results arrive.
                                            handler.sendEmptyMessage(292);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes friends each time the fragment becomes the visible page; hiding it does
        // nothing.
        if (isVisibleToUser) {
            getfriendlist();
        }

    }
    /**
     * Because the subscription is sticky, a login event posted before registration is still
     * delivered. With POSTING mode the method runs on the poster's thread, whatever its name
     * suggests.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventMainThread(IM_LoginSucceedEvent loginSucceedEvent) {
        getfriendlist();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventMainThread(IM_ChangeInfoNumEvent changeInfoNumEvent) {
        // The applicant reload is routed through the handler instead of being called directly, so
        // it starts on the handler's looper.
        handler.sendEmptyMessage(291);
    }

    private View rootView;
    @Override
    public void onDestroy() {
        // Pairs with the guarded registration in onCreateView. Unregistering here stops events
        // reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Bound to the looper of the thread that constructs the fragment. Code 291 reloads the
     * applicant list, and code 292 pushes grouplist into the class adapter.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291){
                getfriendaddlist();
            }else if (msg.what == 292){
                im_classListAdapter.setDatas(grouplist);
            }
        }
    };


}
