/*
 * Lets the user pick whom to mention in a group chat: an everyone row, the group owner, the
 * keepers and then every member. The group id from the intent drives an asynchronous JMessage
 * group lookup. Its callback fills a header, inflated once in initview, and the main member
 * adapter, so initview must run before getgroupinfodata. Any pick records the chosen UserInfo or
 * the everyone flag on the UlimtApplication singleton, sets result code 299 and finishes. The
 * result intent carries no extras, so the choice travels only through that singleton. The search
 * screen is started with request code 299, and its 299 result is passed straight on.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.example.com.statusbarutil.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.adapter.IM_GroupManagerPersonAdapter;
import com.zaldarel.android.ui.adapter.ImGroupGeneralMemberAdapter;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.IMCacheActivityListUtil;
import com.zaldarel.android.widget.RoundImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class IM_GroupATListActivity extends AppCompatActivity {

    /**
     * Group id from the "GroupId" extra; when the extra is absent it defaults to 0, and that 0 is
     * passed unchanged to the group lookup.
     */
    long getGroupId;

    /**
     * Set only when the group lookup succeeds; null until then.
     */
    GroupInfo thisgroupInfo;

    LinearLayout all_item;
    ImageView iv_back;
    XRecyclerView xrecyc_person;
    ImageView iv_im_search;

    /**
     * Header holding the everyone row, the owner row and the keeper list; it is built once and
     * shown above the member list through addHeaderView.
     */
    View groupmanagerlistheader;
    RelativeLayout rl_atall;
    TextView tv_allnum;
    LinearLayout ll_createritem;
    RoundImageView riv_createravatar;
    TextView tv_createrrealname;
    TextView tv_creatersignature;
    TextView tv_creaternickname;
    RecyclerView recyc_groupmanagerlist;
    LinearLayoutManager managerlayoutmanager;
    IM_GroupManagerPersonAdapter im_groupManagerPersonAdapter;

    ImGroupGeneralMemberAdapter imGroupGeneralMemberAdapter;
    LinearLayoutManager xlayoutmanager;

    /**
     * Current logged-in user, read once in initview and compared against the group owner in the
     * lookup callback.
     */
    UserInfo myuserinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_groupatlist);
        // Registers this screen in the shared activity list only once; onDestroy removes it again.
        if (!IMCacheActivityListUtil.activityList.contains(IM_GroupATListActivity.this)) {
            IMCacheActivityListUtil.addActivity(IM_GroupATListActivity.this);
        }
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(IM_GroupATListActivity.this, Color.parseColor("#ffffff"));
        // The order matters: the id must be read before the lookup, and the views and adapters
        // must exist before the lookup callback writes into them.
        getIntentdata();
        initview();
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
        all_item = findViewById(R.id.all_item);
        iv_back = findViewById(R.id.iv_back);
        iv_im_search = findViewById(R.id.iv_im_search);

        xrecyc_person = findViewById(R.id.xrecyc_person);

        // The null check keeps the header from being inflated and added a second time if initview
        // ran again.
        if (groupmanagerlistheader == null) {
            // Inflated against all_item with attachToRoot false, so layout params resolve but the
            // view is attached only by addHeaderView.
            groupmanagerlistheader = LayoutInflater.from(IM_GroupATListActivity.this).inflate(R.layout.header_groupat,
                    all_item, false);

            rl_atall = groupmanagerlistheader.findViewById(R.id.rl_atall);

            tv_allnum = groupmanagerlistheader.findViewById(R.id.tv_allnum);

            ll_createritem = groupmanagerlistheader.findViewById(R.id.ll_createritem);
            riv_createravatar = groupmanagerlistheader.findViewById(R.id.riv_createravatar);
            tv_createrrealname = groupmanagerlistheader.findViewById(R.id.tv_createrrealname);
            tv_creatersignature = groupmanagerlistheader.findViewById(R.id.tv_creatersignature);
            tv_creaternickname = groupmanagerlistheader.findViewById(R.id.tv_creaternickname);

            recyc_groupmanagerlist = groupmanagerlistheader.findViewById(R.id.recyc_groupmanagerlist);
            managerlayoutmanager = new LinearLayoutManager(IM_GroupATListActivity.this);
            managerlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
            im_groupManagerPersonAdapter = new IM_GroupManagerPersonAdapter(IM_GroupATListActivity.this);
            recyc_groupmanagerlist.setLayoutManager(managerlayoutmanager);
            recyc_groupmanagerlist.setAdapter(im_groupManagerPersonAdapter);

            xrecyc_person.addHeaderView(groupmanagerlistheader);
        }

        imGroupGeneralMemberAdapter = new ImGroupGeneralMemberAdapter(IM_GroupATListActivity.this);
        xlayoutmanager = new LinearLayoutManager(this);
        xlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyc_person.setAdapter(imGroupGeneralMemberAdapter);
        xrecyc_person.setLayoutManager(xlayoutmanager);
        // Paging and pull-to-refresh are both off because the list is filled in one pass from the
        // group lookup.
        xrecyc_person.setLoadingMoreEnabled(false);
        xrecyc_person.setPullRefreshEnabled(false);

        myuserinfo = JMessageClient.getMyInfo();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_im_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 299 is matched in onActivityResult, so a pick made in search also
                // closes this screen.
                startActivityForResult(new Intent(IM_GroupATListActivity.this,
                        IM_GroupATSearchListActivity.class).putExtra("GroupId",getGroupId), 299);
            }
        });

        im_groupManagerPersonAdapter.setOnClickListener(new IM_GroupManagerPersonAdapter.OnClickListener() {
            @Override
            public void onClickListener(int positon) {
                // The position indexes the keeper adapter's own data list, not the outer member
                // list, because this adapter lives inside the header.
                UlimtApplication.getInstance().setNeed_at_userinfo(im_groupManagerPersonAdapter.getDatas().get(positon));
                UlimtApplication.getInstance().setAtall(false);
                setResult(299,new Intent(IM_GroupATListActivity.this,IM_GroupConversationActivity.class));
                finish();
            }
        });

        imGroupGeneralMemberAdapter.setOnClickListener(new ImGroupGeneralMemberAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                UlimtApplication.getInstance().setNeed_at_userinfo(imGroupGeneralMemberAdapter.getDatas().get(position));
                UlimtApplication.getInstance().setAtall(false);
                setResult(299,new Intent(IM_GroupATListActivity.this,IM_GroupConversationActivity.class));
                finish();
            }
        });
    }

    private void getgroupinfodata() {
        JMessageClient.getGroupInfo(getGroupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                // Only code 0 updates the screen; on any other code the header and lists are left
                // as initview built them.
                if (i == 0) {
                    // 群信息获取成功
                    thisgroupInfo = groupInfo;
                    // Shows the member count minus one; for example, a group of 10 members reads
                    // 所有人(9).
                    tv_allnum.setText("所有人(" + (thisgroupInfo.getGroupMembers().size() - 1) + ")");

                    // The everyone row becomes clickable only after a successful lookup.
                    rl_atall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UlimtApplication.getInstance().setAtall(true);
                            setResult(299,new Intent(IM_GroupATListActivity.this,IM_GroupConversationActivity.class));
                            finish();
                        }
                    });

                    if (myuserinfo.getUserName().equals(thisgroupInfo.getGroupOwner())) {
                        // 如果自己是群主的话
                        ll_createritem.setVisibility(View.GONE);
                    } else {
                        initgroupownerinfo(thisgroupInfo.getGroupOwner(), thisgroupInfo.getGroupMembers());
                        // This runs after initgroupownerinfo, so the row ends visible even when
                        // that method hid it for a missing "hd" extra.
                        ll_createritem.setVisibility(View.VISIBLE);
                    }

                    List<UserInfo> groupKeepers = groupInfo.getGroupKeepers();
                    // 如果群成员里有管理员展示管理员列表
                    if (groupKeepers != null && groupKeepers.size() > 0) {
                        // A null or empty keeper list leaves the keeper adapter without data.
                        im_groupManagerPersonAdapter.setDatas(groupKeepers);
                    }

                    // Owner, keepers and current user are set before setDatas, so they are already
                    // in place when the member list is supplied.
                    imGroupGeneralMemberAdapter.setCreater(thisgroupInfo.getGroupOwner());
                    imGroupGeneralMemberAdapter.setKeeperlist(groupKeepers);
                    imGroupGeneralMemberAdapter.setMyuserinfo(JMessageClient.getMyInfo());
                    imGroupGeneralMemberAdapter.setDatas(thisgroupInfo.getGroupMembers());
                }
            }
        });
    }

    /**
     * Finds the first member whose user name equals the owner and fills the owner row from that
     * member. If no member matches, the row keeps its previous content and gets no click listener.
     */
    private void initgroupownerinfo(String groupOwner, List<UserInfo> allmember) {
        for (int i = 0; i < allmember.size(); i++) {
            if (groupOwner.equals(allmember.get(i).getUserName())) {
                tv_createrrealname.setText(allmember.get(i).getNickname());
                tv_creatersignature.setText(allmember.get(i).getSignature());
                String hd = allmember.get(i).getExtra("hd");
                // A missing "hd" extra hides the row. An empty value, or one without "svg", is
                // loaded by Glide as an image from BASE_URL plus the value.
                if (hd != null) {
                    if (hd.equals("") || !hd.contains("svg")) {
                        GlideUtils.load(IM_GroupATListActivity.this, AppConstant.BASE_URL + hd)
                                .dontAnimate()
                                .error(R.drawable.default_portrait_icon)
                                .into(riv_createravatar);
                    } else {
                        // SVG avatars are read as text from the application cache, keyed by the
                        // full URL. On a miss the text is downloaded on a background thread, which
                        // also fills the cache.
                        if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + hd) != null) {
                            String svgstr = (String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + hd);
                            Sharp.loadString(svgstr).into(riv_createravatar);
                        } else {
                            getdownloadsvgstr(AppConstant.BASE_URL + hd, riv_createravatar);
                        }
                    }
                    ll_createritem.setVisibility(View.VISIBLE);
                } else {
                    ll_createritem.setVisibility(View.GONE);
                }
                // An "ut" of "1" hides the role label, "2" shows 老师 and any other non-null value
                // shows 管理员; a null value leaves the label as it was.
                if (allmember.get(i).getExtra("ut") != null) {
                    if (allmember.get(i).getExtra("ut").equals("1")) {
                        tv_creaternickname.setVisibility(View.GONE);
                    } else if (allmember.get(i).getExtra("ut").equals("2")) {
                        tv_creaternickname.setVisibility(View.VISIBLE);
                        tv_creaternickname.setText("老师");
                    } else {
                        tv_creaternickname.setVisibility(View.VISIBLE);
                        tv_creaternickname.setText("管理员");
                    }
                }

                // An effectively final copy of i, so the click listener can capture it.
                int finalI = i;
                ll_createritem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UlimtApplication.getInstance().setNeed_at_userinfo(allmember.get(finalI));
                        UlimtApplication.getInstance().setAtall(false);
                        setResult(299,new Intent(IM_GroupATListActivity.this,IM_GroupConversationActivity.class));
                        finish();
                    }
                });

                // Stops at the first matching member.
                break;
            }
        }
    }

    /**
     * 下载svg文件
     */
    private void getdownloadsvgstr(final String svgpath, final RoundImageView mImageView) {
        // The network fetch runs on a worker thread, and the view update is posted back to the UI
        // thread through runOnUiThread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    final String fromUrl = getFromUrl(svgpath);
                    // Cached before rendering, so later lookups find the text under the same full
                    // URL.
                    UlimtApplication.getInstance().putData(svgpath, fromUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Sharp.loadString(fromUrl).into(mImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Download failures are only logged; the avatar stays unset and nothing is
                    // cached.
                    e.printStackTrace();
                    Log.i("王", "我的叠加头像下载: " + e.getMessage());
                }

            }
        };
        // A new thread is started for each call, and it keeps the activity and the view referenced
        // until the download ends.
        Thread mthread = new Thread(run);
        mthread.start();
    }

    /**
     * Blocking read of the whole response body as text, line by line, with each line ending in a
     * newline. It must not run on the UI thread. Errors propagate to the caller, and the
     * connection is disconnected in finally even when reading throws.
     */
    public String getFromUrl(String url) throws Exception {
        URL myURL = new URL(url);
        // 获得连接
        HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();

        // 获得返回的输入流
        try (InputStream inputStream = conn.getInputStream()) {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuilder sb = new StringBuilder();

            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } finally {
            conn.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen's 299 result is forwarded; cancelling search returns here with
        // this list still open.
        if (requestCode == 299 && resultCode == 299) {
            setResult(299,new Intent(IM_GroupATListActivity.this,IM_GroupConversationActivity.class));
            finish();
        }
    }
}
