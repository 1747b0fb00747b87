/*
 * Shows the signed-in user's homework list for one courseware id taken from the launching intent,
 * and opens a chosen paper as a web page in LiveDialogExamsActivity. onCreate binds views and
 * reads cwId before the list request, so the request sees the real id. The success callback stores
 * the response in listUserHomeworkListEntity, which both the item click listener and the EventBus
 * redo handler index by list position. A redo event goes through a confirmation dialog, then a
 * POST; only a successful reply opens the paper in redo mode.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.HomeworkDetailBean;
import com.zaldarel.android.entity.ListUserHomeworkListEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.LiveListUserHomeWorkAdapter;
import com.zaldarel.android.ui.fragment.VpHomeworkListFragment;
import com.zaldarel.android.ui.listener.OnRedoHomeworkEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.TimeUtils;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.utils.HttpLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioVideo_TestpaperActivity extends BaseEyeActivity {

    protected static final String BUNDLE_KEY = "/bundle/key";

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    @BindView(R.id.lv_frg_test)
    ListView lv_frg_test;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;

    private ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;
    /**
     * Used as the Context for the adapter, base URL lookup, dialogs and starting the exam
     * activity.
     */
    private Activity mCtx = this;//上下文

    private LiveListUserHomeWorkAdapter adapter;
    /**
     * Defaults to 0 when the intent carries no "cwId" extra, and is then sent as courseWareId=0.
     */
    private int cwId;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the exit animation replaces the default close transition; 0
        // means no animation for the screen revealed underneath.
        overridePendingTransition(0, R.anim.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_testpaper);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Must come before the request: initview sets cwId, so swapping these lines would send
        // courseWareId 0.
        initview();
        getUserHomeworkList(cwId);
    }

    private void initview() {
        ButterKnife.bind(this);
        cwId = getIntent().getIntExtra("cwId", 0);
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

    }

    /**
     * Fetches only page 1 with up to 100 entries, so any homework beyond the hundredth is never
     * shown. An error or a missing or empty list shows iv_no_content and hides the list; a
     * non-empty list does the reverse.
     */
    public void getUserHomeworkList(final int courseWareId) {
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (iv_no_content != null)
                            iv_no_content.setVisibility(View.VISIBLE);
                        if (lv_frg_test != null)
                            lv_frg_test.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        // Kept in a field so onEventMainThread can later look up the same entry
                        // that the redo event's index refers to.
                        listUserHomeworkListEntity = response.getData();
                        try {
                            if (listUserHomeworkListEntity != null) {
                                if (listUserHomeworkListEntity.getList() != null
                                        && listUserHomeworkListEntity.getList().size() > 0
                                        && mCtx != null) {
                                    // Each successful response builds a fresh adapter rather than
                                    // updating an existing one.
                                    adapter = new LiveListUserHomeWorkAdapter(mCtx);
                                    adapter.setData(listUserHomeworkListEntity);
                                    lv_frg_test.setAdapter(adapter);
                                    if (iv_no_content != null) {
                                        iv_no_content.setVisibility(View.GONE);
                                    }
                                    lv_frg_test.setVisibility(View.VISIBLE);
                                    // The listener gets this response's data, so clicks read the
                                    // list that is on screen.
                                    lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
                                } else {
                                    if (iv_no_content != null) {
                                        iv_no_content.setVisibility(View.VISIBLE);
                                    }
                                    if (lv_frg_test != null)
                                        lv_frg_test.setVisibility(View.GONE);
                                }
                            } else {
                                if (iv_no_content != null) {
                                    iv_no_content.setVisibility(View.VISIBLE);
                                }
                                if (lv_frg_test != null)
                                    lv_frg_test.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any exception while filling the list is only printed, leaving both
                            // views in their previous visibility.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns a tapped row into one of three outcomes based on open, close and answer-show times: do
     * nothing, show the not-yet-published dialog, or open the paper.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;

        private ItemClickListener(final ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity) {
            this.listUserHomeworkListEntity = listUserHomeworkListEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position indexes straight into the list.
            final HomeworkDetailBean listUserHomeworkEntity = listUserHomeworkListEntity.getList().get(position);

            // Prefers the timestamp the HTTP layer keeps in ApiResult.timeStamp, using the device
            // clock only when it is 0. Example with gmtOpen 1000, answerShowTime 3000, gmtClose
            // 5000: at 500 nothing happens, at 2000 the dialog appears, at 4000 the paper opens,
            // at 6000 nothing happens.
            long timeStamp = ApiResult.timeStamp;
            if (timeStamp == 0) {
                timeStamp = System.currentTimeMillis();
            }
            if (listUserHomeworkEntity.getGmtOpen() <= timeStamp) {//未发布不能答题
                String urlStr = null;
                // State "0" builds the plain URL, "1" adds answerDraft=1, and any other value adds
                // detail=1.
                if (listUserHomeworkEntity.getState().equals("0")) {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  0");
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId() + "&userId=" + AppConstant.USERID;
                } else if (listUserHomeworkEntity.getState().equals("1")) {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  1");
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&answerDraft=1";
                } else {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  2");
                    urlStr = AppConstant.getBaseUrl(mCtx) + "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1";
                }
                if (listUserHomeworkEntity.getGmtClose() < timeStamp) {//答题时间已结束，不做处理
                } else {
                    // Between opening and closing, the paper opens only once answerShowTime is
                    // reached. Before that, a dialog shows answerShowTime in yyyy-MM-dd HH:mm:ss format.
                    if (timeStamp < listUserHomeworkEntity.getAnswerShowTime()) {//未到答案公布时间
                        String timeStr = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(),"yyyy-MM-dd HH:mm:ss");
                        LLog.w("formatMillisTo:  " + timeStr);
                        showDanIOSDiaglog(mCtx, timeStr);
                    } else {
                        // Homework type "3" also gets cardQuestion=1 appended after whichever
                        // state suffix was chosen.
                        if (listUserHomeworkEntity.getHomeworkType().equals("3")) {
                            urlStr += "&cardQuestion=1";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("urlStr", urlStr);
                        // The target activity receives the full URL under the bundle key "urlStr".
                        AppTools.startForwardActivity(mCtx, LiveDialogExamsActivity.class, bundle, false);
                    }
                }
            }
        }
    }

    /**
     * Builds a single-button dialog whose message is the formatted answer-show time. The button
     * handler only logs. Button, title and message colours are set on the built dialog just before
     * show().
     */
    public void showDanIOSDiaglog(final Activity mCtx, final String content) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(mCtx)
                .builder()
                .setMsg(content)
                .setTitle("答案未公布，无法查看试卷")
                .setPositiveTextRedColor()
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LLog.w("---exit Login---");
                    }
                });
        dialog.getBtn_pos().setTextColor(getResources().getColor(R.color.textColor_269));
        dialog.txt_title.setTextColor(getResources().getColor(R.color.textColor_666));
        dialog.txt_msg.setTextColor(getResources().getColor(R.color.textColor_999));
        dialog.show();
    }

    /**
     * Creates a VpHomeworkListFragment whose arguments hold the title under BUNDLE_KEY.
     */
    public VpHomeworkListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, title);
        VpHomeworkListFragment fragment = new VpHomeworkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() stops redo events from reaching an activity that
        // is being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Priority 999 puts this handler ahead of lower-priority subscribers of the same thread mode.
     * It indexes the stored list with the event's index, so it relies on the list having loaded
     * and on the index matching this activity's rows.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnRedoHomeworkEvent event) {
        showExitIOSDiaglog(mCtx, listUserHomeworkListEntity.getList().get(event.getIndex()));
    }

    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }

    /**
     * Only the confirm button starts the redo request; cancel has an empty handler.
     */
    public void showExitIOSDiaglog(final Activity mCtx, final HomeworkDetailBean listUserHomeworkEntity) {
        new ConfirmAlertDialog(mCtx)
                .builder()
                .setMsg("重做将会清空已提交的内容，并且不可恢复，是否继续？")
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRedoHomework(listUserHomeworkEntity);

                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


    /**
     * Sends homeworkId and the entry's own userId as a JSON body, with projectid 15 as a
     * parameter, while the list request uses 16. The redo URL, unlike the open URL, uses
     * AppConstant.USERID and adds redo=1.
     */
    private void startRedoHomework(final HomeworkDetailBean listUserHomeworkEntity) {
        EasyHttp.post("/api/homework/startRedoHomework")
                .json("homeworkId", "" + listUserHomeworkEntity.getHomeworkId())
                .json("userId", "" + listUserHomeworkEntity.getUserId())
                .params("projectid", "15")
                .execute(new ExSimpleCallBack<String>(mCtx) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Logs first, then passes the error to ExSimpleCallBack's handling.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("String  response: " + response);
                        // A plain substring test: any response text containing "true" counts as
                        // success, and anything else does nothing.
                        if (response.contains("true")) {
                            String urlStr = "";
                            String basePrefix = "/myroom/#/singlePaper?homeworkId=";
                            urlStr = AppConstant.getBaseUrl(mCtx) + basePrefix + listUserHomeworkEntity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&redo=1";
                            if (listUserHomeworkEntity.getHomeworkType().equals("3")) {
                                urlStr += "&cardQuestion=1";
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("urlStr", urlStr);
                            AppTools.startForwardActivity(mCtx, LiveDialogExamsActivity.class, bundle, false);
                        }
                    }
                });
    }
}
