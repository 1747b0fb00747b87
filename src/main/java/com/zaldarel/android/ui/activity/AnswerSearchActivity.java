/*
 * Search screen that hands the typed text back to the screen that opened it, as the "search_key"
 * extra with RESULT_OK. An optional "title" extra replaces the title bar text and also switches
 * the search hint. Both the search action and the back action close the screen. Only a non-empty
 * input sets a result, so the caller sees the default canceled result in every other case.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.customview.Search_Linear;

public class AnswerSearchActivity extends BaseEyeActivity {

    /**
     * Assigned by the binding class during ButterKnife.bind, so these fields are null until
     * onCreate has called bind and must stay non-private.
     */
    Search_Linear mLLSearch;
    TitleBar tb_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_search);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // bind has to run after setContentView, when the views exist, and before tb_title_bar and
        // mLLSearch are used below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            // With a missing or empty title, the layout's own title and hint stay as they are.
            if (!TextUtils.isEmpty(title)) {
                tb_title_bar.setTitle(title);
                mLLSearch.setHint("搜索试卷");
            }
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        //点击搜索
        mLLSearch.setOnSearchListener(new Search_Linear.OnSearchListener() {
            @Override
            public void onSearch(String input) {
                // An empty search only closes the screen, so the caller gets no search_key.
                if (!TextUtils.isEmpty(input))
                    AnswerSearchActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("search_key", input));
                finish();
            }

            @Override
            public void clearedit() {

            }

            @Override
            public void back() {
                // Back from the search box closes without a result, the same as the title bar's
                // left button.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@link OnTitleBarListener}
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // The left title button closes the screen without setting a result.
            finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
        }
    }
}
