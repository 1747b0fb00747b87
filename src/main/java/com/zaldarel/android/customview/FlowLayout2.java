package com.zaldarel.android.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldarel.android.widget.FlowLayout;

/**
 * The small-class video wall: the video tiles flow in rows like a {@link FlowLayout}.
 */
public class FlowLayout2 extends FlowLayout {

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
