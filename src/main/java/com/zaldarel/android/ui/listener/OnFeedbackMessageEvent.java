package com.zaldarel.android.ui.listener;

/**
 * No members, so only its type tells one instance from another.
 */
public class OnFeedbackMessageEvent {
}
