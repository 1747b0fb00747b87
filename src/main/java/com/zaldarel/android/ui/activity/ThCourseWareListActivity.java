/*
 * Shows a teacher's course-ware for one course as an expandable list of directories, each holding
 * its course-ware items. onCreate reads the course id, price and title from the launching Intent,
 * prepares the adapter and starts getCourseWareList. That request's callback turns the response
 * into adapter groups and children and attaches the adapter. The add-course click opens a publish
 * screen for a result, and a successful return reloads the list through the same request. courseid
 * and price are shared by the request, the adapter and the publish screen.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.ThCourseWareListEntity;
import com.zaldarel.android.ui.adapter.ThCourseListAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

public class ThCourseWareListActivity extends BaseEyeActivity implements ExpandableListView.OnGroupClickListener {
    /**
     * These four views are package-private so ThCourseWareListActivity_ViewBinding can assign them
     * during ButterKnife.bind.
     */
    AnimatedExpandableListView listView;
    TitleBar tb_title_bar;
    ImageView iv_no_content;
    FrameLayout fl_lodding;
    private ThCourseListAdapter adapter;
    /**
     * Request code for the publish screen; onActivityResult reloads the list only for this code.
     */
    public static final int REQUEST_CODE_PUSHLISH = 257;
    private int courseid;
    private int price;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // the title bar and list are used right after.
        setContentView(R.layout.activity_course_list);
        CrashHandler.getInstance().addActivity(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave courseid and price at 0 and title null; a null or empty title
            // keeps the bar's default title.
            courseid = intent.getIntExtra("courseid", 0);
            price = intent.getIntExtra("price", 0);
            title = intent.getStringExtra("title");
        }
        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());
        if (!TextUtils.isEmpty(title)) {
            tb_title_bar.setTitle(title);
        }
        // The adapter receives its data and is attached to the list only once a response arrives.
        adapter = new ThCourseListAdapter(this, price);
        listView.setOnGroupClickListener(this);
        getCourseWareList();
    }

    /***
     * 获取课件信息
     */
    private void getCourseWareList() {
        // Fetches the first page with a page size large enough to take the whole list in one
        // request; every parameter, the course id included, is sent as a string.
        EasyHttp.get("/api/course/getCourseWareList")
                .params("courseId", courseid + "")
                .params("currentPage", "1")
                .params("pageSize", "999")
                .params("isOpen", "0")
                .params("projectid", "12")
                .execute(new SimpleCallBack<ThCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On error the loading overlay is hidden and the empty-state image is
                        // shown.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        fl_lodding.setVisibility(View.GONE);
                        iv_no_content.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(ThCourseWareListEntity response) {
                        LLog.w("getCourseWareList  response: " + response);
                        // On success the loading overlay goes away in every case. The empty image
                        // is shown when the server list is null or empty, or when no directory has
                        // any course-ware.
                        fl_lodding.setVisibility(View.GONE);
                        List<ThCourseWareListEntity.DataBean.ListBean> dir_list = response.getData().getList();
                        if (dir_list == null || dir_list.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                            // items and shown_dirs are built in parallel, so index i of one
                            // matches index i of the other inside the adapter.
                            List<ThCourseListAdapter.GroupItem> items = new ArrayList<>();
                            List<ThCourseWareListEntity.DataBean.ListBean> shown_dirs = new ArrayList<>();
                            for (int j = 0; j < dir_list.size(); ++j) {
                                //课件目录 如java基础1 java基础2 java基础3
                                ThCourseListAdapter.GroupItem item = new ThCourseListAdapter.GroupItem();
                                item.title = dir_list.get(j).getDirectoryName();
                                // The count comes from the server's own field, not from the number
                                // of course-wares added below.
                                item.course_numbers = dir_list.get(j).getCourseWareCount() + "";
                                List<ThCourseWareListEntity.DataBean.ListBean.CourseWaresBean> course_wares = dir_list.get(j).getCourseWares();
                                for (int i = 0; i < course_wares.size(); i++) {
                                    ThCourseListAdapter.ChildItem sub_item = new ThCourseListAdapter.ChildItem();
                                    sub_item.tv_course_item_title = course_wares.get(i).getCourseWareName();
                                    sub_item.iv_course_item_content = course_wares.get(i).getIntroduce();
                                    sub_item.course_item_realname = course_wares.get(i).getRealName();
                                    sub_item.course_item_cover = course_wares.get(i).getCover();
                                    sub_item.getGmtCourseEndTimeStamp = course_wares.get(i).getGmtCourseEndTimeStamp();
                                    sub_item.getAllowBackView = course_wares.get(i).getAllowBackView();
                                    sub_item.course_item_cover = course_wares.get(i).getCover();
                                    sub_item.headPortrait = course_wares.get(i).getHeadPortrait();
                                    item.items.add(sub_item);
                                }
                                // Directories with no course-ware are dropped from both lists, so
                                // the adapter's groups and directories line up: directories A(2),
                                // B(0), C(1) give the groups A and C.
                                if (item.items.size() > 0) {
                                    items.add(item);
                                    shown_dirs.add(dir_list.get(j));
                                }
                            }
                            if (items.size() > 0) {
                                // The adapter is set again on each successful load, which replaces
                                // whatever a previous load showed.
                                adapter.setData(items, shown_dirs);
                                listView.setAdapter(adapter);
                                // Every group is expanded without animation, so all course-ware is
                                // visible at once.
                                for (int i = 0; i < items.size(); i++) {
                                    listView.expandGroup(i, false);
                                }
                            } else {
                                iv_no_content.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    /**
     * Click handler for the add-course view, wired in ThCourseWareListActivity_ViewBinding; it
     * passes the course id and price on to ThPublishActivity and waits for its result.
     */
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("courseid", courseid);
        bundle.putInt("price", price);
        AppTools.startForResultActivity(ThCourseWareListActivity.this, ThPublishActivity.class, REQUEST_CODE_PUSHLISH, bundle, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed publish leaves the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PUSHLISH) {
                getCourseWareList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from CrashHandler before super, mirroring the registration in onCreate.
        CrashHandler.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private class OnFreshListener implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            getCourseWareList();
        }

        @Override
        public void onLoadmore() {
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false keeps the list's default handling, so tapping a group header still
        // expands or collapses it.
        return false;
    }

    private class MeTitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // The left title-bar button closes the screen.
            finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
        }
    }
}
