package com.zaldarel.android.widget.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart of the answer-sheet results: one coloured slice per option sized by its value,
 * with the option's label in a legend beside the pie. An adapter turns the caller's items into
 * values and labels; with noData set the slices are drawn grey.
 */
public class ArcView extends View {
    private static final int[] COLORS = {
            Color.parseColor("#1890FF"), Color.parseColor("#52C41A"), Color.parseColor("#FAAD14"),
            Color.parseColor("#F5222D"), Color.parseColor("#722ED1"), Color.parseColor("#13C2C2"),
            Color.parseColor("#EB2F96")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<Double> values = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private boolean noData;
    private int maxNum = Integer.MAX_VALUE;

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Draws at most maxNum slices.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    public abstract class ArcViewAdapter<T> {

        public abstract double getValue(T object);

        public abstract String getText(T object);

        public void setData(List<T> list, boolean isNoData) {
            values.clear();
            texts.clear();
            for (T item : list) {
                values.add(getValue(item));
                texts.add(getText(item));
            }
            noData = isNoData;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.min(maxNum, values.size());
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += Math.max(0, values.get(i));
        }
        float density = getResources().getDisplayMetrics().density;
        float legendWidth = getWidth() / 2f;
        float size = Math.min(getWidth() - legendWidth, getHeight()) - 8 * density;
        if (count == 0 || total <= 0 || size <= 0) {
            return;
        }
        float left = 4 * density;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        float start = -90;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            float sweep = (float) (360 * Math.max(0, values.get(i)) / total);
            paint.setColor(noData ? Color.parseColor("#D9D9D9") : COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        start = -90;
        for (int i = 0; i < count; i++) {
            float sweep = (float) (360 * Math.max(0, values.get(i)) / total);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        float lineHeight = paint.getTextSize() * 1.6f;
        float x = getWidth() - legendWidth + 8 * density;
        float y = (getHeight() - lineHeight * count) / 2f + lineHeight / 2f;
        float box = paint.getTextSize() * 0.8f;
        for (int i = 0; i < count; i++) {
            paint.setColor(noData ? Color.parseColor("#D9D9D9") : COLORS[i % COLORS.length]);
            canvas.drawRect(x, y - box / 2, x + box, y + box / 2, paint);
            paint.setColor(Color.parseColor("#333333"));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(texts.get(i), x + box * 1.5f, y - (fm.ascent + fm.descent) / 2, paint);
            y += lineHeight;
        }
    }
}
