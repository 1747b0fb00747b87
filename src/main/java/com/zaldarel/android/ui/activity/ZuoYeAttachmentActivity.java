package com.zaldarel.android.ui.activity;

/**
 * 作业附件查看，与 LiveDialogAttachmentActivity 是同一个附件窗口（布局与控件相同）
 */
public class ZuoYeAttachmentActivity extends LiveDialogAttachmentActivity {
}
