/*
 * Shows four fixed strings in a list inside a window that hugs the bottom of the screen. onCreate
 * sets the layout, then requestLayoutWindow resizes and places the window, and finally the list
 * view gets an AnswerDialog1seAdapter over the strings.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import com.zaldarel.android.R;
import com.zaldarel.android.ui.adapter.AnswerDialog1seAdapter;

import java.util.ArrayList;

public class Answer1DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer1_dialog);
        requestLayoutWindow();
        ListView lv_spinner=findViewById(R.id.lv_spinner);
        ArrayList<String> list = new ArrayList<>();
        list.add("北京");
        list.add("上海");
        list.add("广州");
        list.add("深圳");
        lv_spinner.setAdapter(new AnswerDialog1seAdapter(this,list));
    }

    private void requestLayoutWindow() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The height is half the display height and the width is the full width, so a 1080 by 1920
        // display gives a 1080 by 960 window, which Gravity.BOTTOM then pins to the lower edge.
        attributes.height = (int) (defaultDisplay.getHeight() * 0.5f);
        attributes.width = (int) (defaultDisplay.getWidth() * 1.0f);
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
