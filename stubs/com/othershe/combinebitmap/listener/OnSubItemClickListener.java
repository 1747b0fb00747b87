// Replacement for the CombineBitmap library: told which part of a combined image shown in an
// ImageView was tapped.
package com.othershe.combinebitmap.listener;

public interface OnSubItemClickListener {

    void onSubItemClick(int position);
}
