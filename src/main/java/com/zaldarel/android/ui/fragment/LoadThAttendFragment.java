/*
 * Hosts one WebView shared through the static GloableWebUtils.SuperWebview inside this fragment's
 * container, and points it at the attendance course list under the app's base URL. The WebView is
 * created lazily the first time the fragment is shown. On each later show it is moved into
 * fl_webContainer, unless it is already the container's first child. onDestroy tears it down and
 * nulls the static field, so every other user of that field loses it too. When a finished page's
 * URL contains "realtime" or "count", the page client opens a detail activity for that URL, and a
 * RESULT_OK reply reloads the course list. Long-pressing an image opens an enlarge screen, and the
 * data string given to newInstance is kept across recreation under one bundle key.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hb.dialog.myDialog.ActionSheetDialog;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.ThH5AttendDetailActivity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class LoadThAttendFragment extends SupportFragment {
    /**
     * Links the detail activity started in onPageFinished to the reload in onActivityResult.
     */
    public static final int CHECK_REQUEST_CODE = 770;
    /**
     * Static, so every instance of this fragment shares it and the most recent onCreateView wins;
     * onDestroyView nulls it only while it still points at this fragment's own container.
     */
    public static FrameLayout fl_webContainer;
    /**
     * Set in onAttach and cleared in onDetach; the long-click handler and savePic check it for
     * null before building intents.
     */
    private Activity mCtx;
    /**
     * Read from the arguments or saved state in init and written back in onSaveInstanceState;
     * nothing else shown reads it.
     */
    private String mValue;
    /**
     * Not private because the view binding class assigns these fields directly during
     * ButterKnife.bind in onCreateView.
     */
    ImageView iv_no_content;
    TextView tv_frg_title;

    public static LoadThAttendFragment newInstance(String data) {
        Bundle args = new Bundle();
        // Uses "/bundle/key", the same key that init reads and onSaveInstanceState writes.
        args.putString("/bundle/key", data);
        LoadThAttendFragment fragment = new LoadThAttendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created on the first show and then reused, so repeated shows set the same client instance on
     * the shared WebView.
     */
    private SuperWebViewClient webViewClient;

    /**
     * Saved state takes priority over the arguments, and with neither mValue stays null; for
     * example, after a rotation the bundle written by onSaveInstanceState is the one used.
     */
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mValue = savedInstanceState.getString("/bundle/key");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("/bundle/key", mValue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists; building the view does not depend on mValue.
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_th_exams, container, false);
        // Must come before the title is set, because tv_frg_title is only assigned by this
        // binding.
        ButterKnife.bind(this, view);
        // Looked up directly instead of bound, and stored in the static field that onHiddenChanged
        // attaches the WebView to.
        fl_webContainer = (FrameLayout) view.findViewById(R.id.fl_webContainer);
        tv_frg_title.setText("考勤");
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the request-code check; any other result leaves the current page
        // untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CHECK_REQUEST_CODE:
                        // onDestroy may already have destroyed and nulled the WebView, in which
                        // case the reload is skipped.
                        if (GloableWebUtils.SuperWebview == null) break;
                        String url = AppConstant.getBaseUrl(mCtx) + "/aroom/#/school/teaching/attendance/courselist";
                        // Same URL and headers as the load in onHiddenChanged.
                        GloableWebUtils.SuperWebview.loadUrl(url, X5Util.setHeaders(mCtx));
                        break;
                }
                break;
        }
    }

    /**
     * Does real work only when the fragment becomes visible; hiding it only logs. fl_webContainer
     * must already be set by onCreateView, or the first check throws.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LLog.w("onHiddenChanged  hidden:  " + hidden);
        if (!hidden) {
            // Already attached here, so return early and keep the current page instead of
            // reloading it.
            if (fl_webContainer.getChildCount() > 0 && fl_webContainer.getChildAt(0) == GloableWebUtils.SuperWebview) {
                return;
            }
            // Settings, the token cookie and the download listener are applied only when the
            // WebView is created, so a token changed later is not re-applied on later shows.
            if (GloableWebUtils.SuperWebview == null) {
                GloableWebUtils.SuperWebview = (WebView) getLayoutInflater().inflate(R.layout.layout_answe_webview, null);
                GloableWebUtils.initWebViewSettings(GloableWebUtils.SuperWebview);
                GloableWebUtils.setCookieHeader(mCtx, (String) SharePreUtil.getData(mCtx, AppConstant.TOKEN, ""));
                GloableWebUtils.SuperWebview.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            // Hands the download URL to any app that handles ACTION_VIEW; if none
                            // exists, the exception is printed and the download is dropped.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // A view can have only one parent, so it is removed from any earlier container before
            // being added to this one.
            GloableWebUtils.detachSuperContainer();
            GloableWebUtils.attachContainer(fl_webContainer);

            if (webViewClient == null) webViewClient = new SuperWebViewClient();
            GloableWebUtils.SuperWebview.setLongClickable(true);
            GloableWebUtils.SuperWebview.setWebViewClient(webViewClient);
            // Every show that gets past the early return reloads the course list and discards
            // whatever page the WebView had.
            String url = AppConstant.getBaseUrl(mCtx) + "/aroom/#/school/teaching/attendance/courselist";
            GloableWebUtils.SuperWebview.loadUrl(url, X5Util.setHeaders(mCtx));
            // On a long press on an image, the hit-test extra is sent as imageUrl. location is
            // never filled, so both coordinates are 0. The size is 100x160 dp converted to px, e.g.
            // 200x320 px at density 2. Returning false leaves the long click unconsumed.
            GloableWebUtils.SuperWebview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WebView.HitTestResult result = GloableWebUtils.SuperWebview.getHitTestResult();
                    if (null == mCtx) return false;
                    // Only plain images and images inside links go on; any other hit type returns
                    // false so the default long-click handling continues.
                    if (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                            && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) return false;

                    Intent intent = new Intent(mCtx, EnlargeImageDetailActivity.class);
                    intent.putExtra("imageUrl", result.getExtra());
                    int[] location = new int[2];
                    intent.putExtra("locationX", location[0]);// X轴
                    intent.putExtra("locationY", location[1]);// Y轴
                    intent.putExtra("width", PUtil.dip2px(mCtx, 100));// 宽度
                    intent.putExtra("height", PUtil.dip2px(mCtx, 160));// 高度
                    mCtx.startActivity(intent);
                    mCtx.overridePendingTransition(0, 0);
                    LLog.w("HitTestResult:  " + result.getExtra());
                    return false;
                }
            });
        }
    }

    private void savePic() {
        if (mCtx == null) {
            return;
        }
        new ActionSheetDialog(mCtx)
                .builder()
                .addSheetItem("男", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                            }
                        })
                .addSheetItem("女", null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                            }
                        }).show();
    }

    /**
     * Logs navigation and diverts pages whose URL marks them as detail views into their own
     * activity.
     */
    private class SuperWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("shouldOverrideUrlLoading:  " + url);
            // Falls back to the base behaviour, so the WebView itself loads the URL.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LLog.w("onPageFinished:  " + url);
            // imgReset runs for every finished page, before the URL check.
            GloableWebUtils.imgReset(GloableWebUtils.SuperWebview);
            // For example, a URL containing "count" starts ThH5AttendDetailActivity with that URL
            // and the title text, and the base onPageFinished is skipped for it.
            if (url.contains("realtime")|| url.contains("count")) {
                Intent intent = new Intent(mCtx, ThH5AttendDetailActivity.class);
                intent.putExtra("urlStr", url);
                intent.putExtra("title", "考勤");
                // Started from the fragment, so the result arrives in this fragment's
                // onActivityResult.
                startActivityForResult(intent, CHECK_REQUEST_CODE);
            } else {
                super.onPageFinished(view, url);
            }
        }
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Clears the static field only while it refers to this fragment's own container, so a
        // newer instance's container is not dropped.
        if (root != null && fl_webContainer != null && fl_webContainer == root.findViewById(R.id.fl_webContainer)) {
            fl_webContainer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroys the shared WebView for all users of GloableWebUtils; the next
        // onHiddenChanged(false) builds a new one.
        if (GloableWebUtils.SuperWebview != null) {
            ViewParent parent = GloableWebUtils.SuperWebview.getParent();
            // Removed from its parent before destroy, so no container keeps holding a destroyed
            // view.
            if (parent != null) {
                ((ViewGroup) parent).removeView(GloableWebUtils.SuperWebview);
            }
            GloableWebUtils.SuperWebview.stopLoading();
            GloableWebUtils.SuperWebview.getSettings().setJavaScriptEnabled(false);
            GloableWebUtils.SuperWebview.clearHistory();
            GloableWebUtils.SuperWebview.clearView();
            GloableWebUtils.SuperWebview.removeAllViews();
            GloableWebUtils.SuperWebview.destroy();
            // Nulling lets onHiddenChanged and onActivityResult see that the WebView is gone.
            GloableWebUtils.SuperWebview = null;
        }

        super.onDestroy();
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
}
