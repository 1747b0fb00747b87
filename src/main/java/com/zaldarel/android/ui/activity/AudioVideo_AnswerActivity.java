/*
 * Shows a paged list of answers for one course ware, loaded from /api/common/listCCByCentre and
 * grown by load-more. The course ware comes either from the "courseDetailEntity" intent extra or
 * from an OnGetAnswerMessageEvent posted on EventBus, and either one resets to page 1 and reloads.
 * currentPage and listCCWithPageEntity are shared by the request, its callbacks and load-more: a
 * null entity means the next response replaces the list, and anything else means it is appended.
 * Tapping an item opens its answer page. The plus button opens the question form for a result, and
 * a successful return reloads from page 1.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.ListCCWithPageEntity;
import com.zaldarel.android.ui.adapter.ListCCWithPageAdapter;
import com.zaldarel.android.ui.fragment.VpAnswerFragment;
import com.zaldarel.android.ui.listener.OnGetAnswerMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioVideo_AnswerActivity extends BaseEyeActivity implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {
    TitleBar tb_title_bar;
    private Activity mCtx = this;
    LoadMoreListView lv_ccwithpage_list;
    /**
     * Page number of the next or last request. It starts at 1, goes up on load-more and steps back
     * when a request fails.
     */
    private int currentPage = 1;
    private ListCCWithPageAdapter adapter;
    private int cwId;
    /**
     * Data of the first page loaded. Later pages are appended to its list, and it is null whenever
     * the next response must replace the list.
     */
    private ListCCWithPageEntity.DataBean listCCWithPageEntity;
    private CourseWareInfoEntity courseWareInfoEntity;
    protected static final String BUNDLE_KEY = "/bundle/key";
    /**
     * Time of the last accepted answer event, used to ignore events that follow within
     * TIME_INTERVAL. It starts at 0, so the first event always passes.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;
    ImageView iv_no_content;
    private int courseId;
    private int courseWareId;
    private String realname;
    private int userId;
    @Override
    public void finish() {
        super.finish();
        //1 进入的动画，2 退出的动画
        overridePendingTransition(0, R.anim.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_answer);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        initview();
    }

    private void initview() {
        // Binding comes first because the listeners and adapter below use the bound views.
        ButterKnife.bind(this);
        this.cwId = getIntent().getIntExtra("cwId", 0);

        // The check avoids registering twice if initview runs again, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        if (this.mCtx != null) {
            adapter = new ListCCWithPageAdapter(mCtx);
            lv_ccwithpage_list.setAdapter(adapter);
            lv_ccwithpage_list.setOnItemClickListener(this);
            lv_ccwithpage_list.setOnLoadMoreListener(this);
        }

        if (getIntent() != null)
            courseWareInfoEntity = (CourseWareInfoEntity) getIntent().getSerializableExtra("courseDetailEntity");
        // A missing extra leaves the entity null, so no request is sent. Any exception from the
        // nested getters, such as a null getData(), is caught and also skips the load.
        try {
            if (null != courseWareInfoEntity) {
                courseId = courseWareInfoEntity.getData().getCourseId();
                courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                realname = courseWareInfoEntity.getData().getRealName();
                userId = courseWareInfoEntity.getData().getUserId();
                currentPage = 1;
                listCCWithPageEntity = null;
                getListCCWithPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread because it updates the list and its views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnGetAnswerMessageEvent event) {
        long currentTime = System.currentTimeMillis();
        // Events closer than TIME_INTERVAL to the last accepted one are dropped. For example, if
        // one was accepted at 5000 ms, an event at 5800 ms is ignored (800 is not above 1000),
        // while one at 6001 ms is handled.
        if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
            mLastClickTime = currentTime;
        } else
            return;
        if (this.mCtx == null)
            return;
        this.courseWareInfoEntity = event.getCourseWareInfoEntity();
        if (null != courseWareInfoEntity) {
            try {
                courseId = courseWareInfoEntity.getData().getCourseId();
                courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                realname = courseWareInfoEntity.getData().getRealName();
                userId = courseWareInfoEntity.getData().getUserId();
                currentPage = 1;
                listCCWithPageEntity = null;
                getListCCWithPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one page request with fixed values for descOrAse, sortField and projectid. The
     * callback decides whether the result replaces or extends the list.
     */
    private void getListCCWithPage() {
        // courseId and courseWareId are read from the entity on every call, so courseWareInfoEntity
        // must be set before any page is requested.
        EasyHttp.get("/api/common/listCCByCentre")
                .params("courseId", courseWareInfoEntity.getData().getCourseId() + "")
                .params("courseWareId", courseWareInfoEntity.getData().getCourseWareId() + "")
                .params("currentPage", currentPage + "")
                .params("descOrAse", "6")
                .params("sortField", "1")
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListCCWithPageEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Rolls the page back so the next load-more asks for the same page again.
                        // For example, a failed page 3 leaves currentPage at 2, and the next
                        // load-more requests 3. Page 1 is never decremented.
                        if (currentPage > 1)
                            currentPage--;
                        try {
                            if (null != lv_ccwithpage_list) {
                                // Ends the list's loading state so a later scroll can trigger
                                // load-more again.
                                lv_ccwithpage_list.setLoadCompleted();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(ListCCWithPageEntity response) {
                        LLog.w("ListCCWithPage  response: " + response);
                        if (null == AudioVideo_AnswerActivity.this.mCtx)
                            return;
                        // A non-null entity means an earlier page is shown, so new items are
                        // appended; an empty or missing list in the response adds nothing.
                        if (null != listCCWithPageEntity && null != listCCWithPageEntity.getList()) {
                            LLog.w("-- loadMore --");
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                listCCWithPageEntity.getList().addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                            try {
                                lv_ccwithpage_list.setLoadCompleted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The first page, or a reload after a reset, replaces the adapter's
                            // data. A null getData() leaves the entity null and shows the empty
                            // view below.
                            listCCWithPageEntity = response.getData();
                            adapter.setData(response.getData());
                        }
                        // The empty image replaces the list whenever there is no data or the list
                        // has no items.
                        if (null == listCCWithPageEntity ||
                                (null == listCCWithPageEntity.getList() || listCCWithPageEntity.getList().size() == 0)) {
                            lv_ccwithpage_list.setVisibility(View.GONE);
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            lv_ccwithpage_list.setVisibility(View.VISIBLE);
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores taps before any page has loaded.
        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null || this.mCtx == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // position indexes listCCWithPageEntity's list directly. A position outside it throws
            // and is caught below, so nothing opens.
            bundle.putInt("commonCommentId", listCCWithPageEntity.getList().get(position).getCommonCommentId());
            AppTools.startForwardActivity(this.mCtx, H5AnswerActivity.class, bundle, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a course ware entity is known. The extras carry the ids and names from
     * the last entity applied, under lowercase keys such as "courseid" that the form has to read
     * as written.
     */
    public void onViewClicked() {
        if (this.mCtx == null || courseWareInfoEntity == null) {
            return;
        }
        try {
            Intent intent = new Intent(this.mCtx, AnswerPutQuestionActivity.class);
            intent.putExtra("courseid", courseId);
            intent.putExtra("coursewareid", courseWareId);
            intent.putExtra("realname", realname);
            intent.putExtra("userId", userId);
            intent.putExtra("teacherId", courseWareInfoEntity.getData().getAnswerTeacherId());
            intent.putExtra("teacherName", courseWareInfoEntity.getData().getAnswerTeacherName());
            // Request code 388 is checked as 0x184 in onActivityResult; the two are the same
            // value.
            startActivityForResult(intent, 388);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x184 is 388, the code used when opening the question form, so a successful return
        // reloads the list from page 1.
        if (resultCode == RESULT_OK && requestCode == 0x184) {
            LLog.w("-------------0x184----------------");
            currentPage = 1;
            listCCWithPageEntity = null;
            getListCCWithPage();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops answer events from reaching a destroyed
        // screen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onloadMore() {
        // The page is raised before the request, and onError lowers it again if that request
        // fails.
        currentPage++;
        getListCCWithPage();
    }

    /**
     * Builds a VpAnswerFragment with param1 stored under the same key string as BUNDLE_KEY. It
     * only returns the fragment and does not attach it.
     */
    public VpAnswerFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("/bundle/key", param1);
        VpAnswerFragment fragment = new VpAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * {@link OnTitleBarListener}
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // Goes through the overridden finish, so the exit animation plays.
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
