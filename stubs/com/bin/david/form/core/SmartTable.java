// Replacement for the SmartTable library: shows a list of annotated row objects as a table, a title
// row from the class's com.bin.david.form.annotation.SmartTable name, a header row from the
// SmartColumn names (ordered by id) and one row per object; with zoom on, a pinch scales the table.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bin.david.form.annotation.SmartColumn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartTable<T> extends HorizontalScrollView {

    private final LinearLayout content;
    private ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPivotX(0);
        content.setPivotY(0);
        addView(content);
    }

    public void setZoom(boolean zoom) {
        scaleDetector = !zoom ? null : new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        scale = Math.max(0.5f, Math.min(3f, scale * detector.getScaleFactor()));
                        content.setScaleX(scale);
                        content.setScaleY(scale);
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(ev);
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setData(List<T> data) {
        content.removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        Class<?> type = data.get(0).getClass();
        com.bin.david.form.annotation.SmartTable table = type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
        if (table != null && table.name().length() > 0) {
            TextView title = cell(table.name());
            title.setGravity(Gravity.CENTER);
            content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.getAnnotation(SmartColumn.class) != null) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        Collections.sort(columns, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(SmartColumn.class).id(), b.getAnnotation(SmartColumn.class).id());
            }
        });
        TableLayout grid = new TableLayout(getContext());
        TableRow header = new TableRow(getContext());
        for (Field field : columns) {
            header.addView(cell(field.getAnnotation(SmartColumn.class).name()));
        }
        grid.addView(header);
        for (T item : data) {
            TableRow row = new TableRow(getContext());
            for (Field field : columns) {
                Object value;
                try {
                    value = field.get(item);
                } catch (IllegalAccessException e) {
                    value = null;
                }
                row.addView(cell(value == null ? "" : String.valueOf(value)));
            }
            grid.addView(row);
        }
        content.addView(grid);
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.LTGRAY);
        tv.setBackground(border);
        return tv;
    }
}
