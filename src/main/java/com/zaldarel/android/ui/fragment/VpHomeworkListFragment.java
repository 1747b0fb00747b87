/*
 * Shows a user's homework papers as a list and opens the chosen one as a web page in
 * LiveDialogExamsActivity. The list is loaded in one of two ways: refreshHomework uses the exam
 * IDs from a TalkExamsEntity, and getUserHomeworkList(int) uses a courseware ID. Both send the
 * same GET request. On a non-empty response with an attached activity, they install a
 * LiveListUserHomeWorkAdapter and an ItemClickListener; otherwise they show the empty-state image.
 * The latest response stays in listUserHomeworkListEntity, and the EventBus redo handler indexes
 * into it to confirm and post a redo request. The fragment registers with EventBus when its view
 * is created and unregisters in onDestroy.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.HomeworkDetailBean;
import com.zaldarel.android.entity.ListUserHomeworkListEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.LiveDialogExamsActivity;
import com.zaldarel.android.ui.adapter.LiveListUserHomeWorkAdapter;
import com.zaldarel.android.ui.listener.OnRedoHomeworkEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.TimeUtils;
import com.zaldarel.android.websocket.TalkExamsEntity;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.utils.HttpLog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VpHomeworkListFragment extends Fragment {
    /**
     * The view is inflated only once and reused each time the fragment's view is recreated, which
     * is why onCreateView detaches it from any old parent.
     */
    private View          rootView;
    /**
     * Both views are assigned by the ButterKnife binding in onCreateView and are null before that,
     * so code that can run earlier checks them for null.
     */
    ListView lv_frg_test;
    ImageView          iv_no_content;
    /**
     * Restored in init from saved state or arguments and written back in onSaveInstanceState;
     * nothing else in this class reads it.
     */
    private String                                      mValue;
    protected static final String                       BUNDLE_KEY           = "/bundle/key";
    /**
     * Set in onAttach and cleared in onDetach. If a load response arrives while it is null, the
     * success callbacks take the empty-state branch instead of building an adapter.
     */
    private                Activity                     mCtx;
    private                LiveListUserHomeWorkAdapter  adapter;
    /**
     * Holds the data from the latest successful load and is replaced by each one. The redo event
     * handler looks up rows in it by index.
     */
    private                ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vp_homework_list, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        try {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Binding again on each call points the view fields at the views inside the cached
            // layout.
            ButterKnife.bind(this, rootView);
            // onCreateView can run several times for one fragment, and EventBus rejects
            // registering a subscriber twice, so registration happens only when the fragment is
            // not already registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    // 接受作业数组，查询后绑定试卷列表适配器
    public void refreshHomework(TalkExamsEntity es) {
        // A null entity or an empty exam list shows the empty state without sending any request.
        if (es != null && es.getExamList().size() > 0) {
            getUserHomeworkList(es);
        } else {
            if (iv_no_content != null) {
                iv_no_content.setVisibility(View.VISIBLE);
            }
            if (lv_frg_test != null) {
                lv_frg_test.setVisibility(View.GONE);
            }
        }

    }

    private void getUserHomeworkList(TalkExamsEntity es) {
        // Joins the exam IDs with commas and no trailing comma: for example, IDs 12, 34 and 56
        // give "12,34,56".
        String homewors = "";
        for (int i = 0; i < es.getExamList().size(); i++) {
            if (i == es.getExamList().size() - 1) {
                homewors = homewors + es.getExamList().get(i);
            } else {
                homewors = homewors + es.getExamList().get(i) + ",";
            }
        }
        LLog.w("homewors:  " + homewors);
        // Requests only the first page with a page size of 100, so at most 100 homework entries
        // can be listed.
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("homeworkIdList", homewors)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        iv_no_content.setVisibility(View.VISIBLE);
                        lv_frg_test.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {

                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        listUserHomeworkListEntity = response.getData();

                        // All four checks must pass. The adapter needs the attached activity, and
                        // an empty or missing list counts the same as no data.
                        if (listUserHomeworkListEntity != null
                                && listUserHomeworkListEntity.getList() != null
                                && listUserHomeworkListEntity.getList().size() > 0
                                && mCtx != null) {
                            adapter = new LiveListUserHomeWorkAdapter(mCtx);
                            adapter.setData(listUserHomeworkListEntity);
                            lv_frg_test.setAdapter(adapter);
                            iv_no_content.setVisibility(View.GONE);
                            lv_frg_test.setVisibility(View.VISIBLE);
                            //设置作业列表的点击事件
                            lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
                        } else {
                            iv_no_content.setVisibility(View.VISIBLE);
                            lv_frg_test.setVisibility(View.GONE);
                        }

                    }
                });

    }

    // 按课件ID查询作业列表后绑定试卷列表适配器
    public void getUserHomeworkList(int courseWareId) {
        // Same request and handling as the exam-ID variant, but the results are filtered by
        // courseWareId instead of by a list of homework IDs.
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (iv_no_content != null) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }
                        if (lv_frg_test != null) {
                            lv_frg_test.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {

                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        listUserHomeworkListEntity = response.getData();
                        // An exception while binding the result is printed and ignored, and the
                        // views keep whatever state they reached.
                        try {
                            if (listUserHomeworkListEntity != null
                                    && listUserHomeworkListEntity.getList() != null
                                    && listUserHomeworkListEntity.getList().size() > 0
                                    && mCtx != null) {
                                adapter = new LiveListUserHomeWorkAdapter(mCtx);
                                adapter.setData(listUserHomeworkListEntity);
                                lv_frg_test.setAdapter(adapter);
                                if (iv_no_content != null) {
                                    iv_no_content.setVisibility(View.GONE);
                                }
                                lv_frg_test.setVisibility(View.VISIBLE);
                                //设置作业列表的点击事件
                                lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
                            } else {
                                if (iv_no_content != null) {
                                    iv_no_content.setVisibility(View.VISIBLE);
                                }
                                if (lv_frg_test != null) {
                                    lv_frg_test.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Shown when a paper's answer-show time has not yet arrived. msg carries that time already
     * formatted, and the positive button only logs.
     */
    public void showDanIOSDiaglog(Activity activity, String msg) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(activity).builder()
                .setMsg(msg).setTitle("答案未公布，无法查看试卷").setPositiveTextRedColor()
                .setPositiveButton("知道了", v -> LLog.w("---exit Login---"));
        // These colours replace the builder's defaults after the dialog is built but before it is
        // shown.
        dialog.getBtn_pos().setTextColor(getResources().getColor(R.color.textColor_269));
        dialog.txt_title.setTextColor(getResources().getColor(R.color.textColor_666));
        dialog.txt_msg.setTextColor(getResources().getColor(R.color.textColor_999));
        dialog.show();
    }

    /**
     * Creates a separate fragment whose arguments hold s under BUNDLE_KEY, and leaves the instance
     * it is called on unchanged; init later reads s back into mValue.
     */
    public VpHomeworkListFragment newInstance(String s) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, s);
        VpHomeworkListFragment fragment = new VpHomeworkListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
        // Saved state takes precedence, so the arguments are used only when there is no saved
        // state, as on first creation.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mValue = savedInstanceState.getString(BUNDLE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_KEY, mValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This activity is used to build the adapter and dialogs, to resolve the base URL and to
        // launch the exam activity.
        this.mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mCtx = null;
        // Uses reflection to set the support Fragment's private mChildFragmentManager field to
        // null. Any reflection failure, such as the field not existing, is printed and ignored.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null) {
                return;
            }
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the conditional registration in onCreateView, so unregistering is attempted only
        // when the fragment is registered.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Delivered on the main thread with priority 999. The event index is taken as a position in
     * the most recently loaded list.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnRedoHomeworkEvent event) {
        showExitIOSDiaglog(mCtx, listUserHomeworkListEntity.getList().get(event.getIndex()));
    }

    /**
     * Only the confirm button starts the redo request; the cancel button does nothing.
     */
    public void showExitIOSDiaglog(Activity activity, HomeworkDetailBean entity) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg("重做将会清空已提交的内容，并且不可恢复，是否继续？").setPositiveTextRedColor()
                .setPositiveButton("确认", v ->
                        startRedoHomework(entity))
                .setNegativeButton("取消", v -> {
                }).show();
    }

    private void startRedoHomework(HomeworkDetailBean entity) {
        // Sends homeworkId and userId from the entity as JSON fields, with projectid added as a
        // separate parameter.
        EasyHttp.post("/api/homework/startRedoHomework")
                .json("homeworkId", "" + entity.getHomeworkId())
                .json("userId", "" + entity.getUserId())
                .params("projectid", "15")
                .execute(new ExSimpleCallBack<String>(mCtx) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {

                        LLog.w("String  response: " + response);
                        // Success is judged by the raw response body containing "true"; any other
                        // body opens nothing. The paper URL then uses AppConstant.USERID rather
                        // than the entity's userId and adds redo=1.
                        if (response.contains("true")) {
                            String urlStr = AppConstant.getBaseUrl(mCtx) +
                                    "/myroom/#/singlePaper?homeworkId=" + entity.getHomeworkId()
                                    + "&userId=" + AppConstant.USERID + "&redo=1";
                            if (entity.getHomeworkType().equals("3")) {// 作业类型为3时带参cardQuestion=1
                                urlStr = urlStr + "&cardQuestion=1";
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("urlStr", urlStr);

                            AppTools.startForwardActivity(mCtx, LiveDialogExamsActivity.class, bundle, false);
                        }

                    }
                });
    }

    /**
     * Keeps the data snapshot passed in at load time and maps each clicked position straight to an
     * item in that list.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;

        private ItemClickListener(ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity) {
            this.listUserHomeworkListEntity = listUserHomeworkListEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            HomeworkDetailBean listUserHomeworkEntity = listUserHomeworkListEntity.getList().get(position);

            String urlStr = "";
            // 获取服务端时间戳，没有则用本地当前时间
            long timeStamp = ApiResult.timeStamp;
            if (timeStamp == 0) {
                timeStamp = System.currentTimeMillis();
            }
            // 开始时间不晚于当前时间才能打开该页面
            if (listUserHomeworkEntity.getGmtOpen() <= timeStamp) {
                // The state chooses the URL flag: "0" adds none, "1" adds answerDraft=1, and any
                // other value adds detail=1. For example, state "5" opens with detail=1 once the
                // answer-show time has passed.
                if (listUserHomeworkEntity.getState().equals("0")) {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  0");
                    urlStr = AppConstant.getBaseUrl(mCtx) +
                            "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                            + "&userId=" + AppConstant.USERID;
                } else if (listUserHomeworkEntity.getState().equals("1")) {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  1");
                    urlStr = AppConstant.getBaseUrl(mCtx) +
                            "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                            + "&userId=" + AppConstant.USERID + "&answerDraft=1";
                    // Before the answer show time, the dialog with the formatted answer show time
                    // is shown instead, e.g. now 1000 and answerShowTime 2000 gives the dialog and
                    // nothing opens.
                    if (timeStamp < listUserHomeworkEntity.getAnswerShowTime()) {
                        String s = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                        LLog.w("formatMillisTo:  " + s);
                        showDanIOSDiaglog(mCtx, s);
                        return;
                    }
                } else {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  2");
                    urlStr = AppConstant.getBaseUrl(mCtx) +
                            "/myroom/#/singlePaper?homeworkId=" + listUserHomeworkEntity.getHomeworkId()
                            + "&userId=" + AppConstant.USERID + "&detail=1";
                    // Same answer-show gate as state "1": before that time, only the dialog
                    // appears.
                    if (timeStamp < listUserHomeworkEntity.getAnswerShowTime()) {
                        String s = TimeUtils.formatMillisTo(listUserHomeworkEntity.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                        LLog.w("formatMillisTo:  " + s);
                        showDanIOSDiaglog(mCtx, s);
                        return;
                    }
                }
                // After the close time, the click does nothing. For example, with open 100, close
                // 500 and now 600, it returns here. This runs after the answer gate, so a closed
                // paper whose answers are not yet shown still gets the dialog.
                if (listUserHomeworkEntity.getGmtClose() < timeStamp) {
                    return;
                }
                // The same cardQuestion flag is added in startRedoHomework, so normal and redo
                // URLs agree for this type.
                if (listUserHomeworkEntity.getHomeworkType().equals("3")) {// 作业类型为3时带参cardQuestion=1
                    urlStr = urlStr + "&cardQuestion=1";
                }
                Bundle bundle = new Bundle();
                bundle.putString("urlStr", urlStr);
                AppTools.startForwardActivity(mCtx, LiveDialogExamsActivity.class, bundle, false);
            }
        }
    }
}
