package com.othershe.combinebitmap.listener;

/**
 * Replacement for the CombineBitmap library: told which part of a combined image shown in an
 * ImageView was tapped.
 */
public interface OnSubItemClickListener {

    void onSubItemClick(int position);
}
