// Replacement for the XTabLayout library: the support design TabLayout, whose Tab,
// OnTabSelectedListener, setupWithViewPager and TabItem children are what callers use.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
