// Replacement for the othershe CalendarView library: told the day tapped and its view.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {

    void onSingleChoose(View view, DateBean date);
}
