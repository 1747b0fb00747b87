package com.zaldarel.android.utils;

/**
 * 直播页使用的截图入口，与 ScreenShotUtils 同一实现（shotScreen 截取整个页面并存入相册）
 */
public class ViewShot extends ScreenShotUtils {
}
