/*
 * Has no state, so an instance tells nothing beyond its own type.
 */
package com.zaldarel.android.ui.listener;

public class IM_BackInfoFragEvent {
}
