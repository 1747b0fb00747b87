// Replacement for the FlycoTabLayout library: the title and icons (drawable ids, 0 for none) of one
// tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
