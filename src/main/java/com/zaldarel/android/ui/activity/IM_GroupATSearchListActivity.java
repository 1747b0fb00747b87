/*
 * Searches the members of one group by nickname and returns the chosen member for a mention. The
 * group is fetched asynchronously at start and held in thisgroupInfo. A search key hands the query
 * and the full member list to the adapter, and a separate loop decides whether to show the
 * no-match message. Tapping a result stores that member on the UlimtApplication singleton, clears
 * the everyone flag and finishes with result code 299, which the calling list screen passes on.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.example.com.statusbarutil.StatusBarUtil;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.ui.adapter.ImGroupATSearchAdapter;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

public class IM_GroupATSearchListActivity extends AppCompatActivity {

    /**
     * From the "GroupId" extra, and 0 when the extra is absent.
     */
    long getGroupId;
    /**
     * Null until the lookup succeeds; a search made before then only closes the keyboard and sets
     * the query.
     */
    GroupInfo thisgroupInfo;

    EditText ed_blackname;
    TextView tv_cancle_select;

    SpringView myspringview;
    RecyclerView recyc_person;
    LinearLayoutManager friendmanager;
    ImGroupATSearchAdapter imGroupATSearchAdapter;

    LinearLayout ll_nodata;
    TextView tv_nodata_text;

    private Dialog_waiting dialog_waiting;
    private Dialog_waiting.Builder dialog_waitingbuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_groupatsearchlist);
        if (!IMCacheActivityListUtil.activityList.contains(IM_GroupATSearchListActivity.this)) {
            IMCacheActivityListUtil.addActivity(IM_GroupATSearchListActivity.this);
        }
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // 0x00000000 is a fully transparent status bar color.
        StatusBarUtil.setStatusBarColor(IM_GroupATSearchListActivity.this, 0x00000000);

        getIntentdata();
        initview();
        dialoginit();

        getgroupinfodata();
    }

    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }

    private void getIntentdata() {
        getGroupId = getIntent().getLongExtra("GroupId", 0);
    }

    private void initview() {
        ed_blackname = findViewById(R.id.ed_blackname);
        tv_cancle_select = findViewById(R.id.tv_cancle_select);
        myspringview = findViewById(R.id.myspringview);
        recyc_person = findViewById(R.id.recyc_person);
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_nodata_text = findViewById(R.id.tv_nodata_text);

        friendmanager = new LinearLayoutManager(this);
        friendmanager.setOrientation(LinearLayoutManager.VERTICAL);
        imGroupATSearchAdapter = new ImGroupATSearchAdapter(IM_GroupATSearchListActivity.this);
        recyc_person.setAdapter(imGroupATSearchAdapter);
        recyc_person.setLayoutManager(friendmanager);

        ed_blackname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware or IME key events are handled, as is the IME search action, which may
                // arrive with a null event. Any other null event returns false and leaves the
                // default action to the system.
                if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || KeyEvent.KEYCODE_SEARCH == event.getKeyCode()
                            || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        // Key down and key repeats are consumed without acting, so the search runs
                        // once, on key up.
                        if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                            return true;
                        }
                        closeKeybord(ed_blackname, IM_GroupATSearchListActivity.this);
                        // With an empty query the keyboard closes and nothing else changes.
                        if (ed_blackname.getText() != null &&
                                ed_blackname.getText().toString().length() > 0) {
                            imGroupATSearchAdapter.setSearchtextstr(ed_blackname.getText().toString());
                            if (thisgroupInfo != null && thisgroupInfo.getGroupMembers() != null &&
                                    thisgroupInfo.getGroupMembers().size() > 0) {
                                // The adapter receives every member along with the query; the loop
                                // below only decides whether the no-match message shows.
                                imGroupATSearchAdapter.setDatas(thisgroupInfo.getGroupMembers());
                                boolean isrealfriend = false;
                                for (int i = 0; i < imGroupATSearchAdapter.getDatas().size(); i++) {
                                    // This is a case-sensitive substring test on the nickname; for
                                    // example, "an" matches "Daniel" but not "ANNA". The loop
                                    // keeps scanning after a hit.
                                    if (imGroupATSearchAdapter.getDatas().get(i).getNickname().contains(ed_blackname.getText())) {
                                        isrealfriend = true;
                                    }
                                }
                                if (!isrealfriend) {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    tv_nodata_text.setText("找不到关于“" + ed_blackname.getText() + "”的联系人");
                                } else {
                                    ll_nodata.setVisibility(View.GONE);
                                }
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        imGroupATSearchAdapter.setOnClickListener(new ImGroupATSearchAdapter.OnClickListener() {
            @Override
            public void onClickListener(int positon) {
                UlimtApplication.getInstance().setNeed_at_userinfo(imGroupATSearchAdapter.getDatas().get(positon));
                UlimtApplication.getInstance().setAtall(false);
                // Result code 299 is what the list screen checks in onActivityResult to forward
                // the pick and close itself.
                setResult(299,new Intent(IM_GroupATSearchListActivity.this,IM_GroupATListActivity.class));
                finish();
            }
        });

        tv_cancle_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getgroupinfodata() {
        JMessageClient.getGroupInfo(getGroupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                // On failure thisgroupInfo stays null, so later searches list nothing and show no
                // no-match message.
                if (i == 0) {
                    // 群信息获取成功
                    thisgroupInfo = groupInfo;
                }
            }
        });
    }

    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(IM_GroupATSearchListActivity.this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeybord(EditText editText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
