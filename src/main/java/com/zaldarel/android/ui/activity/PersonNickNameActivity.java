/*
 * Lets the user edit a nickname. onCreate fills the text field with the "person_name" extra from
 * the starting intent. put_name sends the trimmed entry back to the caller under the same key with
 * RESULT_OK, then closes. The title bar's left button closes without setting a result, so the
 * caller gets the default canceled outcome.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;

public class PersonNickNameActivity  extends BaseEyeActivity {

    TitleBar tb_title_bar;
    EditText et_person_put_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_nick_name);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        // Must follow setContentView, because binding looks up views in the layout that was just
        // set; the fields stay null until this call.
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        Intent intent=getIntent();
        String nickname=intent.getStringExtra("person_name");
        et_person_put_nickname.setText(nickname);
    }

    //确定按钮
    public void put_name(View view){
        // Trimmed, so "  Ann " comes back as "Ann" and an all-blank entry comes back as an empty
        // string; the view argument is not read.
        String name=et_person_put_nickname.getText().toString().trim();
        Intent intent=new Intent();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        intent.putExtra("person_name",name);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class TitleBarListener implements OnTitleBarListener{
        @Override
        public void onLeftClick(View titleBar) {
            finish();
        }

        @Override
        public void onTitleClick(View titleBar) {

        }

        @Override
        public void onRightClick(View titleBar) {

        }
    }
}
