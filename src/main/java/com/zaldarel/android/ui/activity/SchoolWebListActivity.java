/*
 * Shows the pages in UlimtApplication's schoolweblist in a horizontal RecyclerView, with a
 * WebListIndicatorView tracking the first visible page. Deleting a page resizes the indicator and
 * moves it back to index 0. Tapping a page opens SchoolIntroWebActivity with that entry as
 * "schoolurl" and closes this screen.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.ui.adapter.SchoolWebNewAdapter;
import com.zaldarel.android.widget.WebListIndicatorView;

public class SchoolWebListActivity extends AppCompatActivity {

    RecyclerView vp_webview;
    SchoolWebNewAdapter schoolWebNewAdapter;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolweblist);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#cfcfcf"));

        initview();
    }


    /**
     * The page indicator. Its size follows the list length, and its current index follows
     * scrolling.
     */
    WebListIndicatorView myindicatorview;

    private void initview() {
        vp_webview = (RecyclerView) findViewById(R.id.vp_webview);
        myindicatorview = (WebListIndicatorView) findViewById(R.id.myindicatorview);
        schoolWebNewAdapter = new SchoolWebNewAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        // The horizontal orientation lays the pages out side by side, so scrolling moves between
        // them.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vp_webview.setAdapter(schoolWebNewAdapter);
        vp_webview.setLayoutManager(linearLayoutManager);
        schoolWebNewAdapter.setDatas(UlimtApplication.getInstance().getSchoolweblist());
        // The indicator's size is taken from the list length. For example, three stored pages give
        // size 3.
        myindicatorview.setMaxSize(UlimtApplication.getInstance().getSchoolweblist().size());
        vp_webview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the first item that is even partly visible. For example, while the view is
                // halfway between pages 0 and 1, the index stays 0.
                int i = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                myindicatorview.setCurIndex(i);
            }
        });

        schoolWebNewAdapter.setOnClickListener(new SchoolWebNewAdapter.OnClickListener() {
            @Override
            public void onDeleteClickListener(int position) {
                schoolWebNewAdapter.removeData(position);
                // After the adapter removes the page, the size is read again from the application
                // list, and the indicator returns to the first page.
                myindicatorview.setMaxSize(UlimtApplication.getInstance().getSchoolweblist().size());
                myindicatorview.setCurIndex(0);
            }

            @Override
            public void onAllClickListener(int position) {
                // The position indexes the application's list, and the entry is cast to String to
                // serve as the URL extra.
                startActivity(new Intent(SchoolWebListActivity.this, SchoolIntroWebActivity.class).putExtra("schoolurl", (String) UlimtApplication.getInstance().getSchoolweblist().get(position)));
                finish();
            }
        });

    }


    /**
     * Only calls super, so nothing extra is released when the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
