/*
 * Shows a player status overlay that prints either a single message line or a
 * day/hour/minute/second countdown. It also tells a LiveDesktopStatusListener when video starts
 * rendering or when an error occurs. ButterKnife fills the view fields in onReceiverBind and
 * empties them in onReceiverUnBind, so handleStatus and getSurplussTime only work between those
 * two calls. The String overload of handleStatus drives the message line. The long overload hides
 * the message, resets all four countdown rows and lets getSurplussTime reveal the rows the
 * remaining time needs; setErrorState then shows or hides the whole cover.
 */
package com.zaldarel.android.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.zaldarel.android.R;
import com.zaldarel.android.ijkplayer.listener.LiveDesktopStatusListener;
import com.zaldarel.android.utils.LLog;

public class PlayStatus2Cover extends BaseCover {

    protected Unbinder unbinder;
    /**
     * The view fields stay package-private and non-final because the binding assigns and nulls
     * them directly.
     */
    TextView mInfo;
    TextView mRetry;

    LinearLayout ll_bottom_tip_container_msg;
    TextView tv_tip_title;

    /**
     * Each countdown unit has a container, which is shown or hidden as a whole, and a text view
     * that holds its value.
     */
    LinearLayout ll_tip_day_container;
    TextView tv_tip_day_container;

    LinearLayout ll_tip_time_container;
    TextView tv_tip_time_container;

    LinearLayout ll_tip_branch_container;
    TextView tv_tip_branch_container;

    LinearLayout ll_tip_second_container;
    TextView tv_tip_second_container;


    /**
     * These are the status codes both handleStatus overloads switch on; any other value only gets
     * the visibility reset done before the switch.
     */
    final int STATUS_ERROR          = -1; //状态错
    final int STATUS_UNDEFINE       = 0;//资料准备中
    final int STATUS_MOBILE         = 1;
    final int STATUS_NETWORK_ERROR  = 2;

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Binds against getView(), the layout from onCreateCoverView, and keeps the returned
        // Unbinder for onReceiverUnBind.
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // unbinder is null if bind never ran, and unbinding twice throws, so this relies on the
        // host pairing bind and unbind exactly once.
        unbinder.unbind();
    }


    public PlayStatus2Cover(Context context) {
        super(context);
    }

    @Override
    public void onReceiverEvent(int code, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int code, Bundle bundle) {
        switch (code) {
            // The first rendered frame reports false, the opposite of the error path below, so the
            // listener can tell a playing stream from a failed one.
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
        // Every error reports true; the code and the bundle are not inspected.
        if (liveDesktopStatusListener != null) {
            liveDesktopStatusListener.onDesktopStatus(true);
        }
    }
    /**
     * Message-line mode: the retry text is shown and the countdown block hidden before the status
     * is applied. STATUS_ERROR keeps whatever text mRetry last held, while STATUS_MOBILE shows the
     * caller's info unchanged.
     */
    public void handleStatus(boolean isVisable, int status,String info){
        mRetry.setVisibility(View.VISIBLE);
        ll_bottom_tip_container_msg.setVisibility(View.GONE);
        switch (status){
            case STATUS_ERROR:
                setErrorState(isVisable);
                LLog.w("STATUS 距离开课还有:14天0小时15分钟");
                break;
            case STATUS_UNDEFINE:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(isVisable);
                break;

            case STATUS_MOBILE:
                LLog.w("STATUS 料准备中,STATUS_MOBILE");
                mRetry.setText(info);
                setErrorState(isVisable);
                break;
        }
    }

    /**
     * Countdown mode: all four unit rows are hidden first because getSurplussTime only turns rows
     * on, never off. Without this reset, a row left over from a longer earlier countdown would
     * stay visible. STATUS_UNDEFINE switches back to the message line, and STATUS_MOBILE leaves
     * the tip block showing with every unit row hidden.
     */
    public void handleStatus(boolean isVisable, int status,long info){
        mRetry.setVisibility(View.GONE);
        ll_bottom_tip_container_msg.setVisibility(View.VISIBLE);
        ll_tip_day_container.setVisibility(View.GONE);
        ll_tip_time_container.setVisibility(View.GONE);
        ll_tip_branch_container.setVisibility(View.GONE);
        ll_tip_second_container.setVisibility(View.GONE);
        switch (status){
            case STATUS_ERROR:
                getSurplussTime("距离开课还有: ", info);
                setErrorState(isVisable);
                break;
            case STATUS_UNDEFINE:
                mRetry.setVisibility(View.VISIBLE);
                ll_bottom_tip_container_msg.setVisibility(View.GONE);
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(isVisable);
                break;

            case STATUS_MOBILE:
                setErrorState(isVisable);
                break;
            case STATUS_NETWORK_ERROR:
                getSurplussTime("距离回放还有: ", info);
                setErrorState(isVisable);
                break;
        }
    }
    /**
     * Converts a remaining time in milliseconds to whole seconds, dropping any remainder, and
     * fills only the units it needs. Under a minute it shows seconds; under an hour, minutes and
     * seconds; under a day, hours as well; otherwise days too. Values below ten get a leading
     * zero, except in the seconds-only branch. Example: 3725000 ms is 3725 s, which is under
     * 86400, so 1 hour, 2 minutes and 5 seconds show as 01, 02, 05.
     */
    public void getSurplussTime(String title, long surplussTime) {

        tv_tip_title.setText(title);
        long time_s=surplussTime/1000;
        // The seconds-only branch writes the raw number, so 7 s shows as 7 rather than 07.
        if(time_s<60){
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_second_container.setText(""+time_s);
        }else if(time_s<3600){
            // Example: 125 s gives 2 minutes and 5 seconds, shown as 02 and 05.
            int time_s2=(int)(time_s%60); //秒
            int time_m=(int)(time_s/60); //分
            tv_tip_branch_container.setText(""+time_m);
            tv_tip_second_container.setText(""+time_s2);

            if(time_m<10){
                tv_tip_branch_container.setText("0"+time_m);
            }
            if(time_s2<10){
                tv_tip_second_container.setText("0"+time_s2);
            }
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
        }else if(time_s<86400){

            int time_s2=(int)(time_s%60); //秒

            int time_h=(int)(time_s/3600); //时
            // Minutes come from what is left after whole hours, while seconds use time_s % 60
            // directly; the two agree because an hour is a whole number of minutes.
            int time_s_sub=(int)(time_s-time_h*3600);
            int time_m=(int)(time_s_sub/60); //分
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);

            tv_tip_time_container.setText(""+time_h);
            tv_tip_branch_container.setText(""+time_m);
            tv_tip_second_container.setText(""+time_s2);

            if(time_h<10){
                tv_tip_time_container.setText("0"+time_h);
            }
            if(time_m<10){
                tv_tip_branch_container.setText("0"+time_m);
            }
            if(time_s2<10){
                tv_tip_second_container.setText("0"+time_s2);
            }
        }else{
            int time_s2=(int)(time_s%60); //秒

            // Example: 90061 s gives 1 day with 3661 s left, then 1 hour with 61 s left, then 1
            // minute, and 90061 % 60 gives 1 second, so it shows 01 01 01 01. A day count of 100
            // or more prints in full.
            int time_d=(int)(time_s/86400);
            int time_s_sub1=(int)(time_s-time_d*24*3600);

            int time_h=(int)(time_s_sub1/3600); //时
            int time_s_sub=(int)(time_s_sub1-time_h*3600);
            int time_m=(int)(time_s_sub/60); //分

            ll_tip_day_container.setVisibility(View.VISIBLE);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);

            tv_tip_day_container.setText(""+time_d);
            tv_tip_time_container.setText(""+time_h);
            tv_tip_branch_container.setText(""+time_m);
            tv_tip_second_container.setText(""+time_s2);
            if(time_d<10){
                tv_tip_day_container.setText("0"+time_d);
            }
            if(time_h<10){
                tv_tip_time_container.setText("0"+time_h);
            }
            if(time_m<10){
                tv_tip_branch_container.setText("0"+time_m);
            }
            if(time_s2<10){
                tv_tip_second_container.setText("0"+time_s2);
            }
        }

    }
    protected void setErrorState(boolean state) {
        // false hides the whole cover with GONE, not just the message or the countdown.
        setCoverVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_play_status2_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // Uses the library's medium level band, whereas PlayStatusCover uses levelHigh(1).
        return levelMedium(4);
    }

    /**
     * Stays null until it is set; each callback checks for null, so the cover also works without a
     * listener.
     */
    private LiveDesktopStatusListener liveDesktopStatusListener;

    public void setLiveDesktopStatusListener(LiveDesktopStatusListener liveDesktopStatusListener) {
        this.liveDesktopStatusListener = liveDesktopStatusListener;
    }



}
