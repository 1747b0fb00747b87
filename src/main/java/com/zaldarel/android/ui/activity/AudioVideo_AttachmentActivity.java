/*
 * Shows the attachment list of a course ware and opens a tapped attachment in
 * LiveDialogAttachmentActivity. On creation it loads the list for the cwId intent extra. It then
 * listens on EventBus for summary events carrying another course ware and reloads for that id, at
 * most once per second. Each load calls getWareAttachList, and an empty result or an error shows
 * the placeholder image instead of the list. A new click listener is built with each successful
 * response, so item positions index the same data the adapter shows.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.CourseWareAttachListEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ui.adapter.CommomSourceAdapter;
import com.zaldarel.android.ui.fragment.VpHomworkFragment;
import com.zaldarel.android.ui.listener.OnSummaryMessageEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件
 */
public class AudioVideo_AttachmentActivity extends BaseEyeActivity {

    /**
     * Argument key under which newInstance stores the fragment's text.
     */
    protected static final String BUNDLE_KEY = "/bundle/key";
    private CommomSourceAdapter adapter;
    private int courseId;
    private int courseWareId;
    private Activity mCtx = this;
    private int cwId;
    /**
     * Time of the last accepted summary event, used with TIME_INTERVAL as a one-second throttle;
     * the starting value 0 lets the first event through.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;

    /**
     * Assigned by the generated view binding during ButterKnife.bind in initview, so these are
     * null until that call.
     */
    TitleBar tb_title_bar;
    ListView listView_attachment;
    ImageView iv_no_content;

    /**
     * 关闭activity时增加动画
     */
    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the exit animation replaces the default close
        // transition of this finish.
        overridePendingTransition(0, R.anim.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_attachment);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // initview must run before the load: it binds the views the callbacks touch and reads
        // cwId, which is 0 when the extra is absent.
        initview();
        getWareAttachList(cwId);
    }

    private void initview() {
        ButterKnife.bind(this);
        cwId = getIntent().getIntExtra("cwId",0);
        // A summary event still pending here was left by another course screen (only the live
        // course posts it sticky), so it is dropped and the caller's cwId list stays.
        EventBus.getDefault().removeStickyEvent(OnSummaryMessageEvent.class);
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    }
    /**
     * 接收EventBus事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEventMainThread(OnSummaryMessageEvent event) {
        // Removing the event first keeps it from being delivered again to a later registration,
        // even when the throttle below drops it.
        EventBus.getDefault().removeStickyEvent(event);// 移除粘性事件
        long currentTime = System.currentTimeMillis();
        // Example: with mLastClickTime 0, an event at 5000 ms passes (5000 > 1000) and sets the
        // mark; one at 5600 ms gives 600 and is ignored; one at 6100 ms gives 1100 and passes.
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            CourseWareInfoEntity courseWareInfoEntity = event.getCourseWareInfoEntity();
            if (courseWareInfoEntity != null) {
                courseId = courseWareInfoEntity.getData().getCourseId();
                courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                getWareAttachList(courseWareId);
            }
        }
    }
    /**
     * Fetches attachments for the given course ware id, sent as a string together with a fixed
     * projectid, and switches between the list and the placeholder on the result. It runs once at
     * startup with the intent id and again for each accepted event.
     */
    private void getWareAttachList(int courseWareId) {
        EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareAttachListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // A failed request shows the same no-content image as an empty result.
                        iv_no_content.setVisibility(View.VISIBLE);
                        listView_attachment.setVisibility(View.GONE);
                    }
                    @Override
                    public void onSuccess(CourseWareAttachListEntity response) {
                        LLog.w("CourseWareAttachListEntity response: " + response);
                        ArrayList<CourseWareAttachListEntity.DataBean> data = response.getData();
                        if (data.size() != 0 && mCtx != null) {
                            iv_no_content.setVisibility(View.GONE);
                            listView_attachment.setVisibility(View.VISIBLE);
                            // Each successful load replaces the adapter with a new one instead of
                            // updating the old one.
                            adapter = new CommomSourceAdapter(mCtx, data);
                            listView_attachment.setAdapter(adapter);
                            //设置listview点击事件
                            listView_attachment.setOnItemClickListener(new ItemClickListener(response));
                        } else {//无数据
                            iv_no_content.setVisibility(View.VISIBLE);
                            listView_attachment.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Opens the tapped attachment. It keeps the response it was created with, so position indexes
     * that response's data list, the same list the adapter was built from.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener{
        private final CourseWareAttachListEntity listEntity;
        private ItemClickListener(CourseWareAttachListEntity listEntity) {
            this.listEntity = listEntity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(listEntity == null){ return; }
            try {
                CourseWareAttachListEntity.DataBean courseWareAttachEntity =  listEntity.getData().get(position);
                Bundle bundle = new Bundle();
                // The entity is passed to the next screen as a Serializable under the key
                // attachEntity.
                bundle.putSerializable("attachEntity", courseWareAttachEntity);
                AppTools.startForwardActivity(mCtx, LiveDialogAttachmentActivity.class, bundle, false);
            }catch (Exception e){
                // A position outside the data list or a failed start is caught and only printed,
                // so the tap does nothing further.
                e.printStackTrace();
            }
        }
    }

    //注销EventBus订阅
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        // The guard skips unregister when this object is not subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //初始化title
    private class TitleBarListener implements OnTitleBarListener{

        @Override
        public void onLeftClick(View view) {
            finish();
        }

        @Override
        public void onTitleClick(View view) {

        }

        @Override
        public void onRightClick(View view) {

        }
    }

    /**
     * Builds a VpHomworkFragment whose arguments hold text under BUNDLE_KEY. It reads and changes
     * no state of this activity.
     */
    public VpHomworkFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY, text);
        VpHomworkFragment f = new VpHomworkFragment();
        f.setArguments(args);
        LLog.w("VpHomworkFragment  newInstance");
        return f;
    }
}
