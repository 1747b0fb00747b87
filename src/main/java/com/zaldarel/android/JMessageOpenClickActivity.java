/*
 * Handles a tap on a push notification. It reads the JPush payload from the launching Intent's
 * data URI, or failing that from the "JMessageExtra" extra, and parses it as JSON. From the
 * notification text it derives a conversation type, a sender name or group id, and a
 * friend-request flag. It then records in the application object whether a main activity is held,
 * starts MainActivity with those values, reports the open to JPush and finishes. An empty payload
 * or a JSON error leaves this activity open with only its layout shown.
 */
package com.zaldarel.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专用于点击通知栏打开的Activity
 */

public class JMessageOpenClickActivity extends AppCompatActivity {

    /**
     * Keys read from the payload JSON; a missing key gives "" through optString, or 0 through
     * optInt.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    /**
     * Read as an int but narrowed to a byte before use, both for the log text and for the JPush
     * report.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushopenclick);
        // Runs once per creation, after the layout is set, so the layout is what stays visible on
        // the early-return and parse-error paths.
        handleOpenClick();
    }


    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        Log.i("陈", "用户点击打开了通知");
        String data = null;
        //从Intent的data中获取jpush信息
        if (getIntent().getData() != null) {
            // The whole URI string is handed to the JSON parser, so the payload must arrive as the
            // URI's full text.
            data = getIntent().getData().toString();
        }

        //data为空时从extras中获取
        if (TextUtils.isEmpty(data)) {
            // getExtras() can be null when the Intent carries no extras, which is why it is
            // checked before reading.
            if (getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
        }

        Log.i("陈","msg content is " + data);
        // Nothing is started and finish() is not called here, so the activity stays on screen.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject contentJson = null;
        if (data != null) {
            try {
                contentJson = new JSONObject(data);

                // A payload without "rom_type" yields 0, which both getPushSDKName and the report
                // treat as jpush.
                String msgId = contentJson.optString(KEY_MSGID);
                int pushSdkType = contentJson.optInt(KEY_WHICH_PUSH_SDK);
                String title = contentJson.optString(KEY_TITLE);
                String content = contentJson.optString(KEY_CONTENT);
                String extras = contentJson.optString(KEY_EXTRAS);

                StringBuilder showMsg = new StringBuilder();
                showMsg.append("msgId:" + String.valueOf(msgId))
                        .append("\n")
                        .append("title:" + String.valueOf(title))
                        .append("\n")
                        .append("content:" + String.valueOf(content))
                        .append("\n")
                        .append("extras:" + String.valueOf(extras))
                        .append("\n")
                        .append("platform:" + getPushSDKName((byte)pushSdkType));
                Log.i("陈", "收到的推送id "+msgId);

                /**
                 * 根据通知内容来判断进入不同的activity
                 *
                 * 跳转到聊天详情，这里没有对content进行判空处理
                 */
                JSONObject extraJson;
                // These defaults (type 0, group 0, empty name, not a friend request) are what
                // MainActivity receives when no pattern below matches.
                int type = 0;
                long groupId = 0;
                String name = "";
                //如果是系统通知（好友申请）
                boolean isAddFriend = false;
                // Friend-request texts give type 1 with isAddFriend set and an empty name; they
                // are tested before the ":" rule, so they win even if they contain a colon.
                if (content.contains("你有新的好友添加请求") || content.contains("请求添加你为好友")) {
                    type = 1;
                    isAddFriend = true;
                } else {
                    //如果content中有":"，从中取出发送者名称
                    if (content.contains(":")) {
                        // The sender is the text before the first ":". A "(" there with a ")" after
                        // it marks a group card, and the name is taken between the first "(" and the
                        // first ")". For example, "G(Tom):hi" gives type 2 and name "Tom", and
                        // "Tom:hi" or "T(om:hi" gives type 1 and the whole sender as name.
                        String extra = content.substring(0, content.indexOf(":"));
                        //如果extra中有（，说明是群名片
                        if (extra.contains("(") && extra.indexOf(")") > extra.indexOf("(")) {
                            // Because extra is a prefix of content, the first "(" and ")" in
                            // content are the same ones found in extra, so indexing content
                            // directly is valid here.
                            type = 2;
                            name = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
                        } else {
                            type = 1;
                            name = content.substring(0, content.indexOf(":"));
                        }
                        //如果content中有“发来一张图片”，说明是图片消息
                    } else if (content.contains("发来一张图片")) {
                        // Same sender rule as the ":" case, with the phrase as the delimiter:
                        // "G(Tom)发来一张图片" gives type 2 and "Tom", and "Tom发来一张图片" gives type 1 and
                        // "Tom". Any ":" in content takes precedence over this branch.
                        String extra = content.substring(0, content.indexOf("发来一张图片"));
                        //如果extra中有（，说明是群名片
                        if (extra.contains("(") && extra.indexOf(")") > extra.indexOf("(")) {
                            type = 2;
                            name = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
                        } else {
                            type = 1;
                            name = content.substring(0, content.indexOf("发来一张图片"));
                        }
                        //如果content中有“发来一段语音”，说明是语音消息
                    } else if (content.contains("发来一段语音")) {
                        String extra = content.substring(0, content.indexOf("发来一段语音"));
                        //如果extra中有（，说明是群名片
                        if (extra.contains("(") && extra.indexOf(")") > extra.indexOf("(")) {
                            type = 2;
                            name = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
                        } else {
                            type = 1;
                            name = content.substring(0, content.indexOf("发来一段语音"));
                        }
                        //如果content中有“发来一个文件”，说明是文件消息
                    } else if (content.contains("发来一个文件")) {
                        String extra = content.substring(0, content.indexOf("发来一个文件"));
                        //如果extra中有（，说明是群名片
                        if (extra.contains("(") && extra.indexOf(")") > extra.indexOf("(")) {
                            type = 2;
                            name = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
                        } else {
                            type = 1;
                            name = content.substring(0, content.indexOf("发来一个文件"));
                        }
                        //如果有extras，说明是群消息
                    } else if (content.contains("发来一条消息")) {
                        // A group message gets type 2 only if extras parses; "groupID" defaults to
                        // 0 when absent, name stays empty, and a parse error leaves type 0.
                        if (!TextUtils.isEmpty(extras)) {
                            try {
                                extraJson = new JSONObject(extras);
                                groupId = extraJson.optLong("groupID");
                                //说明类型为群组
                                type = 2;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The application records 1 when it holds a main activity instance and 2
                // otherwise; this is set before MainActivity starts so it can be read there.
                if(UlimtApplication.getInstance().getMymainactivity()!=null) {
                    UlimtApplication.getInstance().setFromnotificlick(1);
                }else {
                    UlimtApplication.getInstance().setFromnotificlick(2);
                }

                // MainActivity receives the derived values under the keys "infotype", "infoname",
                // "infogroupId" and "infoaddfriend".
                startActivity(new Intent(this,MainActivity.class)
                .putExtra("infotype",type)
                .putExtra("infoname",name)
                .putExtra("infogroupId",groupId)
                .putExtra("infoaddfriend",isAddFriend));

                // The same msgId and narrowed SDK byte from the payload are reported, then this
                // activity closes.
                JPushInterface.reportNotificationOpened(this, msgId, (byte) pushSdkType);
                finish();
            } catch (JSONException e) {
                // On a malformed payload nothing is started or reported, and the activity stays
                // open.
                Log.w("陈", "parse notification error");
            }
        }

    }


    /**
     * Maps the payload's SDK byte to a label; 6, 7 and every other unlisted value fall back to
     * "jpush". For example, an optInt of 8 gives "fcm", while 264 narrows to byte 8 and also gives
     * "fcm".
     */
    private String getPushSDKName(byte pushType) {
        String sdkName;
        switch (pushType) {
            case 0: sdkName="jpush";break;
            case 1: sdkName="xiaomi";break;
            case 2: sdkName="huawei";break;
            case 3: sdkName="meizu";break;
            case 4: sdkName="oppo";break;
            case 5: sdkName="vivo";break;
            case 8: sdkName="fcm";break;
            default: sdkName="jpush";break;
        }

        return sdkName;
    }
}
