/*
 * Shows the coursewares of one course, grouped by directory, in an expandable list with every
 * group opened. The course id, title and cover arrive as intent extras. onCreate sets the title,
 * shows the loading frame and requests all wares of the course as one page of up to 999. On
 * success the response's directory list goes to CourseListAdapter and each group is expanded; an
 * empty list or a failed request shows the empty-state image instead. The title bar's right button
 * shares a link to the course page through the system share chooser.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseByIdWaresEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.CourseListAdapter;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseEyeActivity {


    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.tv_add_course)
    ImageView tv_add_course;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;

    private CourseListAdapter adapter;
    /**
     * Defaults to 0 when the intent has no courseid extra. It is sent as courseId and used in the
     * share link.
     */
    private int courseid;
    private String title;
    private String cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            courseid = intent.getIntExtra("courseid", 0);
            title = intent.getStringExtra("title");
            cover = intent.getStringExtra("cover");
        }
        // The title keeps the layout's default unless the extra is non-empty.
        if (!TextUtils.isEmpty(title))
            tb_title_bar.setTitle(title);
        tv_add_course.setVisibility(View.GONE);
        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());


        // The adapter is created here but only attached to the list once data arrives.
        adapter = new CourseListAdapter(this);
        fl_lodding.setVisibility(View.VISIBLE);
        getWaresByCourseId();
    }


    /**
     * 获取课程的课件课件列表
     */
    private void getWaresByCourseId() {

        //使用ExSimpleCallBack(加了error回调)
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + courseid)
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new ExSimpleCallBack<CourseByIdWaresEntity>(this) {
                    // On failure, ExSimpleCallBack's own onError runs first, and then the loading
                    // frame gives way to the empty-state image.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        iv_no_content.setVisibility(View.VISIBLE);
                        fl_lodding.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(CourseByIdWaresEntity response) {
                        // Serializes the whole response to JSON for the log line.
                        LLog.w("CourseByIdWaresEntity response: " + new Gson().toJson(response));
                        // Loading ends before the branch, so the frame is hidden whether or not
                        // the list is empty.
                        fl_lodding.setVisibility(View.GONE);
                        List<CourseByIdWaresEntity.DataBean.ListBean> list = response.getData().getList();
                        if (list != null && list.size() > 0) {
                            iv_no_content.setVisibility(View.GONE);
                            List<CourseListAdapter.GroupItem> items = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                CourseListAdapter.GroupItem groupItem = new CourseListAdapter.GroupItem();
                                groupItem.title = list.get(i).getDirectoryName();
                                groupItem.course_numbers = "" + list.get(i).getCourseWareCount();
                                List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> l2 = list.get(i).getCourseWares();
                                for (int j = 0; l2 != null && j < l2.size(); j++) {
                                    CourseListAdapter.ChildItem child = new CourseListAdapter.ChildItem();
                                    child.tv_course_item_title = l2.get(j).getCourseWareName();
                                    child.iv_course_item_content = l2.get(j).getIntroduce();
                                    child.course_item_realname = l2.get(j).getRealName();
                                    child.course_item_cover = l2.get(j).getCover();
                                    child.course_item_photo = l2.get(j).getHeadPortrait();
                                    child.popularityCount = l2.get(j).getPopularityCount();
                                    child.childNums = l2.size();
                                    groupItem.items.add(child);
                                }
                                items.add(groupItem);
                            }
                            // The adapter receives the response's directory list. expandGroup
                            // works on the groups of the adapter already in place, so it has to
                            // run after setAdapter.
                            adapter.setData(response.getData().getList());
                            listView.setAdapter(adapter);
                            // Expands every group by index. With three directories, groups 0, 1
                            // and 2 open, so all coursewares show at once.
                            for (int i = 0; i < response.getData().getList().size(); i++)
                                listView.expandGroup(i);
                        } else {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * Sends url as plain text through the system chooser, titled with the value
     * ResourcesManager.getSite returns.
     */
    private void showShare1(String url) {
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, resourcesManager.getSite()));
    }


    /**
     * The left button closes the screen, the right button shares the course link, and title clicks
     * do nothing.
     */
    private class MeTitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
            // The link is the app's base URL plus the course info page, with cid set to courseid
            // and uid set to AppConstant.USERID. For courseid 12 the query begins cid=12.
            String url = AppConstant.getBaseUrl(CourseListActivity.this) + "/pages/wap/info.html?cid=" + courseid + "&uid=" + AppConstant.USERID;
            LLog.w("showShare  url:  " + url);
            showShare1(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
