/*
 * Shows a paged list of questions for one course ware in a window sized to 90% of the screen,
 * loading each page from the listCCByCentre endpoint. onCreate reads the course ware from the
 * intent, wires the list and requests page 1. Scrolling to the end calls onloadMore, which bumps
 * currentPage and fetches again. listCCWithPageEntity also marks the paging state: null means the
 * next response replaces the data, and non-null means it is appended. Tapping an item opens its
 * answer page, and the plus button opens the question form, whose OK result reloads from page 1.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.ListCCWithPageEntity;
import com.zaldarel.android.ui.adapter.List2CCWithPageAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

/**
 * 直播问答列表
 */

public class AnswerLiveActivity extends Activity
        implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {
    /**
     * These four view fields are filled by ButterKnife.bind in onCreate and cleared by the
     * binder's unbind; they are null until binding runs.
     */
    ImageView iv_attachment_rec_back;
    LoadMoreListView lv_ccwithpage_list;
    ImageView iv_no_content;
    FrameLayout iv_answer_plus;
    private CourseWareInfoEntity courseWareInfoEntity;
    /**
     * 1-based page number sent to the server; onloadMore increments it and a failed later page
     * decrements it back.
     */
    private int currentPage = 1;
    /**
     * Set to the page-1 data, the same object passed to adapter.setData; later pages are appended
     * to its list in place and then announced with notifyDataSetChanged.
     */
    private ListCCWithPageEntity.DataBean listCCWithPageEntity;
    private List2CCWithPageAdapter adapter;
    private int userId;
    private String realname;
    private String mValue;
    private int courseId;
    private int courseWareId;
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The fullscreen flag is set before setContentView; a failure here is only logged and
            // the screen still opens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_answer_live);
        // Binding must follow setContentView so the bound views exist; the listener calls below
        // would otherwise hit null fields.
        ButterKnife.bind(this);
        Intent intent1 = getIntent();
        if (intent1 != null) {
            courseWareInfoEntity = (CourseWareInfoEntity) intent1.getSerializableExtra("coursedetailentity");
        }
        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerLiveActivity.this.finish();
            }
        });
        requestLayoutWindow();
        adapter = new List2CCWithPageAdapter(this);
        lv_ccwithpage_list.setAdapter(adapter);
        lv_ccwithpage_list.setOnItemClickListener(this);
        lv_ccwithpage_list.setOnLoadMoreListener(this);
        try {
            // Without a course ware extra no request is made, so the list stays empty and courseId
            // and courseWareId stay 0.
            if (courseWareInfoEntity != null) {
                courseId = courseWareInfoEntity.getData().getCourseId();
                courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                // Reset to the first-page state so the response replaces the data rather than
                // being appended.
                currentPage = 1;
                listCCWithPageEntity = null;
                getListCCWithPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 /**
  * Sizes the window to 90% of the default display in each dimension and centers it; a 1080x1920
  * display gives a window 972 wide and 1728 high, with the int cast dropping any fraction.
  */
 private void requestLayoutWindow() {
        // 获取Hight和Width
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 0.9F); // 高度设置为屏幕的0.9
        lp.width = (int) (display.getWidth() * 0.9F); // 宽度设置为屏幕的0.9
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
    }
    /**
     * Builds the request from courseId, courseWareId and currentPage plus fixed sort and project
     * parameters, and handles the reply asynchronously in the callback.
     */
    private void getListCCWithPage() {
        // With answers switched off in AppConstant nothing is requested: the list and the plus
        // button are hidden and the empty image is shown.
        if(!AppConstant.OpenAnswer){
            iv_answer_plus.setVisibility(View.GONE);
            lv_ccwithpage_list.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.VISIBLE);
            return;
        }
        EasyHttp.get("/api/common/listCCByCentre")
                .params("courseId", "" + courseId)
                .params("courseWareId", "" + courseWareId)
                .params("currentPage", "" + currentPage)
                .params("descOrAse", "6")
                .params("sortField", "1")
                .params("projectid", "16")

                .execute(new SimpleCallBack<ListCCWithPageEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the load-more footer is finished and a failed later page is
                        // requested again next time; the list and the empty view keep their state.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Example: page 3 fails, so currentPage goes back to 2 and the next
                        // onloadMore asks for 3 again; a failed page 1, with no entity held yet,
                        // leaves it at 1.
                        if (listCCWithPageEntity != null && currentPage > 1)
                            currentPage--;
                        try {
                            if (lv_ccwithpage_list != null)
                                lv_ccwithpage_list.setLoadCompleted();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(ListCCWithPageEntity response) {
                        LLog.w("ListCCWithPage  response: " + response);
                        // An entity already held means this response is a later page: its items
                        // are appended and the load-more footer is finished. Otherwise this is
                        // page 1 and the response's data becomes the held data, even when that
                        // data is null.
                        if (listCCWithPageEntity != null && listCCWithPageEntity.getList() != null) {
                            LLog.w("-- loadMore --");
                            // An empty or missing page adds nothing, but the footer is still
                            // finished below.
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
                            listCCWithPageEntity = response.getData();
                            adapter.setData(response.getData());
                        }

                        // 判空显示内容
                        if (listCCWithPageEntity == null
                                || listCCWithPageEntity.getList() == null
                                || listCCWithPageEntity.getList().size() == 0) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes straight into the held list; an out-of-range position throws inside the
        // try and no page opens.
        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null) return;
        try {
        Bundle bundle = new Bundle();
        bundle.putInt("commonCommentId",  listCCWithPageEntity.getList().get(position).getCommonCommentId());
        AppTools.startForwardActivity(this, H5AnswerActivity.class, bundle, false);
       } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Reached through the binder's debounced click on the plus button. Opens the question form
     * with the course ids and the course ware's answer teacher under request code 388, which
     * onActivityResult checks. Does nothing without a course ware.
     */
    public void onViewClicked() {
        if (courseWareInfoEntity == null)
            return;

        try {
            Intent intent = new Intent(AnswerLiveActivity.this, AnswerPutQuestionActivity.class);
            intent.putExtra("courseid", courseId);
            intent.putExtra("coursewareid", courseWareId);
            intent.putExtra("realname", realname);
            intent.putExtra("userId", userId);
            intent.putExtra("teacherId", courseWareInfoEntity.getData().getAnswerTeacherId());
            intent.putExtra("teacherName", courseWareInfoEntity.getData().getAnswerTeacherName());
            startActivityForResult(intent, 388);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the form means a question was posted, so paging restarts at page 1 and
        // the held data is dropped so that the response replaces it.
        if (resultCode == Activity.RESULT_OK && requestCode == 388) {
            LLog.w("-------------0x184----------------");
            currentPage = 1;
            listCCWithPageEntity = null;
            getListCCWithPage();
        }
    }

    @Override
    public void onloadMore() {
        // Incremented before the request; onError undoes it if this page fails.
        currentPage++;
        getListCCWithPage();
    }
}
