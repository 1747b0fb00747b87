/*
 * Adds an eye-protection tint to activities by placing a full-size FrameLayout over the
 * android.R.id.content container and changing its background color. openEye creates the overlay on
 * first use, greys the status bar and tints the overlay at the lightest level. closeEye makes the
 * overlay transparent again and restores an immersive status bar. The overlay is kept and reused
 * rather than added again.
 */
package com.zaldarel.android.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.com.statusbarutil.StatusBarUtil;

public abstract class BaseEyeActivity extends AppCompatActivity {
    private ViewGroup content;
    private FrameLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Added last, the overlay draws above the activity's existing content views.
     */
    protected void initEye() {
        content = (ViewGroup) findViewById(android.R.id.content);
        view = new FrameLayout(this);
        view.setBackgroundColor(0);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        content.addView(view, params);
    }
    public void openEye() {
        try {
            if (view==null||content==null) initEye();
            StatusBarUtil.setStatusBarColor(this,Color.LTGRAY);
            view.setBackgroundColor(getFilterColor(10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeEye() {
        if (view!=null)
            view.setBackgroundColor(0);
        StatusBarUtil.setImmersiveStatusBar(this,true);
    }

    /**
     * @param value 10--80 之间
     *              护眼颜色，10(淡)--80(深)
     */
    public int getFilterColor(int value) {
        // Clamps the value into 10..80 and scales it by value/80. Example: 10 gives 0.125, so
        // alpha 22, red 176, green 158 and blue 52; 80 gives alpha 180, red 10, green 10 and blue
        // 0.
        if (value<10){
            value = 10;
        } else if (value>80){
            value = 80;
        }
        float percentage = (float)value/ (float)(80);
        int a = (int) (percentage*180);
        int r = (int) (200-190*percentage);
        int g = (int) (180-170*percentage);
        int b = (int) (60-percentage*60);
        Log.i("护眼", "护眼模式颜色: "+a);
        Log.i("护眼", "护眼模式颜色: "+r);
        Log.i("护眼", "护眼模式颜色: "+g);
        Log.i("护眼", "护眼模式颜色: "+b);
        return Color.argb(a, r, g, b);
    }


}
