/*
 * A teacher picker: it receives a teacher list through the "CourseTeachersEntity" extra, shows it
 * in a list, and finishes with a result. A tapped row returns that teacher's "userId" and
 * "RealName". The title bar back arrow and the system back button both return a userId of -1.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.TeacherByRelationEntity;
import com.zaldarel.android.ui.adapter.AnsweChoseThsAdapter;

public class AnswerChoseTeachersActivity extends BaseEyeActivity implements AdapterView.OnItemClickListener {

    TitleBar tb_title_bar;
    ListView lv_mlist_notices;
    ImageView iv_no_content;
    FrameLayout fl_lodding;


    /**
     * Set only from the launching intent; onItemClick reads it by list position.
     */
    private TeacherByRelationEntity mCourseTeachersEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_teach);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseTeachersEntity = (TeacherByRelationEntity) intent.getSerializableExtra("CourseTeachersEntity");
            // Without the extra, no adapter is set and the list stays empty.
            if (mCourseTeachersEntity == null)
                return;
            AnsweChoseThsAdapter mAdapter = new AnsweChoseThsAdapter(this, mCourseTeachersEntity.getData());
            lv_mlist_notices.setAdapter(mAdapter);
            lv_mlist_notices.setOnItemClickListener(this);
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter was built from, so row n maps to the nth
        // teacher.
        int userId = mCourseTeachersEntity.getData().get(position).getUserId();
        Intent data = new Intent();
        data.putExtra("userId", userId);
        data.putExtra("RealName", mCourseTeachersEntity.getData().get(position).getRealName());
        // RESULT_OK is used for both a choice and a cancel, so the caller tells them apart by
        // userId, where -1 means none.
        setResult(RESULT_OK, data);
        finish();
    }

    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("userId", -1);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }


    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed(), which finishes the activity and
        // delivers whatever result is set at that point.
        Intent intent = new Intent();
        intent.putExtra("userId", -1);
        setResult(RESULT_OK, intent);
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
