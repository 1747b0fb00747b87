/*
 * Shows an in-lesson questionnaire in a dialog-style window set to 90% of the screen. The page
 * address is built from the questionnaire and course entities passed in the intent. A notice
 * dialog is shown at once on top of it. When page script calls closeQuestionnaire, the activity
 * forwards the course entity to the matching course screen. It chooses that screen by courseware
 * type and, for unlisted types, by the source file suffix. onDestroy tears the WebView down.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.widget.ConfirmAlertDialog;

/**
 * 课中反馈问卷
 */

public class LivePreFeedbackQuestionnaireActivity extends Activity {

    WebView web_feedback;
    ImageView iv_attachment_rec_back;

    private SuperWebViewClient webViewClient;
    private String url;

    private boolean isLoaded = false;
    /**
     * Both entities arrive as serializable extras under "feedEntity" and "courseDetailEntity".
     */
    private FeedbackQuestionnaireEntity questionnaireEntity;
    private CourseWareInfoEntity courseDetailEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_feedback_questionnaire);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            questionnaireEntity = (FeedbackQuestionnaireEntity) intent.getSerializableExtra("feedEntity");
            courseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        // Touching outside is ignored, so the back image or the page is the only way to leave.
        setFinishOnTouchOutside(false);
        requestLayoutWindow();
        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the questionnaire entity is checked here. Without it the WebView is never loaded,
        // but the back image still closes the window.
        if (questionnaireEntity == null) return;
        // The query holds bare values with no names, in fixed order: course courseware id, course
        // id, questionnaire courseware id. For example, with ids 7, 12, 3 and 12 the URL ends in
        // "/liveAnswer/7?12&3&12".
        url = AppConstant.getBaseUrl(this) + "/myroom/#/simplify/questionnaire/liveAnswer/" +
                questionnaireEntity.getData().getQuestionnaireId()
                + "?" + courseDetailEntity.getData().getCourseWareId()
                + "&" + courseDetailEntity.getData().getCourseId()
                + "&" + questionnaireEntity.getData().getCourseWareId();
        // The token cookie is set before loadUrl so that the first request carries it.
        String my_token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        GloableWebUtils.setCookieHeader(this, my_token);
        GloableWebUtils.initWebViewSettings(web_feedback);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_feedback.setWebViewClient(webViewClient);
        // Page script reaches closeQuestionnaire through the "Android" object.
        web_feedback.addJavascriptInterface(this, "Android");
        web_feedback.loadUrl(url, X5Util.setHeaders(this));
        // The notice is shown right after loading starts and sits over the questionnaire.
        showExitIOSDiaglog(this);

    }

    public void showExitIOSDiaglog(final Activity context) {
        new ConfirmAlertDialog(context).builder().setMsg("您必须提交当前问卷后,才能进行学习")
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Logs page events, runs imgReset once after the first finished page, and cancels loads with
     * SSL errors.
     */
    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LLog.w("--onPageFinished---");
            // isLoaded limits imgReset to the first onPageFinished of this activity.
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_feedback);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A certificate failure cancels the load, and the page is not shown.
            handler.cancel();
        }
    }

    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 720 x 1280 display gives a 648 x 1152 window.
        p.height = (int) (d.getHeight() * 0.9F); //高度设置为屏幕的0.9
        p.width = (int) (d.getWidth() * 0.9F); //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.CENTER); //设置居中

    }


    /**
     * Called from page script on submit. It puts courseDetailEntity into a bundle and opens the
     * screen for that courseware's type.
     */
    @JavascriptInterface
    public void closeQuestionnaire() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        String courseWareType = courseDetailEntity.getData().getCourseWareType();

        // Types "1", "3", "4" and "5" all open Live2CourseActivity. "2" opens LittleTalkActivity
        // and "10" opens GrapTextCourseActivity.
        switch (courseWareType) {
            case "5":
                AppTools.startForwardActivity(LivePreFeedbackQuestionnaireActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "1":  // 直播课
                AppTools.startForwardActivity(LivePreFeedbackQuestionnaireActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "2":   //小课
                AppTools.startForwardActivity(LivePreFeedbackQuestionnaireActivity.this, LittleTalkActivity.class, bundle, true);
                break;
            case "3":  // 录播课
                AppTools.startForwardActivity(LivePreFeedbackQuestionnaireActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "4":  // 公开课
                AppTools.startForwardActivity(LivePreFeedbackQuestionnaireActivity.this, Live2CourseActivity.class, bundle, true);
                break;
            case "10":
                // 拍照上传课
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11": //双师课
                // The double-teacher screen takes the entity directly instead of the bundle.
                DoubleTeacherActivity.startToActivity(LivePreFeedbackQuestionnaireActivity.this, courseDetailEntity);
                break;
            default:
                // Other types fall back on the file suffix. Matching is exact and case-sensitive,
                // so "MP4" and a null suffix go to GoToWdk.
                String sourceSuffix = courseDetailEntity.getData().getSourceSuffix();
                switch (String.valueOf(sourceSuffix)) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        // For example, type "7" with suffix "mov" lands here, while type "7" with
                        // suffix "mp3" opens the audio screen.
                        AppTools.startForwardActivity(LivePreFeedbackQuestionnaireActivity.this, Video2CourseActivity.class, bundle, true);
                        break;
                    case "mp3":
                        AppTools.startForwardActivity(LivePreFeedbackQuestionnaireActivity.this, AudioCourseActivity.class, bundle, true);
                        break;
                    default:
                        // Any suffix not listed above, including "pdf" or "MP4", goes here with
                        // the same bundle.
                        AppTools.GoToWdk(LivePreFeedbackQuestionnaireActivity.this, bundle, true);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (web_feedback != null) {
            // Script is turned off and the view is emptied before destroy. The field is set to
            // null afterwards so no later code touches the destroyed view.
            web_feedback.stopLoading();
            web_feedback.getSettings().setJavaScriptEnabled(false);
            web_feedback.clearHistory();
            web_feedback.clearView();
            web_feedback.removeAllViews();
            web_feedback.destroy();
            web_feedback = null;
        }
        super.onDestroy();
    }


}
