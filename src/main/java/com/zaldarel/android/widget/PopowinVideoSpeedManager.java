package com.zaldarel.android.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldarel.android.ijkplayer.control.MediaController;
import com.zaldarel.android.ijkplayer.cover.ControllerCover;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;

/**
 * The playback speed panel of a recorded course: a column of rates at the right of the screen.
 * Choosing one plays the course at that rate, shows it on the player's speed button and tells the
 * listener, which keeps the rate for the study record.
 */
public class PopowinVideoSpeedManager {
    private static final double[] RATES = {0.75, 1.0, 1.25, 1.5, 2.0};

    protected final Activity activity;
    protected final MediaController controller;
    protected final ControllerCover controllerCover;
    private SpeedRateListener speedRateListener;
    private PopupWindow popupWindow;
    private double currentRate = 1.0;

    public PopowinVideoSpeedManager(Activity activity, MediaController controller, ControllerCover controllerCover) {
        this.activity = activity;
        this.controller = controller;
        this.controllerCover = controllerCover;
    }

    /**
     * cameraController is the teacher camera played beside the course video; it has no speed of
     * its own.
     */
    public PopowinVideoSpeedManager(Activity activity, MediaController controller, ControllerCover controllerCover,
                                    MediaController cameraController) {
        this(activity, controller, controllerCover);
    }

    public void SpeedRateListener(SpeedRateListener speedRateListener) {
        this.speedRateListener = speedRateListener;
    }

    public void createpopupView(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        list.setBackgroundColor(Color.parseColor("#CC000000"));
        for (final double rate : RATES) {
            TextView item = new TextView(activity);
            item.setText(rateText(rate));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(rate == currentRate ? Color.parseColor("#1890FF") : Color.WHITE);
            int pad = (int) (12 * density);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRateChosen(rate);
                }
            });
            list.addView(item);
        }
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    private void onRateChosen(double rate) {
        currentRate = rate;
        if (controller != null && controller.mAssist != null) {
            controller.mAssist.setSpeed((float) rate);
        }
        if (controllerCover != null) {
            controllerCover.getmSpeed().setText(rateText(rate));
        }
        if (speedRateListener != null) {
            speedRateListener.onToggleSpeed(rate);
        }
        popupWindow.dismiss();
    }

    private static String rateText(double rate) {
        return rate + "X";
    }
}
