/*
 * Plays a live stream in a small overlay window drawn above other apps, using the URL passed in
 * the "liveurl" extra. onCreate sets the window's type, flags, size and position. Each start
 * command inflates the view, starts playback through LiveController2 and adds the window, but only
 * if overlay permission is granted. Dragging the video moves the window. A short tap finishes a
 * fixed set of activities. The close icon stops the service, and onDestroy releases the player and
 * removes the window. The static isStarted flag is true from onCreate until onDestroy.
 */
package com.zaldarel.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.zaldarel.android.R;
import com.zaldarel.android.ijkplayer.LiveController2;
import com.zaldarel.android.ui.activity.H5BuyCarActivity;
import com.zaldarel.android.ui.activity.H5GoodsDetailActivity;
import com.zaldarel.android.ui.activity.PayCourseActivity;
import com.zaldarel.android.ui.activity.PayCourseWareActivity;
import com.zaldarel.android.ui.activity.TimeTableActivity;
import com.zaldarel.android.utils.PUtil;

public class LittleLiveService extends Service {

    private LiveController2 liveController;

    public static boolean isStarted;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private View displayView;

    String getliveurl;//流地址

    boolean isLongClick;//是否长按

    long timeDown;//按下时间

    long timeMove;//拖动时间

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the app underneath. NOT_TOUCH_MODAL passes touches
        // outside the small window to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Size and start position are given in dp and converted to pixels for the window manager.
        layoutParams.width = PUtil.dip2px(this, 169);
        layoutParams.height = PUtil.dip2px(this, 104);
        layoutParams.x = PUtil.dip2px(this, 214);
        layoutParams.y = PUtil.dip2px(this, 309);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Android restarts a sticky service with a null intent: there is no stream to show then.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        getliveurl = intent.getStringExtra("liveurl");
        showFloatingWindow(intent);
        // The superclass returns START_STICKY, which is why the null-intent case above can happen.
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatingWindow(final Intent intent) {
        // Without the overlay permission nothing is inflated, and displayView stays null.
        if (Settings.canDrawOverlays(this)) {
            displayView = LayoutInflater.from(this).inflate(R.layout.service_littlelive, null);
            final FrameLayout rootView = displayView.findViewById(R.id.video_Container);
            ImageView ivDismiss = displayView.findViewById(R.id.iv_close);
            liveController = new LiveController2(rootView, this);
            liveController.init();
            liveController.setDataSource(getliveurl, "");
            // The listener goes on the controller's cover layout, which lies over the video, so
            // touches on the picture drive dragging and tapping.
            liveController.mControllerCover.liveControlLayout.setOnTouchListener(new FloatingOnTouchListener());
            if (liveController != null) {
                liveController.play();
            }
            ivDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The starting intent names this service, so this stops it and runs onDestroy.
                    LittleLiveService.this.stopService(intent);
                }
            });
            windowManager.addView(displayView, layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        if (liveController != null) {
            // The player is released before its view is removed from the window.
            liveController.destroy();
            liveController = null;
        }
        // the view only exists when the overlay permission was granted
        if (displayView != null) {
            // Removes the window at once rather than on a later layout pass, so it is gone before
            // the service finishes.
            windowManager.removeViewImmediate(displayView);
        }
        isStarted = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * x and y hold the last raw screen position seen. Each move shifts the window by the change
     * since the previous event. Example: down at (300,500), then move to (310,495) shifts the
     * window 10 px right and 5 px up.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("LittleLive", "ACTION_DOWN: ");
                    timeDown = System.currentTimeMillis();
                    isLongClick = false;
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    Log.i("LittleLive", "ACTION_MOVE: " + "nowX:" + nowX + " nowY:" + nowY);
                    timeMove = System.currentTimeMillis();
                    // A move that comes more than 100 ms after the down marks the gesture as a
                    // drag. Earlier moves still shift the window but leave it counted as a tap.
                    if (timeMove - timeDown > 100) {
                        isLongClick = true;
                    }
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(displayView, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture with no drag is treated as a tap. Each listed activity is finished
                    // only if it currently exists.
                    if (!isLongClick) {
                        if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.H5GoodsDetailActivity")) {
                            ActivityUtils.finishActivity(H5GoodsDetailActivity.class);
                        }
                        if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.PayCourseActivity")) {
                            ActivityUtils.finishActivity(PayCourseActivity.class);
                        }
                        if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.PayCourseWareActivity")) {
                            ActivityUtils.finishActivity(PayCourseWareActivity.class);
                        }
                        if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.TimeTableActivity")) {
                            ActivityUtils.finishActivity(TimeTableActivity.class);
                        }
                        if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.H5BuyCarActivity")) {
                            ActivityUtils.finishActivity(H5BuyCarActivity.class);
                        }
                    }
                    break;
            }
            // Returning true consumes every event, so the cover's own click handling never sees
            // these touches.
            return true;
        }
    }

}
