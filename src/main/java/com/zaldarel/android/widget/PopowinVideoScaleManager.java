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

import com.kk.taurus.playerbase.render.AspectRatio;
import com.zaldarel.android.ijkplayer.control.MediaController;

/**
 * The picture scale panel of a player: 16:9, 4:3, fill or fit, shown above the scale button.
 * Choosing one sets the player's aspect ratio.
 */
public class PopowinVideoScaleManager {
    private static final String[] NAMES = {"16:9", "4:3", "铺满", "适应"};
    private static final AspectRatio[] RATIOS = {AspectRatio.AspectRatio_16_9, AspectRatio.AspectRatio_4_3,
            AspectRatio.AspectRatio_MATCH_PARENT, AspectRatio.AspectRatio_FIT_PARENT};

    protected final MediaController controller;
    protected PopupWindow popupWindow;

    public PopowinVideoScaleManager(MediaController controller, Activity activity) {
        this.controller = controller;
    }

    public void createpopupView(Activity activity, View anchor) {
        createpopupView(activity);
        show(anchor);
    }

    protected void createpopupView(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#CC000000"));
        for (int i = 0; i < NAMES.length; i++) {
            final AspectRatio ratio = RATIOS[i];
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (10 * density);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.setAspectRatio(ratio);
                    popupWindow.dismiss();
                }
            });
            list.addView(item);
        }
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the panel above anchor.
     */
    public void show(View anchor) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2,
                -(anchor.getHeight() + content.getMeasuredHeight()));
    }
}
