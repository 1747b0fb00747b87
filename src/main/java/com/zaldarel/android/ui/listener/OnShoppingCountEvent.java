package com.zaldarel.android.ui.listener;

/**
 * Posted when the shopping cart changed, so its count and the course list reload.
 */
public class OnShoppingCountEvent {
}
