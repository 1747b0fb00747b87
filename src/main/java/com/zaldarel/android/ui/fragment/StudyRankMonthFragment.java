package com.zaldarel.android.ui.fragment;

/**
 * The monthly study ranking: StudyRankWeekFragment asking for queryCycle "2".
 */
public class StudyRankMonthFragment extends StudyRankWeekFragment {

	@Override
	protected String queryCycle() {
		return "2";
	}
}
