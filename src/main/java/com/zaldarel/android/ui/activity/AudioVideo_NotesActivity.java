/*
 * Shows a rich text note editor under a title bar. The back button on the title bar closes the
 * screen with the same exit animation the attachment screen uses. onCreate finds the views first
 * and then sets the editor's height, font, colours, padding and placeholder, and enables input.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;

import jp.wasabeef.richeditor.RichEditor;

/**
 * 笔记
 */
public class AudioVideo_NotesActivity extends BaseEyeActivity {
    private RxPermissions rxPermissions;
    RichEditor mEditor;

    TitleBar tb_title_bar;

    /**
     * 关闭activity时增加动画
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_notes);
        initview();
        // editorinit must follow initview, because mEditor is null until initview looks it up.
        editorinit();
    }

    private void initview() {
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        mEditor = (RichEditor) findViewById(R.id.editor);
        rxPermissions = new RxPermissions(this);
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AudioVideo_NotesActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void editorinit() {
        // These settings run once at creation; the placeholder text shows only while the editor is
        // empty.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(22);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setBackgroundColor(Color.WHITE);
        mEditor.setPlaceholder("Insert text here...");
        mEditor.setInputEnabled(true);
    }
}
