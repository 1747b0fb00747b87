package com.zaldarel.android.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activities that host Fragmentation fragments (loadRootFragment and the rest come
 * from SupportActivity).
 */
public class BaseSupportActivity extends SupportActivity {
}
