package com.zaldarel.android.widget.emojivertical;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.emojihorizantal.EmojiConversionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji panel under a chat input: pages of emoji in the root's emoji_viewpage, one dot per
 * page in emoji_cursor. A tap puts the emoji's code into the input (shown as its image); the
 * last cell of a page deletes backwards, a whole code at a time. Page changes go through the
 * handler as message what (arg1 = page), which hands them back to refreshWidgetUI.
 */
public class EmojiWidget {
    private static final Pattern LAST_CODE = Pattern.compile("face\\[\\w+\\]$");

    private final Context context;
    private final EditText editText;
    private final LinearLayout cursor;
    private final int columns;
    private final int perPage;

    public EmojiWidget(View root, Context context, int what, Handler handler, EditText editText) {
        this(root, context, what, handler, editText, 7, 3);
    }

    protected EmojiWidget(View root, Context context, final int what, final Handler handler, EditText editText,
                          int columns, int rows) {
        this.context = context;
        this.editText = editText;
        this.columns = columns;
        this.perPage = columns * rows - 1;
        EmojiConversionUtils.INSTANCE.init(context);
        ViewPager pager = (ViewPager) root.findViewById(R.id.emoji_viewpage);
        cursor = (LinearLayout) root.findViewById(R.id.emoji_cursor);
        final int pages = (EmojiConversionUtils.NAMES.length + perPage - 1) / perPage;
        if (cursor != null) {
            cursor.removeAllViews();
            for (int i = 0; i < pages; i++) {
                View dot = new View(context);
                int size = dp(6);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, 0, size / 2, 0);
                cursor.addView(dot, lp);
            }
            showPage(0);
        }
        if (pager == null) {
            return;
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(what, position, 0));
                }
            }
        });
    }

    public void refreshWidgetUI(Message msg) {
        showPage(msg.arg1);
    }

    private void showPage(int page) {
        if (cursor == null) {
            return;
        }
        for (int i = 0; i < cursor.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.parseColor("#888888") : Color.parseColor("#DDDDDD"));
            cursor.getChildAt(i).setBackground(dot);
        }
    }

    private View createPage(int page) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(columns);
        int cell = dp(40);
        int start = page * perPage;
        int end = Math.min(start + perPage, EmojiConversionUtils.NAMES.length);
        for (int i = start; i < end; i++) {
            final int index = i;
            ImageView face = new ImageView(context);
            face.setScaleType(ImageView.ScaleType.CENTER);
            face.setImageDrawable(EmojiConversionUtils.INSTANCE.getDrawable(context, index));
            face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insert(index);
                }
            });
            grid.addView(face, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cell, cell)));
        }
        TextView delete = new TextView(context);
        delete.setText("⌫");
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBackwards();
            }
        });
        grid.addView(delete, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cell, cell)));
        return grid;
    }

    private void insert(int index) {
        if (editText == null) {
            return;
        }
        String code = EmojiConversionUtils.INSTANCE.codeOf(index);
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end),
                EmojiConversionUtils.INSTANCE.getExpressionString(context, code));
    }

    private void deleteBackwards() {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        Matcher matcher = LAST_CODE.matcher(text.subSequence(0, end));
        int start = matcher.find() ? matcher.start() : end - 1;
        text.delete(start, end);
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
