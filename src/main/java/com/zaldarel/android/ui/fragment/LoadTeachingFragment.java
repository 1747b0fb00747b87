/*
 * Shows a teacher's teaching page inside a pull-to-refresh container: a list of new courseware
 * from one request and a two-column grid of courses from a second request. Loading is chained.
 * teacherNewCourse fills the courseware list, and both its success and error paths then call
 * getCourseList, whose success fills the grid or shows the empty image. On Lollipop and later,
 * pulling to refresh runs the same chain again. ButterKnife binds the views in onCreateView, and
 * mCtx holds the host activity between onAttach and onDetach.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseListEntity;
import com.zaldarel.android.entity.TeachNewCourseEntity;
import com.zaldarel.android.ui.adapter.RcvTeachCoursesAdapter;
import com.zaldarel.android.ui.adapter.ThNewCourseWareAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.ScrollListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import me.yokeyword.fragmentation.SupportFragment;

public class LoadTeachingFragment extends SupportFragment {

    /**
     * These fields are filled by LoadTeachingFragment_ViewBinding when ButterKnife.bind runs, so
     * they stay null until onCreateView. They are package-private so that binding class, in the
     * same package, can assign them directly.
     */
    RecyclerView listView;
    ImageView iv_no_content;
    FrameLayout fl_lodding;
    SpringView sv_fresh_teaching_list;
    ScrollListView lv_newcourse_list;
    private String mValue;
    /**
     * Each successful courseware load replaces this with a new adapter instead of updating the old
     * one.
     */
    private ThNewCourseWareAdapter courseWareAdapter;
    /**
     * Holds the host activity from onAttach until onDetach, which sets it to null. The adapters
     * and the refresh header are built with it.
     */
    private Activity mCtx;

    /**
     * Stores Value under "/bundle/key", the same key that init reads and onSaveInstanceState
     * writes.
     */
    public static LoadTeachingFragment newInstance(String Value) {
        Bundle args = new Bundle();
        args.putString("/bundle/key", Value);
        LoadTeachingFragment fragment = new LoadTeachingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teaching, container, false);
        ButterKnife.bind(this, view);
        // Starts the load chain. The new-course request runs first, and its success or failure fires
        // the course-list request, so the grid and its empty state always come after the courseware
        // list.
        teacherNewCourse();
        // The refresh type and listener are set only on Lollipop and later, so every
        // onFinishFreshAndLoad call below carries the same version check. An exception while
        // configuring the SpringView is printed, and the view is still returned.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sv_fresh_teaching_list.setType(SpringView.Type.FOLLOW);
                sv_fresh_teaching_list.setListener(new OnFreshListener());
            }
            sv_fresh_teaching_list.setHeader(new DefaultHeader(mCtx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Saved state wins over the arguments. After a recreation it reads the value that
     * onSaveInstanceState wrote. On first creation savedInstanceState is null, so the arguments
     * are read instead. If both are null, mValue stays unset.
     */
    protected void init(Bundle savedInstanceState) {
        if (null == savedInstanceState)
            savedInstanceState = getArguments();
        if (null != savedInstanceState)
            mValue = savedInstanceState.getString("/bundle/key");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
    }

    /**
     * init runs here, after onCreateView has already started the network requests.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Asks for page 1 with pageSize 500, and the grid is filled from this single response.
     */
    private void getCourseList() {
        EasyHttp.get("/api/course/getCourseList")
                .params("currentPage", "1")
                .params("pageSize", "500")
                .params("sortType", "1")
                .params("sortord", "8")
                .execute(new SimpleCallBack<CourseListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // On failure this only ends the pull-to-refresh animation, and the grid
                        // and empty image stay as they were.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sv_fresh_teaching_list.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    public void onSuccess(CourseListEntity courseListEntity) {
                        LLog.w("###############　CourseListEntity " + courseListEntity);
                        Log.i("dev", "onSuccess:首页数据 " + courseListEntity.toString());
                        // The animation ends only after this second request, so one refresh runs
                        // through both requests before it stops.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sv_fresh_teaching_list.onFinishFreshAndLoad();
                        }
                        refreshCourseSelectionListView(courseListEntity.getData());
                    }
                });
    }

    /**
     * Asks for the first page of up to 20 new-course entries. It is called from onCreateView and
     * from each refresh.
     */
    private void teacherNewCourse() {
        EasyHttp.get("/api/course/teacherNewCourse")
                .params("currentPage", "1")
                .params("pageSize", "20")
                .execute(new SimpleCallBack<TeachNewCourseEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            sv_fresh_teaching_list.onFinishFreshAndLoad();
                        }
                        // The overlay is hidden here because refreshCourseSelectionListView, the
                        // other place that hides it, runs only when the course list request
                        // succeeds.
                        fl_lodding.setVisibility(View.GONE);
                        getCourseList();
                    }

                    @Override
                    public void onSuccess(TeachNewCourseEntity teachNewCourseEntity) {
                        LLog.w("###############　teacherNewCourse: " + teachNewCourseEntity);
                        refreshCourseWareListView(teachNewCourseEntity.getData());
                        // Chained here, so the course grid loads after this request. If this
                        // request fails, onError hides the loading overlay and still requests the
                        // course list.
                        getCourseList();
                    }
                });
    }

    /**
     * Builds a new adapter on every call and sets it on the list. On Lollipop and later, nested
     * scrolling is turned off so the list does not dispatch nested scrolls to its parent.
     */
    public void refreshCourseWareListView(TeachNewCourseEntity.DataBean dataBean) {
        courseWareAdapter = new ThNewCourseWareAdapter(mCtx, dataBean);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lv_newcourse_list.setNestedScrollingEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lv_newcourse_list.setAdapter(courseWareAdapter);
        lv_newcourse_list.setVerticalScrollBarEnabled(false);
        lv_newcourse_list.setFastScrollEnabled(false);
    }

    /**
     * Hides the loading overlay in both cases, then shows either the grid or the empty image.
     */
    private void refreshCourseSelectionListView(CourseListEntity.DataBean dataBean) {

        fl_lodding.setVisibility(View.GONE);
        // All three checks must pass. For example, total 12 with a list of 12 shows the grid.
        // Total 12 with a null or empty list, or total 0, shows the empty image. The empty branch
        // also hides the courseware list, even if the first request filled it.
        if (dataBean.getTotal() > 0 && null != dataBean.getList() && dataBean.getList().size() > 0) {
            // Two columns, scrolling vertically.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mCtx, 2);
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            listView.setLayoutManager(gridLayoutManager);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.setNestedScrollingEnabled(false);
            }
            RcvTeachCoursesAdapter adapter = new RcvTeachCoursesAdapter(mCtx, dataBean);
            listView.setAdapter(adapter);
            iv_no_content.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Shows the courseware list again, since an earlier empty result may have hidden it.
            lv_newcourse_list.setVisibility(View.VISIBLE);
        } else {
            iv_no_content.setVisibility(View.VISIBLE);
            lv_newcourse_list.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    /**
     * Registered only on Lollipop and later. Each pull restarts the chain at teacherNewCourse.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {

        @Override
        public void onRefresh() {
            teacherNewCourse();
        }

        @Override
        public void onLoadmore() {
        }
    }
}
