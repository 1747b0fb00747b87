/*
 * Screen for a video chat. On create it posts a channel id and a project id to the server to
 * obtain a user token and stores the returned data in a field. On each resume it records the
 * display's width and height in pixels.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.GenerateUserTokenEntity;
import com.zaldarel.android.entity.RtcChannelInfoEntity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

public class VideoChatActivity extends BaseEyeActivity {

    private int screenHeight;
    private int screenWidth;
    /**
     * Fixed channel id that onCreate passes to generateUserToken.
     */
    private String mChannel = "3209";
    /**
     * Filled from response.getData() in onSuccess and null until a successful response arrives; it
     * shares its name with the entity class, and Java tells them apart by context, so the
     * callback's type argument still refers to the class.
     */
    private GenerateUserTokenEntity.DataBean GenerateUserTokenEntity;
    private RtcChannelInfoEntity.DataBean RtcChannelInfoEntity;
    /**
     * Counts successful token responses; it is incremented only in onSuccess.
     */
    private int count = 0;

    private int i = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat);
        generateUserToken(mChannel);

    }

    private void generateUserToken(String channelId) {
        String token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        PostRequest Request = EasyHttp.post("/api/webchat/generateUserToken");
        Request.json("channelId", channelId);
        Request.json("projectid","14");
        Request.execute(new SimpleCallBack<GenerateUserTokenEntity>() {
            @Override
            public void onError(ApiException e) {
                // A failure is only logged, so the token data field keeps its previous value.
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(GenerateUserTokenEntity response) {
                count++;
                GenerateUserTokenEntity = response.getData();
                LLog.w("response:  " + response);

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Measured in onResume rather than once in onCreate, so the stored size is taken again
        // from the default display every time the screen comes back to the foreground.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

}
