/*
 * Shows a zoomable table of three hard-coded rows beneath a title bar whose left button closes the
 * screen.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bin.david.form.core.SmartTable;
import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.TableUserInfo;

import java.util.ArrayList;
import java.util.List;

//用于展示三方的sdk信息，隐私协议
public class ThreeSdkShowActivity extends AppCompatActivity {
    SmartTable table;
    TitleBar tb_title_bar;
    /**
     * Filled by initview and handed to the table as its data.
     */
    List<TableUserInfo> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threesdkshow);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        initview();
    }

    private void initview() {
        // Views are found by id here rather than bound by ButterKnife, so both fields stay null
        // until initview runs.
        tb_title_bar = findViewById(R.id.tb_title_bar);
        table = findViewById(R.id.table);
        // Only the left button does anything, and it finishes the activity; title and right taps
        // are ignored.
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                ThreeSdkShowActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Each row is built from seven fixed strings, several of them padded with a leading and a
        // trailing newline.
        TableUserInfo info = new TableUserInfo("直播","声网","直播播放服务","设备信息","\n采取去标识、加密等方式进行传输和处理\n",
                "\n上海兆言网络科技有限公司\n","\nhttps://www.agora.io/cn/privacy-policy\n");
        TableUserInfo info1 = new TableUserInfo("预览","腾讯 X5 浏览器","预览文件","设备信息","\n采取去标识、加密等方式进行传输和处理\n",
                "\n深圳市腾讯计算机系统有限公司\n","\nhttps://x5.tencent.com/tbs/guide/develop.html#5\n");
        TableUserInfo info2 = new TableUserInfo("系统","bugly","收集 bug","设备信息","\n采取去标识、加密等方式进行传输和处理\n",
                "\n深圳市腾讯计算机系统有限公司\n","\nhttps://static.bugly.qq.com/bugly-sdk-privacy-statement.pdf\n");

        list.add(info);
        list.add(info1);
        list.add(info2);
        // Zoom is enabled before the data is set, and the rows keep the order in which they were
        // added.
        table.setZoom(true);
        table.setData(list);
    }
}
