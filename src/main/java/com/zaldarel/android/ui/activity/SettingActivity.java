package com.zaldarel.android.ui.activity;

/**
 * “我的”页里的设置入口，与 NewSettingActivity 是同一个设置页
 */
public class SettingActivity extends NewSettingActivity {
}
