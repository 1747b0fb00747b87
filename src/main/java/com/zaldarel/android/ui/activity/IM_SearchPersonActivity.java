/*
 * Searches IM users by the typed text and shows the hits in two lists: matching friends in the
 * upper list, and at most one non-friend user whose IM user name equals the text in the lower
 * list. A search starts from the keyboard's search action or when the Enter key is released.
 * searchperson then sends two independent asynchronous requests, and each replaces the contents of
 * its own adapter when it answers, so either list can fill first. Tapping a row opens
 * IM_PersonalDataActivity for that user.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.ui.adapter.ImFriendListAdapter;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

import java.util.ArrayList;
import java.util.List;

//搜索人页面
public class IM_SearchPersonActivity extends AppCompatActivity {
    /**
     * Search box. Its text is read only when a search is triggered, not on every keystroke.
     */
    EditText ed_blackname;
    TextView tv_cancle_select;
    RecyclerView recyc_friendlist,recyc_schoolfriendlist;

    LinearLayoutManager friendmanager,schoolfriendmanager;
    ImFriendListAdapter imFriendListAdapter,imschoolFriendListAdapter;

    /**
     * Raw editor text taken at each search trigger; searchperson trims it before use.
     */
    String searchtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imsearchperson);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);

        if(!IMCacheActivityListUtil.activityList.contains(this)){
            IMCacheActivityListUtil.addActivity(this);
        }

        initview();
    }

    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }

    private void initview() {
        ed_blackname = (EditText) findViewById(R.id.ed_blackname);
        tv_cancle_select = (TextView) findViewById(R.id.tv_cancle_select);
        recyc_friendlist = (RecyclerView) findViewById(R.id.recyc_friendlist);
        recyc_schoolfriendlist = (RecyclerView) findViewById(R.id.recyc_schoolfriendlist);

        friendmanager = new LinearLayoutManager(this);
        friendmanager.setOrientation(LinearLayoutManager.VERTICAL);

        schoolfriendmanager = new LinearLayoutManager(this);
        schoolfriendmanager.setOrientation(LinearLayoutManager.VERTICAL);

        // The two lists use separate instances of the same adapter class so each can hold its own
        // results.
        imFriendListAdapter = new ImFriendListAdapter(this);
        imschoolFriendListAdapter = new ImFriendListAdapter(this);

        recyc_friendlist.setLayoutManager(friendmanager);
        recyc_friendlist.setAdapter(imFriendListAdapter);

        recyc_schoolfriendlist.setLayoutManager(schoolfriendmanager);
        recyc_schoolfriendlist.setAdapter(imschoolFriendListAdapter);


        // A friend opens with sending allowed; another user first offers adding as a friend.
        imFriendListAdapter.setOnClickListener(new ImFriendListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int pos) {
                startActivity(new Intent(IM_SearchPersonActivity.this, IM_PersonalDataActivity.class)
                        .putExtra("imusername", imFriendListAdapter.getDatas().get(pos).getUserName()).putExtra("cansendmessage", true));
            }
        });
        imschoolFriendListAdapter.setOnClickListener(new ImFriendListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int pos) {
                startActivity(new Intent(IM_SearchPersonActivity.this, IM_PersonalDataActivity.class)
                        .putExtra("imusername", imschoolFriendListAdapter.getDatas().get(pos).getUserName()));
            }
        });

        ed_blackname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search action can arrive with a null event: it searches.
                // Other null-event actions return false, so the editor applies its default
                // handling.
                if (event == null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchtext = v.getText().toString();
                    searchperson();
                    return true;
                }
                // For Enter, both the key-down and key-up events are consumed, but only key-up
                // searches, so one press runs one search. Any other key returns false.
                if (event != null){
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_ENTER:
                            switch (event.getAction()) {
                                case KeyEvent.ACTION_UP:
                                    searchtext = v.getText().toString();
                                    searchperson();
                            }
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Friends whose nickname holds the text or whose user name is it; below them the user of that
     * IM user name when it is not a friend.
     */
    private void searchperson() {
        // Blank or whitespace-only input returns at once and leaves the previous results on
        // screen.
        final String text = searchtext.trim();
        if (text.isEmpty()) {
            return;
        }
        // Friend matching is case-sensitive. For the text "li", the nickname "Alice" matches and
        // "Lily" does not, while a user name matches only if it equals "li". A friend with a null
        // nickname can still match by user name. The i == 0 test in the loop condition skips the
        // list when the request fails, and the friend list is then cleared to empty.
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int i, String s, List<UserInfo> list) {
                List<UserInfo> found = new ArrayList<>();
                for (int j = 0; i == 0 && j < list.size(); j++) {
                    if ((list.get(j).getNickname() != null && list.get(j).getNickname().contains(text))
                            || text.equals(list.get(j).getUserName())) {
                        found.add(list.get(j));
                    }
                }
                imFriendListAdapter.setDatas(found);
            }
        });
        // The text is also tried as an exact IM user name. That user is shown only if the lookup
        // succeeds, the user is not a friend and is not the signed-in user. Any other outcome
        // clears the lower list, so a friend found by name appears only once, in the upper list.
        JMessageClient.getUserInfo(text, "", new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                List<UserInfo> found = new ArrayList<>();
                if (i == 0 && !userInfo.isFriend() && !userInfo.getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                    found.add(userInfo);
                }
                imschoolFriendListAdapter.setDatas(found);
            }
        });
    }
}
