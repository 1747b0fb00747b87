package com.zaldarel.android.ui.activity;

import android.os.Bundle;

/**
 * 作业搜索：与 AnswerSearchActivity 相同，把输入的关键字以 "search_key" 交回作业列表
 */
public class SearchZuoYeActivity extends AnswerSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLLSearch.setHint("搜索作业");
    }
}
