package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;

/**
 * 播放出错时盖在画面上的提示：显示原因和“重试”，重试从出错时的位置重新播放；返回按钮发 -100
 */
public class ErrorCover extends BaseCover {
    /**
     * 1 为移动网络提示（点击后忽略移动网络继续播放），2 为播放出错
     */
    protected int mStatus;
    protected int mCurrPosition;
    protected boolean mErrorShow;

    TextView mInfo;
    TextView mRetry;
    ImageView iv_back_white;

    public ErrorCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        setErrorState(false);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_error_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(0);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                handleStatus();
                break;
            case R.id.iv_back_white:
                notifyReceiverEvent(-100, null);
                break;
        }
    }

    protected void handleStatus() {
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, mCurrPosition);
        switch (mStatus) {
            case 1:
                UlimtApplication.ignoreMobile = true;
                setErrorState(false);
                requestResume(bundle);
                break;
            case 2:
                setErrorState(false);
                requestRetry(bundle);
                break;
        }
    }

    protected void setErrorState(boolean state) {
        mErrorShow = state;
        setCoverVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                mCurrPosition = 0;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null) {
                    mCurrPosition = bundle.getInt(EventKey.INT_ARG1);
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                if (mErrorShow) {
                    setErrorState(false);
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        mStatus = 2;
        mInfo.setText("出错了，请检查网络后重试");
        mRetry.setText("重试");
        setErrorState(true);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
