/*
 * Shows a single-line player status message and reports rendering start and playback errors to a
 * LiveDesktopStatusListener. The view fields exist only between onReceiverBind and
 * onReceiverUnBind, so handleStatus must be called in that window. handleStatus picks the text
 * from the status code and puts countdown labels in front of the caller's already formatted info.
 * setErrorState then shows or hides the whole cover.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.zaldarel.android.R;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.utils.LLog;

public class PlayStatusCover extends BaseCover {
    protected Unbinder unbinder;
    TextView mInfo;
    TextView mRetry;

    final int STATUS_ERROR          = -1; //状态错
    final int STATUS_UNDEFINE       = 0;//资料准备中
    final int STATUS_MOBILE         = 1;
    final int STATUS_NETWORK_ERROR  = 2;

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // This must pair with onReceiverBind: unbinder is null before it runs, and unbinding twice
        // throws.
        unbinder.unbind();
    }




    public PlayStatusCover(Context context) {
        super(context);
    }

    @Override
    public void onReceiverEvent(int code, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int code, Bundle bundle) {
        switch (code) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                LLog.w("when player start render video stream");
                if (liveDesktopStatusListener != null) {
                    liveDesktopStatusListener.onDesktopStatus(false);
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int code, Bundle bundle) {
        if (liveDesktopStatusListener != null) {
            liveDesktopStatusListener.onDesktopStatus(true);
        }
    }

    /**
     * Unlike in PlayStatus2Cover, info here is text the caller has already formatted, appended
     * after a label. An unknown status changes neither the text nor the visibility.
     */
    public void handleStatus(boolean isVisable, int status,String info){
        switch (status){
            case STATUS_ERROR:
                mRetry.setText("距离开课还有:"+info);
                setErrorState(isVisable);
                break;
            case STATUS_UNDEFINE:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(isVisable);
                break;

            case STATUS_MOBILE:
                mRetry.setText(info);
                setErrorState(isVisable);
                break;
            case STATUS_NETWORK_ERROR:
                mRetry.setText("距离回放还有:"+info);
                setErrorState(isVisable);
                break;
        }
    }

    protected void setErrorState(boolean state) {
        setCoverVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_play_status_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // Uses the library's high level band, whereas PlayStatus2Cover uses the medium band.
        return levelHigh(1);
    }

    private LiveDesktopStatusListener liveDesktopStatusListener;

    public void setLiveDesktopStatusListener(LiveDesktopStatusListener liveDesktopStatusListener) {
        this.liveDesktopStatusListener = liveDesktopStatusListener;
    }



}
