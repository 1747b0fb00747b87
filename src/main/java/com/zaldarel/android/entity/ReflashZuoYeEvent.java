package com.zaldarel.android.entity;

/**
 * Posted after a homework answer is submitted, so the homework list reloads.
 */
public class ReflashZuoYeEvent {
    private String message;

    public ReflashZuoYeEvent(String message) {
        this.message = message;
    }
}
