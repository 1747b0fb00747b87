package com.zaldarel.android.ui.activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.control.RecordingController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.widget.PopowinVideoSpeedManager;

public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {
    WebView web_modular_webview;
    FrameLayout fl_lodding;
    FrameLayout fl_talk_big_camera_contaier;
    private CourseWareInfoEntity mCourseDetailEntity;
    private long endTimeStamp;
    private long startTimeStamp;
    private long d_ValueTimeStamp;
    /**
     * -1 means no state has been chosen, 0 means before the start, 1 means live and 2 means ended.
     * The recording and not-yet-started branches leave it at -1.
     */
    protected int live_state_current = -1;
    /**
     * Local clock time at which the live branch started, and 0 otherwise.
     */
    protected long startPlayTimeMillis = 0;
    ImageView iv_show_function;
    /**
     * Clicking this shows the teacher's view and hides the icon.
     */
    ImageView iv_teacher_show;
    LinearLayout ll_drawcanvas;
    LinearLayout ll_draw_function;
    LinearLayout ll_talk_roster;
    LinearLayout ll_talk_setting;
    LinearLayout ll_talk_switch_container;
    ImageView btn_drawcanvas_move;
    ImageView btn_drawcanvas_draw;
    ImageView btn_deletecanvas;
    ImageView btn_deleteallcanvas;
    ImageView iv_drowfreeline;
    ImageView iv_drowline;
    ImageView iv_drowcircle;
    ImageView iv_drowrectangle;
    LinearLayout ll_drowcolor;
    ImageView iv_drowcolor1;
    ImageView iv_drowcolor2;
    ImageView iv_drowcolor3;
    ImageView iv_drowcolor4;
    ImageView iv_drowcolor5;
    ImageView iv_drowcolor6;
    ImageView iv_drowcolor7;
    ImageView iv_drowcolor8;
    ImageView iv_drowcolor9;
    ImageView iv_drowcolor10;
    ImageView iv_drowcolor11;
    ImageView iv_drowcolor12;
    ImageView iv_drowcolor13;
    ImageView iv_drowcolor14;
    ImageView iv_drowcolor15;
    ImageView iv_drowhight5;
    ImageView iv_drowhight4;
    ImageView iv_drowhight3;
    ImageView iv_drowhight2;
    ImageView iv_drowhight1;
    ImageView iv_drow_arrow;
    private String whitecardid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, so this has to stay above
        // it. A failure here is logged and setup continues.
        try {
            hiddeButton();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_little_talk);
        ButterKnife.bind(this);
        // API levels above 28 (Android 10 and later) render the WebView in a software layer, as
        // the log line states.
        if (Build.VERSION.SDK_INT > 28) {
            web_modular_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Log.i("Alex", "关闭android10.0: 硬件加速");
        }
        Intent intent = getIntent();
        if (intent != null)
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        // Without an entity, onCreate returns before any view is initialised or listener bound.
        if (mCourseDetailEntity == null)
            return;
        // For live type "1" the same entity is forwarded to LittleTalkNewActivity. onCreate still
        // runs the rest of its setup here afterwards.
        if ("1".equals(mCourseDetailEntity.getData().getLiveType())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
            AppTools.startForwardActivity(LittleTalkActivity.this, LittleTalkNewActivity.class, bundle, true);
        }


        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Offset of the payload's timestamp from the local clock when it is read. For example, a
        // payload time of 1,000,000 ms read at local time 999,400 ms gives +600.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();

        initView();

        initVideoMapping(this);
        initListeners();

        CourseWareInfoEntity.DataBean bean = mCourseDetailEntity.getData();
        // More than one hour (3,600,000 ms) past the scheduled end counts as a finished course, so
        // only the recording path is set up and no whiteboard is loaded.
        if (bean.getTimeStamp() > (bean.getGmtCourseEndTimeStamp() + 60 * 60 * 1000)) {

            dealRecodeTimemillions(mCourseDetailEntity.getData());
            active_according_to_status();
        } else if (bean.getTimeStamp() < (bean.getGmtCourseStartTimeStamp() - 30 * 60 * 1000)) {
            showExitIOSDiaglog(this, "课程未开始");
        } else {
            // The window runs from 30 minutes before the start to one hour after the end. Only
            // here does live_state_current leave -1 and the whiteboard load.
            fl_lodding.setVisibility(View.GONE);

            loadingWhiteboard();


            if (getServicetTimeStamp() < startTimeStamp) {
                /**课程开始前*/
                live_state_current = 0;
                long d_start_time = startTimeStamp - getServicetTimeStamp();
                // The delay is always positive in this branch, so message 518 arrives when the
                // start time is reached.
                mHandler.sendEmptyMessageDelayed(518, d_start_time);

            } else {
                // Both bounds are inclusive, so a time exactly equal to the start or the end
                // counts as live.
                if (getServicetTimeStamp() >= startTimeStamp && getServicetTimeStamp() <= endTimeStamp) {
                    /**直播中*/
                    live_state_current = 1;

                    startPlayTimeMillis = System.currentTimeMillis();
                    // Math.random() is in [0, 1), so after the int cast the delay falls between 0
                    // and 29,999 ms.
                    int dey = (int) (30 * Math.random() * 1000);
                    mHandler.sendEmptyMessageDelayed(552, dey);
                    // Message 529 is queued to arrive when the scheduled end time is reached.
                    mHandler.sendEmptyMessageDelayed(529, (endTimeStamp - getServicetTimeStamp()));
                } else {
                    /**结束了*/
                    live_state_current = 2;
                }
            }
        }


        recordinit();
        fl_talk_big_camera_contaier.setClickable(false);
        // Setting a click listener makes the view clickable, so these empty handlers consume taps
        // instead of letting them pass to views beneath.
        ll_talk_switch_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_talk_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_talk_roster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        iv_show_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (ll_draw_function.getVisibility() == View.VISIBLE) {
                    ll_draw_function.setVisibility(View.GONE);
                    iv_show_function.setImageResource(R.drawable.ic_show_draw_function_down);

                } else {
                    ll_draw_function.setVisibility(View.VISIBLE);
                    iv_show_function.setImageResource(R.drawable.ic_show_draw_function_up);

                }
                // Every toggle of the toolbar also hides the colour palette.
                ll_drowcolor.setVisibility(View.GONE);
            }
        });
        ll_drawcanvas.setOnTouchListener(newshopCarSettleTouch);
        web_modular_webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the WebView still handle the touch. A press on the board
                // only closes the palette as a side effect.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ll_drowcolor.setVisibility(View.GONE);
                }
                return false;
            }
        });
        btn_drawcanvas_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move, draw and remove are exclusive: the chosen button gets the dark background
                // and the other two are cleared.
                btn_drawcanvas_move.setBackground(getResources().getDrawable(R.color.color_black_30));
                btn_drawcanvas_draw.setBackground(null);
                btn_deletecanvas.setBackground(null);
                // A javascript: URL runs the script in the page already loaded, so the board keeps
                // its content while the mode changes.
                web_modular_webview.loadUrl("javascript:window.changeMode('move')");
                ll_drowcolor.setVisibility(View.GONE);

            }
        });
        btn_drawcanvas_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_drawcanvas_move.setBackground(null);
                btn_drawcanvas_draw.setBackground(getResources().getDrawable(R.color.color_black_30));
                btn_deletecanvas.setBackground(null);
                // Each press of the draw button opens or closes the palette.
                if (ll_drowcolor.getVisibility() != View.VISIBLE) {
                    ll_drowcolor.setVisibility(View.VISIBLE);
                } else {
                    ll_drowcolor.setVisibility(View.GONE);
                }
                // The first shape icon with a background decides the mode sent to the board. If no
                // shape icon has one, no mode is sent.
                if (iv_drowfreeline.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('pen')");
                } else if (iv_drowline.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('line')");
                } else if (iv_drowcircle.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('ellipse')");
                } else if (iv_drowrectangle.getBackground() != null) {
                    web_modular_webview.loadUrl("javascript:window.changeMode('rectangle')");
                } else if (iv_drow_arrow.getBackground() != null) {

                    web_modular_webview.loadUrl("javascript:window.changeMode('arrow')");
                }

            }
        });
        btn_deletecanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_drawcanvas_move.setBackground(null);
                btn_drawcanvas_draw.setBackground(null);
                btn_deletecanvas.setBackground(getResources().getDrawable(R.color.color_black_30));
                web_modular_webview.loadUrl("javascript:window.changeMode('remove')");

            }
        });
        btn_deleteallcanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Alex", "onClick:白板id " + whitecardid);
                // The id is placed inside single quotes as a JS string. A null id is concatenated
                // as the text null.
                web_modular_webview.loadUrl("javascript:window.canvasCleanAll('" + whitecardid + "')");

            }
        });
        iv_drowfreeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chooseshape gets the same index, 1 to 5, that the mode branch under the draw
                // button checks in order: pen, line, ellipse, rectangle, arrow.
                chooseshape(1);
                web_modular_webview.loadUrl("javascript:window.changeMode('pen')");

            }
        });
        iv_drowline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(2);
                web_modular_webview.loadUrl("javascript:window.changeMode('line')");

            }
        });
        iv_drowcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(3);
                web_modular_webview.loadUrl("javascript:window.changeMode('ellipse')");

            }
        });
        iv_drowrectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(4);
                web_modular_webview.loadUrl("javascript:window.changeMode('rectangle')");

            }
        });
        iv_drow_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseshape(5);
                web_modular_webview.loadUrl("javascript:window.changeMode('arrow')");

            }
        });
        iv_drowhight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(1);
                // The stroke width is three times the chosen level: levels 1 to 5 send 3, 6, 9, 12
                // and 15.
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 3 + ")");

            }
        });
        iv_drowhight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(2);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 6 + ")");

            }
        });
        iv_drowhight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(3);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 9 + ")");

            }
        });
        iv_drowhight4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(4);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 12 + ")");

            }
        });
        iv_drowhight5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosehight(5);
                web_modular_webview.loadUrl("javascript:window.changeWidth(" + 15 + ")");

            }
        });
        iv_drowcolor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(1);
                // The colour comes from a string resource and goes into the script inside single
                // quotes, so the resource text must not contain a quote.
                String color = getResources().getString(R.string.canvas_choosecolor1);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(2);
                String color = getResources().getString(R.string.canvas_choosecolor2);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(3);
                String color = getResources().getString(R.string.canvas_choosecolor3);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(4);
                String color = getResources().getString(R.string.canvas_choosecolor4);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(5);
                String color = getResources().getString(R.string.canvas_choosecolor5);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(6);
                String color = getResources().getString(R.string.canvas_choosecolor6);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(7);
                String color = getResources().getString(R.string.canvas_choosecolor7);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(8);
                String color = getResources().getString(R.string.canvas_choosecolor8);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(9);
                String color = getResources().getString(R.string.canvas_choosecolor9);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(10);
                String color = getResources().getString(R.string.canvas_choosecolor10);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(11);
                String color = getResources().getString(R.string.canvas_choosecolor11);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(12);
                String color = getResources().getString(R.string.canvas_choosecolor12);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(13);
                String color = getResources().getString(R.string.canvas_choosecolor13);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(14);
                String color = getResources().getString(R.string.canvas_choosecolor14);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_drowcolor15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosecolor(15);
                String color = getResources().getString(R.string.canvas_choosecolor15);
                web_modular_webview.loadUrl("javascript:window.changePenColor('" + color + "')");

            }
        });
        iv_teacher_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teacheruid is 0 until something assigns it, because the field is only declared
                // here.
                doRenderRemoteUi(teacheruid);
                iv_teacher_show.setVisibility(View.GONE);
            }
        });
    }

    private int teacheruid;

    /*
     * 播放速度弹窗
     * */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The popup manager is created on the first click and reused. The popup is rebuilt and
            // the speed listener registered again on every click.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(LittleTalkActivity.this, recordingController, recordingController.mControllerCover, null);
            }
            speedManager.createpopupView(LittleTalkActivity.this);
            speedManager.SpeedRateListener(LittleTalkActivity.this);

        }
    }
}
