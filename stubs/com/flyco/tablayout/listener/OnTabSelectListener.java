package com.flyco.tablayout.listener;

/**
 * Replacement for the FlycoTabLayout library: told when a tab is tapped (again).
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
