/*
 * Plays one audio courseware passed in the intent and surrounds the player with comments, likes,
 * favorites, a playlist, a shop cart and links to related material. The MediaPlayer prepares
 * asynchronously and then starts itself. A one-second Timer posts ticks to a main-thread Handler,
 * which advances a locally tracked position by the speed, updates the seek bar and label, and at
 * the end pauses or opens the next playlist item. Play, pause, seek and speed changes pass through
 * media_startplay, media_stopplay and studyNew, which report study spans timed on a
 * server-adjusted clock. Comment actions store list positions on tap, and the later dialog or
 * network response reads them.
 */
package com.zaldarel.android.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.suke.widget.SwitchButton;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AudioCommentBean;
import com.zaldarel.android.entity.AudioCommentEntity;
import com.zaldarel.android.entity.AudioCommentOneEntity;
import com.zaldarel.android.entity.AudioItemVisibleEntity;
import com.zaldarel.android.entity.AudioNumEntity;
import com.zaldarel.android.entity.AudioTestpaperNumEntity;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.entity.CommentReplyList;
import com.zaldarel.android.entity.CourseByIdWaresEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.LiveGoodsBean;
import com.zaldarel.android.entity.LiveShopEntity;
import com.zaldarel.android.entity.LiveSwitchEntity;
import com.zaldarel.android.entity.WorkSettingEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.AudioCommentOneAdapter;
import com.zaldarel.android.ui.adapter.AudioCourseListAdapter;
import com.zaldarel.android.ui.adapter.LiveGoodsBottomAdapter;
import com.zaldarel.android.ui.dialog.Dialog_audionotice;
import com.zaldarel.android.ui.dialog.Dialog_deletecomment;
import com.zaldarel.android.ui.popupwindows.PopupAudioTopFunction;
import com.zaldarel.android.ui.popupwindows.PopupBuycarGoodsBottom;
import com.zaldarel.android.ui.popupwindows.PopupMediaSpeed;
import com.zaldarel.android.ui.popupwindows.PopupPlayList;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.SoftKeyBoardListener;
import com.zaldarel.android.widget.RoundImageView;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * 音频播放页
 */

public class AudioCourseActivity extends BaseCourseActivity implements View.OnClickListener {

    ImageView iv_back, iv_function, iv_audio_hand, iv_audio_back15, iv_play_state, iv_audio_foreword15, iv_no_comment, iv_praise;
    private ImageView iv_collection;
    GifImageView giv_buycar;
    RelativeLayout rl_testpaper, rl_attachment, rl_questionnaire, rl_ques_and_ans, rl_note, rl_works, rl_play_state, rl_evaluation, rl_praise, rl_empty;
    TextView tv_coursetitle, tv_testpaper_count, tv_attachment_count, tv_questionnaire_count, tv_ques_and_ans_count, tv_play_time, tv_all_time,
            tv_evaluation_num, tv_praise_num, tv_commenttitle, tv_list_title;
    LinearLayout ll_list, ll_speed, ll_allcommitlayout, ll_edittext;
    private LinearLayout ll_collection, ll_share;
    SeekBar seekBar_time;
    NestedScrollView myscrollview;
    RoundImageView iv_audio_image;
    /**
     * Created in mediaplayerinit and released in onDestroy. Every play, pause and seek in this
     * class goes through this one instance.
     */
    MediaPlayer mediaPlayer;
    CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Spins the cover image. media_stopplay pauses it and the play button resumes it, so the cover
     * keeps its angle across a pause.
     */
    private ObjectAnimator mCircleAnimator;
    Animation animation_hand_on, animation_hand_off;
    PopupAudioTopFunction popupAudioTopFunction;
    PopupMediaSpeed popupMediaSpeed;
    PopupPlayList popupPlayList;
    ExpandableListView lv_course_list;
    private AudioCourseListAdapter playlistadapter;
    SpringView myspringview;
    LinearLayoutManager linearLayoutManager;

    SwitchButton switch_protected_eye;
    private Dialog_deletecomment.Builder dialog_deletecommentbuilder;
    private Dialog_deletecomment dialog_deletecomment;
    private Dialog_audionotice.Builder dialog_audionoticebuilder;
    private Dialog_audionotice dialog_audionotice;
    private TextView dialog_cancel, dialog_ensure, tv_notice, btn_ensure;
    ScrollRecyclerView recyc_evaluation;
    AudioCommentOneAdapter audioCommentOneAdapter;
    RecyclerView recyc_goods;
    View view_underline;
    EditText et_evaluation;
    /**
     * 购物车
     */
    PopupBuycarGoodsBottom popupBuycarGoods;
    LiveGoodsBottomAdapter liveGoodsAdapter;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    SpringView popmyspringview;
    public LiveHelper liveHelper;
    /**
     * Id of the courseware being played, copied from the intent entity and sent with most requests
     * here.
     */
    int cwid;
    /**
     * Local like and favorite flags, seeded from the entity and flipped when the matching request
     * succeeds.
     */
    private boolean iscollected = false, isparised = false;
    int parisenum = 0 ;
    boolean isplaying = false;  //判断当前是否正在播放
    /**
     * Total length in milliseconds, floored to whole seconds in onPrepared. It stays 0 until
     * preparation finishes.
     */
    int mp3duration; //音频总时长
    /**
     * Position in milliseconds kept by this class rather than read from the player. The tick
     * handler adds 1000 times the speed each second, and seeks and skips write it directly.
     */
    int mp3playingtime = 0; //当前已播放时长
    /**
     * Speed multiplier chosen in the speed popup. Here it is read only by the tick handler to
     * advance mp3playingtime; study reports use speed_rate instead.
     */
    float playspeed = 1; //当前播放速度
    /**
     * 1-based page of the comment list. Load-more increments it before fetching, a failed fetch
     * rolls it back, and a new comment resets it to 1.
     */
    int commentcurrentPage = 1;

    /**
     * Top-level comments currently shown. Positions reported by the adapter index into this list,
     * so it must stay in step with the adapter's rows.
     */
    List<AudioCommentBean> audioCommentlist = new ArrayList<>();
    /**
     * Created in onPrepared and cancelled in onDestroy. The task runs on the Timer's own thread
     * and only posts a message, so all UI work happens in handler.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Targets of a pending delete or like. The first index names the top-level comment and the
     * second names the reply inside it, with -1 meaning the action is on the top-level comment
     * itself.
     */
    int deleteposition, deletelittleposition = -1, praiseoneposition, praisetwoposition = -1;
    /**
     * replyId is the comment being answered, and 0 means the next send posts a new top-level
     * comment. replyPage is the page requested when replies are expanded.
     */
    int replyId, replyPage = 1;
    /**
     * Decides whether finishing a track opens the next playlist item. It is read from shared
     * preferences and written back by the playlist header switch.
     */
    private boolean isautoplay = false;
    /**
     * Work-upload settings from getworksetting, passed unchanged to the works screen.
     */
    private int opusIsNeedDetail, opusIsNeedClassify;
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Server clock minus local clock, in milliseconds, measured once at startup.
     * getServicetTimeStamp adds it back to the local clock.
     */
    private long d_ValueTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiocourse);
        StatusBarUtil.setImmersiveStatusBar(this, true);//设置是否为沉浸式状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams
                .FLAG_SECURE);//禁止截屏
        liveHelper = new LiveHelper(this);
        // The intent entity must be read first, because every later step reads mCourseDetailEntity
        // or cwid.
        getintentdata();
        // Views and adapters are bound before the popups, player and requests that write into
        // them. mediaplayerinit needs the seek bar and getcomments needs the comment adapter.
        initview();
        popupinit();
        dialoginit();
        mediaplayerinit();
        // Each of these requests answers asynchronously and updates its own views, so their
        // relative order has no effect on the result.
        getcomments();
        gettypenum();
        gettytestpapernum();
        getworksetting();
        getitemvisible();
        studyornot();
        // Needs playlistadapter and tv_list_title, so it runs after popupinit.
        getWaresByCourseId(mCourseDetailEntity);
    }

    /**
     * Reads the serialized courseware from the intent and seeds the id, like and favorite state
     * from it.
     */
    private void getintentdata() {
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (mCourseDetailEntity!=null){
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            iscollected = mCourseDetailEntity.getData().isFavorite();
            isparised = mCourseDetailEntity.getData().isPraise();
            parisenum = mCourseDetailEntity.getData().getPraiseCount();
        }

        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Example: if the server reported 1,000,500 ms when the local clock reads 1,000,000 ms,
        // the offset is 500. Every later getServicetTimeStamp then adds 500 to the local time.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
    }

    /**
     * Binds views, sets their first state from the entity, and wires the comment list, input box,
     * keyboard overlay and click listeners.
     */
    private void initview() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        myspringview = (SpringView) findViewById(R.id.myspringview);
        myscrollview = (NestedScrollView) findViewById(R.id.myscrollview);
        tv_coursetitle = (TextView) findViewById(R.id.tv_coursetitle);

        iv_audio_hand = (ImageView) findViewById(R.id.iv_audio_hand);
        iv_audio_image = (RoundImageView) findViewById(R.id.iv_audio_image);
        rl_testpaper = (RelativeLayout) findViewById(R.id.rl_testpaper);
        tv_testpaper_count = (TextView) findViewById(R.id.tv_testpaper_count);
        rl_attachment = (RelativeLayout) findViewById(R.id.rl_attachment);
        tv_attachment_count = (TextView) findViewById(R.id.tv_attachment_count);
        rl_questionnaire = (RelativeLayout) findViewById(R.id.rl_questionnaire);
        tv_questionnaire_count = (TextView) findViewById(R.id.tv_questionnaire_count);
        rl_ques_and_ans = (RelativeLayout) findViewById(R.id.rl_ques_and_ans);
        tv_ques_and_ans_count = (TextView) findViewById(R.id.tv_ques_and_ans_count);
        rl_note = (RelativeLayout) findViewById(R.id.rl_note);
        rl_works = (RelativeLayout) findViewById(R.id.rl_works);
        tv_play_time = (TextView) findViewById(R.id.tv_play_time);
        seekBar_time = (SeekBar) findViewById(R.id.seekBar_time);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        iv_audio_back15 = (ImageView) findViewById(R.id.iv_audio_back15);
        rl_play_state = (RelativeLayout) findViewById(R.id.rl_play_state);
        iv_play_state = (ImageView) findViewById(R.id.iv_play_state);
        iv_audio_foreword15 = (ImageView) findViewById(R.id.iv_audio_foreword15);
        ll_speed = (LinearLayout) findViewById(R.id.ll_speed);
        ll_allcommitlayout = (LinearLayout) findViewById(R.id.ll_allcommitlayout);
        iv_no_comment = (ImageView) findViewById(R.id.iv_no_comment);
        recyc_evaluation = (ScrollRecyclerView) findViewById(R.id.recyc_evaluation);
        ll_edittext = (LinearLayout) findViewById(R.id.ll_edittext);
        et_evaluation = (EditText) findViewById(R.id.et_evaluation);
        view_underline = (View) findViewById(R.id.view_underline);
        rl_evaluation = (RelativeLayout) findViewById(R.id.rl_evaluation);
        tv_evaluation_num = (TextView) findViewById(R.id.tv_evaluation_num);
        rl_praise = (RelativeLayout) findViewById(R.id.rl_praise);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
        tv_commenttitle = (TextView) findViewById(R.id.tv_commenttitle);
        giv_buycar = (GifImageView) findViewById(R.id.giv_buycar);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);

        tv_coursetitle.setText(mCourseDetailEntity.getData().getCourseWareName());

        if (isparised) {
            iv_praise.setImageResource(R.drawable.ic_audio_praise_yes);
        } else {
            iv_praise.setImageResource(R.drawable.ic_audio_praise);
        }

        // The badge shows the exact count from 1 to 99 and "99+" above that. At 0 or below it is
        // INVISIBLE, so it keeps its space in the layout.
        if(parisenum > 0){
            tv_praise_num.setVisibility(View.VISIBLE);
            if (parisenum >99){
                tv_praise_num.setText("99+");
            }else {
                tv_praise_num.setText(parisenum + "");
            }
        }else {
            tv_praise_num.setVisibility(View.INVISIBLE);
        }


        // The Q&A entry needs both the courseware flag equal to 1 and the app-wide OpenAnswer
        // switch.
        if (mCourseDetailEntity.getData().getIsOpenAnswer() == 1 && AppConstant.OpenAnswer) {
            rl_ques_and_ans.setVisibility(View.VISIBLE);
        } else {
            rl_ques_and_ans.setVisibility(View.GONE);
        }

        // A comment flag of 1 shows both the comment list and the input box. Any other value hides
        // both.
        if (mCourseDetailEntity.getData().getIsComment() == 1) {
            ll_allcommitlayout.setVisibility(View.VISIBLE);
            ll_edittext.setVisibility(View.VISIBLE);
        } else {
            ll_allcommitlayout.setVisibility(View.GONE);
            ll_edittext.setVisibility(View.GONE);
        }

        if (mCourseDetailEntity != null) {
            // The cart button shows only when the live-shop flag is 1. onGetMessage can show or
            // hide it later.
            if (mCourseDetailEntity.getData().getIsLiveShop() == 1) {
                giv_buycar.setVisibility(View.VISIBLE);
            } else {
                giv_buycar.setVisibility(View.GONE);
            }
        }

        // The cover path is relative and is prefixed with the base URL. The placeholder shows
        // until the image loads, and dontAnimate skips the fade-in.
        GlideUtils.load(this, AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCover()).placeholder(R.drawable.ic_default_audiocourse).dontAnimate().into(iv_audio_image);

        // Must run after iv_audio_image is bound, because the spin animator targets that view.
        animinit();


        myspringview.setFooter(new DefaultFooter(this));
        // Only load-more is used; pull-down refresh does nothing.
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                // The page advances before the request, and getcomments steps it back on failure.
                // The spring view is released at once without waiting for the response.
                commentcurrentPage++;
                getcomments();
                myspringview.onFinishFreshAndLoad();
            }
        });


        // Vertical scrolling is disabled, so the comment list does not scroll by itself inside the
        // NestedScrollView; the outer scroll view moves it instead.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        audioCommentOneAdapter = new AudioCommentOneAdapter(this);
        recyc_evaluation.setAdapter(audioCommentOneAdapter);
        recyc_evaluation.setLayoutManager(linearLayoutManager);
        // Each callback stores positions in fields before acting, because the delete dialog and
        // the like response read them later.
        audioCommentOneAdapter.setOnClickListener(new AudioCommentOneAdapter.OnClickListener() {
            @Override
            public void onPraiseClickListener(int praiseposition) {
                //一级评论点赞
                praiseoneposition = praiseposition;
                // The comment id is looked up in audioCommentlist, so that list's order must match
                // the adapter's rows.
                praisetwoposition = -1;
                praisecomment(audioCommentlist.get(praiseposition).getCommonCommentId());
            }

            @Override
            public void onCommentClickListener(int position) {
                // Stores the target so the next send becomes a reply, and puts the answered
                // person's name in the hint.
                replyId = audioCommentlist.get(position).getCommonCommentId();
                // The real name is preferred over the nickname. Names longer than 3 characters are
                // cut to their first 2, so a 5-letter name shows 2 letters and a 3-letter name
                // shows in full. With neither name, the hint is left as it was.
                if (audioCommentlist.get(position).getRealName() != null) {
                    if (audioCommentlist.get(position).getRealName().length() > 3) {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getRealName().substring(0, 2));
                    } else {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getRealName());
                    }
                } else if (audioCommentlist.get(position).getNickname() != null) {
                    if (audioCommentlist.get(position).getNickname().length() > 3) {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getNickname().substring(0, 2));
                    } else {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getNickname());
                    }
                }
                // Focusing the field raises the keyboard, which also shows the rl_empty overlay
                // through the keyboard listener.
                openKeybord(et_evaluation, AudioCourseActivity.this);
            }

            @Override
            public void onClearClickListener(int position) {
                // deletelittleposition is set to -1 here, which marks the deletion of a
                // top-level comment.
                deleteposition = position;
                deletelittleposition = -1;
                dialog_deletecomment.show();
            }

            @Override
            public void onLittlePraiseClickListener(int bigposition, int littleposition) {
                praiseoneposition = bigposition;
                praisetwoposition = littleposition;
                // For a reply, the id is looked up through its parent's reply list.
                praisecomment(audioCommentlist.get(bigposition).getReplyList().get(littleposition).getCommonCommentId());
            }

            @Override
            public void onLittleClearClickListener(int bigposition, int littleposition) {
                deleteposition = bigposition;
                // Both indexes are stored, and the confirm button reads them to find the reply
                // inside its parent.
                deletelittleposition = littleposition;
                dialog_deletecomment.show();
            }

            @Override
            public void onLittleSeeMoreListener(int position) {
                // The id comes from the adapter's data. The same position is later used to write
                // the fetched replies back into that adapter row.
                getreplylist(position, audioCommentOneAdapter.getDatas().get(position).getCommonCommentId());
            }
        });
        et_evaluation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action is handled. Blank text is ignored, but the
                // action is still consumed by returning true; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (et_evaluation.getText() != null) {
                        if (et_evaluation.getText().toString() != null) {
                            if (!et_evaluation.getText().toString().equals("")) {
                                audiocomment(et_evaluation.getText().toString());
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // While the keyboard is up, rl_empty covers the screen. Tapping it, handled in onClick,
        // hides the keyboard and cancels any pending reply.
        SoftKeyBoardListener.setListener(getWindow().getDecorView(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rl_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                rl_empty.setVisibility(View.GONE);
            }
        });

        // All of these go to this activity's onClick, which switches on the view id.
        iv_back.setOnClickListener(this);
        iv_function.setOnClickListener(this);
        rl_testpaper.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        rl_questionnaire.setOnClickListener(this);
        rl_ques_and_ans.setOnClickListener(this);
        ll_list.setOnClickListener(this);
        rl_note.setOnClickListener(this);
        rl_works.setOnClickListener(this);
        iv_audio_back15.setOnClickListener(this);
        iv_audio_foreword15.setOnClickListener(this);
        ll_speed.setOnClickListener(this);
        rl_play_state.setOnClickListener(this);
        rl_evaluation.setOnClickListener(this);
        rl_praise.setOnClickListener(this);
        giv_buycar.setOnClickListener(this);
        rl_empty.setOnClickListener(this);
    }

    /**
     * Builds the top-function, speed, playlist and cart popups and wires their callbacks into this
     * activity's state.
     */
    private void popupinit() {

        popupAudioTopFunction = new PopupAudioTopFunction(this,4);
        ll_collection = popupAudioTopFunction.getLl_collection();
        iv_collection = popupAudioTopFunction.getIv_collection();
        ll_share = popupAudioTopFunction.getLl_share();

        // Favorite state is read again from the entity, so the popup icon matches it.
        iscollected = mCourseDetailEntity.getData().isFavorite();
        if (iscollected) {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
        } else {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
        }


        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iscollected) {
                    cancelCollectCourseWare(cwid);
                } else {
                    collectCourseWare(cwid);
                }

            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the system share sheet opens.
                popupAudioTopFunction.getPopupWindow().dismiss();
                showShare1();
            }
        });

        popupMediaSpeed = new PopupMediaSpeed(this);
        // All five speed options behave the same way. Each applies the speed to the player and
        // then stores the multiplier for the tick handler.
        popupMediaSpeed.setOnMyClickListener(new PopupMediaSpeed.OnMyClickListener() {
            @Override
            public void onMyClick1(float speed) {
                setPlaySpeed(speed);
                playspeed = speed;
            }

            @Override
            public void onMyClick2(float speed) {
                setPlaySpeed(speed);
                playspeed = speed;
            }

            @Override
            public void onMyClick3(float speed) {
                setPlaySpeed(speed);
                playspeed = speed;
            }

            @Override
            public void onMyClick4(float speed) {
                setPlaySpeed(speed);
                playspeed = speed;
            }

            @Override
            public void onMyClick5(float speed) {
                setPlaySpeed(speed);
                playspeed = speed;
            }
        });

        popupPlayList = new PopupPlayList(this,4);
        lv_course_list = popupPlayList.getLv_course_list();
        playlistadapter = new AudioCourseListAdapter(this);


        // The header holds the autoplay switch and the count title. It is added to the list before
        // any adapter is set.
        LinearLayout playlist_title = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_audio_playlist_header, null);
        switch_protected_eye = (SwitchButton) playlist_title.findViewById(R.id.switch_protected_eye);
        tv_list_title = (TextView)playlist_title.findViewById(R.id.tv_list_title);
        // The stored autoplay choice, off by default, sets both the switch and the field.
        isautoplay = (boolean) SharePreUtil.getData(AudioCourseActivity.this, AppConstant.AUTOPLAY, false);
        switch_protected_eye.setChecked(isautoplay);
        lv_course_list.addHeaderView(playlist_title);
        lv_course_list.setGroupIndicator(null);
        // Returning false keeps the default expand and collapse behavior on group taps.
        lv_course_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        // Each toggle is saved at once, so the choice carries over to later audio screens.
        switch_protected_eye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                isautoplay = isChecked;
                SharePreUtil.saveData(AudioCourseActivity.this, AppConstant.AUTOPLAY, isautoplay);
            }
        });

        popupBuycarGoods = new PopupBuycarGoodsBottom(this);
        popmyspringview = popupBuycarGoods.getMyspringview();
        recyc_goods = popupBuycarGoods.getRecyc_goods();
        // Goods are shown in two staggered vertical columns.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        liveGoodsAdapter = new LiveGoodsBottomAdapter(this);
        recyc_goods.setAdapter(liveGoodsAdapter);
        recyc_goods.setLayoutManager(staggeredGridLayoutManager);
        liveGoodsAdapter.setOnClickListener(new LiveGoodsBottomAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // shopType "1" opens the paid-course screen for the item, with this courseware's
                // id as the room id. shopType "2" opens a web item page built from the stored
                // domain and the shop id. Other types do nothing.
                if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("1")) {
                    if (!liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("1") &&
                            !liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("3") &&
                            !liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("2")) {
                        liveGoodsAdapter.getDatas().get(position).getShopInfoType().equals("4");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseid", liveGoodsAdapter.getDatas().get(position).getShopId());
                    bundle.putString("courseType", "1");
                    bundle.putInt("liveroomId", mCourseDetailEntity.getData().getCourseWareId());
                    bundle.putFloat("livecountnum", liveGoodsAdapter.getDatas().get(position).getFirstLevelScale());
                    AppTools.startForwardActivity(AudioCourseActivity.this, PayCourseActivity.class, bundle, false);
                } else if (liveGoodsAdapter.getDatas().get(position).getShopType().equals("2")) {
                    String weburl = "https://" + (String) SharePreUtil.getData(AudioCourseActivity.this, AppConstant.DOMAIN, "") + "/shop/item.html?itemid=" + liveGoodsAdapter.getDatas().get(position).getShopId();
                    startActivity(new Intent(AudioCourseActivity.this, H5GoodsDetailActivity.class).putExtra("weburl", weburl).putExtra("goodsId", liveGoodsAdapter.getDatas().get(position).getShopId()));
                }
            }
        });
    }

    private void dialoginit() {
        //删除评论
        dialog_deletecommentbuilder = new Dialog_deletecomment.Builder(this);
        dialog_deletecomment = dialog_deletecommentbuilder.create();
        dialog_cancel = dialog_deletecommentbuilder.getBtn_one();
        dialog_ensure = dialog_deletecommentbuilder.getBtn_two();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_deletecomment.dismiss();
            }
        });
        // The dialog stays open while the delete request runs; audiodeletecomment dismisses it
        // only on success.
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletelittleposition == -1) {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getCommonCommentId());
                } else {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getReplyList().get(deletelittleposition).getCommonCommentId());
                }

            }
        });

        //弹窗公告
        dialog_audionoticebuilder = new Dialog_audionotice.Builder(this);
        dialog_audionotice = dialog_audionoticebuilder.create();
        tv_notice = dialog_audionoticebuilder.getTv_notice();
        btn_ensure = dialog_audionoticebuilder.getBtn_ensure();
        // The notice text is treated as HTML and rendered with its markup.
        if (mCourseDetailEntity.getData().getNotice() != null) {
            tv_notice.setText(Html.fromHtml(mCourseDetailEntity.getData().getNotice()));
        }
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_audionotice.dismiss();
            }
        });
        // The notice pops up at startup only when it is non-empty. Its window is then stretched to
        // full width with the decor padding removed.
        if (mCourseDetailEntity.getData().getNotice() != null && mCourseDetailEntity.getData().getNotice().length() > 0) {
            dialog_audionotice.show();
            Window window = dialog_audionotice.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

    }

    private void animinit() {
        // Two view animations move the iv_audio_hand image in and out. media_startplay and
        // media_stopplay choose between them.
        animation_hand_on = AnimationUtils.loadAnimation(this, R.anim.anim_audio_hand_rotate_on);
        animation_hand_off = AnimationUtils.loadAnimation(this, R.anim.anim_audio_hand_rotate_off);

        // Rotation runs from 0 to 360 degrees over 30 s at constant speed and restarts on every
        // turn, so the cover spins evenly with no jump at the seam.
        mCircleAnimator = ObjectAnimator.ofFloat(iv_audio_image, "rotation", 0f, 360f);
        mCircleAnimator.setDuration(30000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(-1);
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
    }


    /**
     * Sets up the player, its prepared callback and the seek bar listener. The prepared callback
     * starts both playback and the tick timer.
     */
    private void mediaplayerinit() {
        mediaPlayer = new MediaPlayer();

        try {
            // The source is the base URL plus the entity's relative download path. Preparation is
            // asynchronous, so duration and playback wait for onPrepared. An IOException here is
            // only printed, and the player stays unprepared.
            mediaPlayer.setDataSource(AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getDownloadUrl());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp3duration = mediaPlayer.getDuration();
//                单位为毫秒
                if (mp3duration != 0) {
                    // Integer division floors to whole seconds: 183,456 ms becomes 183,000, which
                    // becomes the seek bar maximum and displays as "03:03". A duration of 0 skips
                    // both the maximum and the label.
                    mp3duration = mp3duration / 1000 * 1000;
                    seekBar_time.setMax(mp3duration);
                    int time_s = mp3duration / 1000;
                    int time_m = time_s / 60;
                    String tm = "";
                    // Minutes are zero-padded to two digits but never wrapped into hours, so 75
                    // minutes shows as "75:00".
                    if (time_m < 10) {
                        tm = "0" + time_m;
                    } else {
                        tm = time_m + "";
                    }

                    int time_ms = time_s % 60;
                    String ts = "";
                    if (time_ms < 10) {
                        ts = "0" + time_ms;
                    } else {
                        ts = time_ms + "";
                    }
                    String time = tm + ":" + ts;
                    tv_all_time.setText(time);
                }
                // Playback starts by itself as soon as the file is ready.
                media_startplay();

                // The tick timer starts only after preparation: the first tick comes after 1 s and
                // then one every second. Each tick is posted to handler only while playing.
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (isplaying) {
                            handler.sendEmptyMessage(291);
                        }
                    }
                };
                mTimer.schedule(mTimerTask, 1000, 1000);
            }
        });

        seekBar_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change state here. The label follows the thumb, and
                // mp3playingtime takes the position floored to a whole second; for example,
                // progress 65,700 gives "01:05" and 65,000 ms. Progress set from code is ignored.
                if(fromUser){
                    int time_s = progress / 1000;
                    int time_m = time_s / 60;
                    String tm = "";
                    if (time_m < 10) {
                        tm = "0" + time_m;
                    } else {
                        tm = time_m + "";
                    }
                    int time_ms = time_s % 60;
                    String ts = "";
                    if (time_ms < 10) {
                        ts = "0" + time_ms;
                    } else {
                        ts = time_ms + "";
                    }
                    String time = tm + ":" + ts;
                    tv_play_time.setText(time);
                    mp3playingtime = time_s * 1000;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // While playing, the drag seeks at once and the study span is closed and
                // restarted. While paused, the new position is only stored and is applied when
                // play is pressed.
                if (isplaying) { //播放时操作
                    mediaPlayer.seekTo(mp3playingtime);
                    mediaPlayer.start();
                    LLog.w("seek onStopTrackingTouch");
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    studyNew();
                }
            }
        });





    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handles the Timer's ticks on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // Advances by wall time scaled by speed: at 1.5x, each tick adds 1,500 ms. The
                // value is estimated and never read back from mediaPlayer.
                mp3playingtime = (int) (mp3playingtime + 1000 * playspeed);
                seekBar_time.setProgress(mp3playingtime);
                // A track counts as finished once less than a second is left. For example, with
                // 183,000 ms total, 182,001 ms already triggers this.
                if (mp3playingtime+1000 > mp3duration) { //播放完成
                    if (isautoplay) { //是否自动播放下一个
                        media_stopplay();
                        int i ,j;
                        // After the last courseware of a group, play moves to index 0 of the next
                        // group; otherwise it moves to the next courseware in the same group. With
                        // groups of sizes 3 and 2, (0,2) goes to (1,0) and (1,1) goes to (2,0).
                        if (playcourselittlepositon == playlistadapter.getData().get(playcoursebigpositon).getCourseWares().size() - 1) {
                            i = playcoursebigpositon + 1;
                            j = 0;
                        } else {
                            i = playcoursebigpositon;
                            j = playcourselittlepositon + 1;
                        }

                        Log.i("Kai", "playlistadapter.getData().get(0).getCourseWares().size(): " + playlistadapter.getData().get(0).getCourseWares().size());
                        Log.i("Kai", "playlistadapter.getData().get(playcoursebigpositon).getCourseWares().size(): " + playlistadapter.getData().get(playcoursebigpositon).getCourseWares().size());
                        Log.i("Kai", "firstpositon: " + i);
                        Log.i("Kai", "secondposition: " + j);
                        // Past the last group, for example (2,0) with two groups, nothing opens
                        // and playback stays paused.
                        if (i < playlistadapter.getData().size() && j < playlistadapter.getData().get(i).getCourseWares().size()) {
                            // The next item opens through getCourseWareDetail, which can route to
                            // a questionnaire or another screen first.
                            getCourseWareDetail(playlistadapter.getData().get(i).getCourseWares().get(j).getCourseWareId());
                        }
                    } else {
                        media_stopplay();
                    }
                }

                // The label is refreshed on every tick, including the tick that ended playback.
                int time_s = mp3playingtime / 1000;
                int time_m = time_s / 60;
                String tm = "";
                if (time_m < 10) {
                    tm = "0" + time_m;
                } else {
                    tm = time_m + "";
                }
                int time_ms = time_s % 60;
                String ts = "";
                if (time_ms < 10) {
                    ts = "0" + time_ms;
                } else {
                    ts = time_ms + "";
                }
                String time = tm + ":" + ts;
                tv_play_time.setText(time);

            }
        }
    };

    private void gettypenum() {
        // Counts of attachments, questionnaires and Q&A items for this courseware fill three
        // badges. Errors are only logged and leave the badges as laid out.
        GetRequest getRequest = EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", cwid + "");
        getRequest.execute(new SimpleCallBack<AudioNumEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioNumEntity response) {
                //获取附件/问卷数量
                if (response.getData().getFileCount() > 0) {
                    tv_attachment_count.setVisibility(View.VISIBLE);
                    if (response.getData().getFileCount() > 99) {
                        tv_attachment_count.setText("99+");
                    } else {
                        tv_attachment_count.setText(response.getData().getFileCount() + "");
                    }
                } else {
                    tv_attachment_count.setVisibility(View.INVISIBLE);
                }

                if (response.getData().getQuestionnaireCount() > 0) {
                    tv_questionnaire_count.setVisibility(View.VISIBLE);
                    if (response.getData().getQuestionnaireCount() > 99) {
                        tv_questionnaire_count.setText("99+");
                    } else {
                        tv_questionnaire_count.setText(response.getData().getQuestionnaireCount() + "");
                    }
                } else {
                    tv_questionnaire_count.setVisibility(View.INVISIBLE);
                }

                // The answer count uses the same badge rule: INVISIBLE at 0, the exact number up
                // to 99, then "99+".
                if (response.getData().getAnsweringQuestionCount() > 0) {
                    tv_ques_and_ans_count.setVisibility(View.VISIBLE);
                    if (response.getData().getAnsweringQuestionCount() > 99) {
                        tv_ques_and_ans_count.setText("99+");
                    } else {
                        tv_ques_and_ans_count.setText(response.getData().getAnsweringQuestionCount() + "");
                    }
                } else {
                    tv_ques_and_ans_count.setVisibility(View.INVISIBLE);
                }


            }

        });
    }

    /**
     * The homework count fills the test-paper badge with the same 99+ rule. Whether the entry is
     * shown at all is decided separately by getitemvisible.
     */
    private void gettytestpapernum() {
        GetRequest getRequest = EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", cwid + "");
        getRequest.execute(new SimpleCallBack<AudioTestpaperNumEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioTestpaperNumEntity response) {
                //获取试卷数量
                if (response.getData().getHomeworkCount() > 0) {
                    tv_testpaper_count.setVisibility(View.VISIBLE);
                    if (response.getData().getHomeworkCount() > 99) {
                        tv_testpaper_count.setText("99+");
                    } else {
                        tv_testpaper_count.setText(response.getData().getHomeworkCount() + "");
                    }
                } else {
                    tv_testpaper_count.setVisibility(View.INVISIBLE);
                }


            }

        });
    }


    /**
     * Global setting for student work uploads: 0 hides the works entry, 1 shows it, and 2 shows it
     * only when this course's id is in the returned list.
     */
    private void getworksetting() {
        GetRequest getRequest = EasyHttp.get("/api/comments/opus/studentUploadSetting");
        getRequest.execute(new SimpleCallBack<WorkSettingEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(WorkSettingEntity response) {
                if (response.getData().getOpusIsOpenStudent() == 0) { //全局不开启
                    rl_works.setVisibility(View.GONE);
                } else if (response.getData().getOpusIsOpenStudent() == 1) { //全局开启
                    rl_works.setVisibility(View.VISIBLE);
                } else if (response.getData().getOpusIsOpenStudent() == 2) { //指定课程开启
                    // In mode 2, a null or empty list hides the entry. A non-empty list that lacks
                    // this course leaves the visibility as the layout set it.
                    if (response.getData().getCourseIds() != null) {
                        if (response.getData().getCourseIds().size() > 0) {
                            for (int i = 0; i < response.getData().getCourseIds().size(); i++) {
                                if (response.getData().getCourseIds().get(i) == mCourseDetailEntity.getData().getCourseId()) {
                                    rl_works.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            rl_works.setVisibility(View.GONE);
                        }
                    } else {
                        rl_works.setVisibility(View.GONE);
                    }

                }
                // Stored in every mode, for the works screen opened from onClick.
                opusIsNeedClassify = response.getData().getOpusIsNeedClassify();
                opusIsNeedDetail = response.getData().getOpusIsNeedDetail();
            }

        });
    }

    /**
     * The server decides which of the attachment, test-paper and questionnaire entries appear.
     * Each flag maps directly to VISIBLE or GONE.
     */
    private void getitemvisible() {
        GetRequest getRequest = EasyHttp.get("/api/course/findCWRelationHasDisplay")
                .params("courseWareId", cwid + "");
        getRequest.execute(new SimpleCallBack<AudioItemVisibleEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioItemVisibleEntity response) {
                if (response.getData().isFileDisplay()) {
                    rl_attachment.setVisibility(View.VISIBLE);
                } else {
                    rl_attachment.setVisibility(View.GONE);
                }
                if (response.getData().isHomeworkDisplay()) {
                    rl_testpaper.setVisibility(View.VISIBLE);
                } else {
                    rl_testpaper.setVisibility(View.GONE);
                }
                if (response.getData().isQuestionnaireDisplay()) {
                    rl_questionnaire.setVisibility(View.VISIBLE);
                } else {
                    rl_questionnaire.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Posts a sign-in for this course and courseware each time the screen is created. The result
     * is ignored and errors are only logged.
     */
    private void studyornot() {
        PostRequest postRequest = EasyHttp.post("/api/course/createCourseSignIn")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", cwid);
        postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(Object response) {
            }

        });
    }

    /**
     * Total top-level comments as last reported with page 1, then adjusted locally by adds and
     * deletes; it drives the badge.
     */
    int totlecommentnum;

    private void getcomments() {
        // Requests pages of 20 comments for this course and courseware, with the page number taken
        // from commentcurrentPage.
        GetRequest getRequest = EasyHttp.get("/api/common/listCommentWithPage")
                .params("courseId", mCourseDetailEntity.getData().getCourseId() + "")
                .params("courseWareId", cwid + "")
                .params("currentPage", commentcurrentPage + "")
                .params("pageSize", "20");
        getRequest.execute(new SimpleCallBack<AudioCommentEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                // A failed load-more is rolled back so the next pull retries the same page. Page 1
                // stays at 1.
                if (commentcurrentPage > 1) {
                    commentcurrentPage--;
                }
            }

            @Override
            public void onSuccess(AudioCommentEntity response) {
                // Page 1 replaces the list and refreshes the total and the empty-state image.
                // Later pages only append, and a null or empty page changes nothing.
                if (commentcurrentPage == 1) {
                    audioCommentlist = response.getData().getList();
                    audioCommentOneAdapter.setDatas(response.getData().getList());
                    totlecommentnum = response.getData().getTotal();
                    if (totlecommentnum > 0) {
                        tv_evaluation_num.setVisibility(View.VISIBLE);
                        if (totlecommentnum > 99) {
                            tv_evaluation_num.setText("99+");
                        } else {
                            tv_evaluation_num.setText(totlecommentnum + "");
                        }
                        iv_no_comment.setVisibility(View.GONE);
                    } else {
                        tv_evaluation_num.setVisibility(View.INVISIBLE);
                        iv_no_comment.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (response.getData().getList() != null) {
                        if (response.getData().getList().size() > 0) {
                            audioCommentlist.addAll(response.getData().getList());
                            audioCommentOneAdapter.addDatas(response.getData().getList());
                        }
                    }

                }


            }

        });
    }

    /**
     * Fetches up to 200 replies of one comment and writes them into that comment's adapter row,
     * marks the row open, and redraws only that row. The write uses the position captured at tap
     * time.
     */
    private void getreplylist(int position, int commentId) {
        GetRequest getRequest = EasyHttp.get("/api/common/listReplyWithPage")
                .params("fkCommonCommentId", commentId + "")
                .params("currentPage", replyPage + "")
                .params("pageSize", "200");
        getRequest.execute(new SimpleCallBack<CommentReplyList>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CommentReplyList response) {
                if (response.getData() != null) {
                    audioCommentOneAdapter.getDatas().get(position).setReplyList(response.getData().getList());
                    audioCommentOneAdapter.getDatas().get(position).setOpenReply(true);
                    audioCommentOneAdapter.notifyItemChanged(position);
                }
            }

        });
    }

    /**
     * Sends either a new top-level comment or a reply. The parent comment id is attached only when
     * replyId is non-zero.
     */
    private void audiocomment(String detailold) {
        int id;
        if (replyId == 0) {
            id = cwid;
        } else {
            id = replyId;
        }
        PostRequest postRequest = EasyHttp.post("/api/common/saveCommentOrReply")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", cwid)
                .json("detailOld", detailold);
        if (replyId != 0) {
            postRequest.json("fkCommonCommentId", id);
        }
        postRequest.execute(new ExSimpleCallBack<AudioCommentOneEntity>(AudioCourseActivity.this) {
            @Override
            public void onError(ApiException e) {
                // A 404 is shown to the user as a missing comment. Other errors are only logged.
                if (e.getCode() == 404) {
                    Toast.makeText(AudioCourseActivity.this, "该评论不存在", Toast.LENGTH_SHORT).show();
                }
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioCommentOneEntity response) {
                if (replyId == 0) { //一级评论
                    // Only a top-level comment raises the total; replies do not change it.
                    totlecommentnum++;
                    if (totlecommentnum > 0) {
                        tv_evaluation_num.setVisibility(View.VISIBLE);
                        if (totlecommentnum > 99) {
                            tv_evaluation_num.setText("99+");
                        } else {
                            tv_evaluation_num.setText(totlecommentnum + "");
                        }
                    } else {
                        tv_evaluation_num.setVisibility(View.INVISIBLE);
                    }
                }
                // Clears the input, resets the hint and reply target, hides the keyboard, and
                // reloads page 1 so the new comment appears with server data. Any later pages
                // already loaded are replaced by that first page.
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                closeKeybord(et_evaluation, AudioCourseActivity.this);
                commentcurrentPage = 1;
                getcomments();
                iv_no_comment.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Deletes the comment named by deleteposition and deletelittleposition, then updates the local
     * list without refetching it.
     */
    private void audiodeletecomment(int commentId) {
        PutRequest putRequest = EasyHttp.put("/api/common/deleteCommentByMy")
                .json("commonCommentId", commentId);
        putRequest.execute(new ExSimpleCallBack<Object>(AudioCourseActivity.this) {
            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 404) {
                    Toast.makeText(AudioCourseActivity.this, "该评论不存在", Toast.LENGTH_SHORT).show();
                }
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(Object response) {
                Log.i("Kai", "response删除评论: " + response);
                dialog_deletecomment.dismiss();
                // Only removing a top-level comment lowers the total. At 0 the badge hides and the
                // empty image shows.
                if (deletelittleposition == -1) {
                    totlecommentnum--;
                    if (totlecommentnum > 0) {
                        tv_evaluation_num.setVisibility(View.VISIBLE);
                        if (totlecommentnum > 99) {
                            tv_evaluation_num.setText("99+");
                        } else {
                            tv_evaluation_num.setText(totlecommentnum + "");
                        }
                        iv_no_comment.setVisibility(View.GONE);
                    } else {
                        tv_evaluation_num.setVisibility(View.INVISIBLE);
                        iv_no_comment.setVisibility(View.VISIBLE);
                    }
                }

                // Removal goes by index, so the stored positions must still match the list when
                // the response arrives.
                if (deletelittleposition > -1) {
                    audioCommentlist.get(deleteposition).getReplyList().remove(deletelittleposition);
                } else {
                    audioCommentlist.remove(deleteposition);
                }
                // Reset so that a later action is not taken to mean a reply.
                deletelittleposition = -1;
                audioCommentOneAdapter.setDatas(audioCommentlist);
            }

        });
    }

    private void praisecomment(int commentId) {
        // Captured now, because a later tap can overwrite the fields before this response arrives.
        final int sentOnePosition = praiseoneposition;
        final int sentTwoPosition = praisetwoposition;
        PutRequest putRequest = EasyHttp.put("/api/common/updatePraiseCount")
                .json("commonCommentId", commentId);
        putRequest.execute(new ExSimpleCallBack<Object>(AudioCourseActivity.this) {
            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 404) {
                    Toast.makeText(AudioCourseActivity.this, "该评论不存在", Toast.LENGTH_SHORT).show();
                }
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(Object response) {
                // Toggles locally based on the current flag, with no refetch. A like on a reply
                // also adjusts its parent's count by the same step. The positions are the ones
                // the request was sent for.
                praiseoneposition = sentOnePosition;
                praisetwoposition = sentTwoPosition;
                if (praisetwoposition == -1) {
                    if (audioCommentlist.get(praiseoneposition).getIsPraise() == 0) {
                        audioCommentlist.get(praiseoneposition).setIsPraise(1);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                    } else {
                        audioCommentlist.get(praiseoneposition).setIsPraise(0);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                    }
                    audioCommentOneAdapter.setDatas(audioCommentlist);
                } else {
                    // Example: a reply with 3 likes that the user has not liked goes to 4, and its
                    // parent goes from 10 to 11. A second successful tap reverses both.
                    if (audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getIsPraise() == 0) {
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setIsPraise(1);
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getPraiseCount() + 1);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                    } else {
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setIsPraise(0);
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getPraiseCount() - 1);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                    }
                    audioCommentOneAdapter.setDatas(audioCommentlist);
                }
                // Reset to -1, so the stored state again means a top-level comment.
                praisetwoposition = -1;
            }

        });
    }

    /**
     * 获取该课件所在课程下的课件
     *
     * @param mCourseDetailEntity
     */
    public void getWaresByCourseId(CourseWareInfoEntity mCourseDetailEntity) {
        // Loads every directory of the course with its coursewares, as one page of up to 999, and
        // builds the playlist from them.
        GetRequest getRequest = EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", mCourseDetailEntity.getData().getCourseId() + "")
                .params("currentPage", "1")
                .params("pageSize", "999");
        getRequest.execute(new SimpleCallBack<CourseByIdWaresEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(CourseByIdWaresEntity response) {
                // A null list is treated as empty, so the loops below still run and the header
                // shows a count of 0.
                List<CourseByIdWaresEntity.DataBean.ListBean> coursebigBeans = response.getData().getList();
                if (coursebigBeans == null) {
                    coursebigBeans = new ArrayList<>();
                }
                // Finds the current courseware's group and index. If it is not found, both
                // positions stay at their default of 0.
                if (coursebigBeans != null && coursebigBeans.size() > 0) {
                    for (int i = 0; i < coursebigBeans.size(); i++) {
                        if (coursebigBeans.get(i).getCourseWares() != null && coursebigBeans.get(i).getCourseWares().size() > 0) {
                            for (int j = 0; j < coursebigBeans.get(i).getCourseWares().size(); j++) {
                                if(AudioCourseActivity.this.mCourseDetailEntity.getData().getCourseWareId() == coursebigBeans.get(i).getCourseWares().get(j).getCourseWareId()){
                                    playcoursebigpositon = i;
                                    playcourselittlepositon = j;
                                }
                            }
                        }
                    }
                }
                List<AudioCourseListAdapter.GroupItem> courseList = new ArrayList<>();
                // num counts coursewares across all groups for the header title. For example,
                // groups of 3 and 2 give "播放列表(5)".
                int num = 0;
                for (int i = 0; i < coursebigBeans.size(); i++) {
                    AudioCourseListAdapter.GroupItem item = new AudioCourseListAdapter.GroupItem();
                    item.title = coursebigBeans.get(i).getDirectoryName();
                    item.course_numbers = coursebigBeans.get(i).getCourseWareCount() + "";

                    List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> courseWares = coursebigBeans.get(i).getCourseWares();
                    for (int j = 0; courseWares != null && j < courseWares.size(); j++) {
                        AudioCourseListAdapter.ChildItem iteme = new AudioCourseListAdapter.ChildItem();
                        iteme.tv_course_item_title = courseWares.get(j).getCourseWareName();
                        iteme.iv_course_item_content = courseWares.get(j).getIntroduce();
                        iteme.course_item_realname = courseWares.get(j).getRealName();
                        iteme.course_item_cover = courseWares.get(j).getCover();
                        iteme.course_item_photo = courseWares.get(j).getHeadPortrait();
                        iteme.popularityCount = courseWares.get(j).getPopularityCount();
                        item.items.add(iteme);
                        num++;
                    }
                    courseList.add(item);
                }
                tv_list_title.setText("播放列表("+num+")");
                // The adapter keeps both the display items and the raw beans. The tick handler and
                // the click callbacks read the raw beans by index, and the order-study flag is
                // passed along with them.
                playlistadapter.setData(courseList, coursebigBeans, response.getData().getResult().isIsOrderStudy());
                lv_course_list.setAdapter(playlistadapter);
                playlistadapter.setOnlittleitemClickListener(new AudioCourseListAdapter.OnlittleitemClickListener() {
                    @Override
                    public void onOrderPlayClickListener(int bigposition, int littleposition) { //顺序播放
                        // Tapping the courseware already playing does nothing; any other one is
                        // fetched and routed.
                        if(playcoursebigpositon != bigposition || playcourselittlepositon != littleposition){ //不是同一个课件
                            getCourseWareDetail(playlistadapter.getData().get(bigposition).getCourseWares().get(littleposition).getCourseWareId());
                        }
                    }

                    @Override
                    public void onNoOrderPlayClickListener(int bigposition, int littleposition) { //自由播放
                        if(playcoursebigpositon != bigposition || playcourselittlepositon != littleposition){ //不是同一个课件
                            getCourseWareDetail(playlistadapter.getData().get(bigposition).getCourseWares().get(littleposition).getCourseWareId());
                        }
                    }
                });

                // Every group starts expanded, without animation.
                for (int i = 0; i < coursebigBeans.size(); i++) {
                    lv_course_list.expandGroup(i, false);
                }
            }

        });
    }

    /**
     * 获取某一课件的详情
     *
     * @param couserwareid
     */
    private void getCourseWareDetail(final int couserwareid) {
        // Fetches full details for the chosen courseware and hands them to dealCourseWareType.
        // Errors go to the shared callback and the log.
        GetRequest getRequest = EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", couserwareid + "")
                .params("projectid", "14");
        getRequest.execute(new ExSimpleCallBack<CourseWareInfoEntity>(AudioCourseActivity.this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CourseWareInfoEntity response) {
                dealCourseWareType(response);
            }

        });
    }


    /**
     * Routes by type string. "2" and "10" open their screens directly, and "11" opens the
     * double-teacher screen and closes this one. Every other type, including "1", "3", "4", "5"
     * and unknown values, first goes through the questionnaire check.
     */
    private void dealCourseWareType(CourseWareInfoEntity courseWareInfoEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseWareInfoEntity);
        String courseWareType = courseWareInfoEntity.getData().getCourseWareType();
        switch (courseWareType) {
            case "1":
                //去问卷
                getFeedbackQuestionnaire(courseWareInfoEntity); //看问卷还是直接播视频
                break;
            case "2":
                AppTools.startForwardActivity(this, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(courseWareInfoEntity); //看问卷还是直接播视频
                break;
            case "4":
                getFeedbackQuestionnaire(courseWareInfoEntity); //看问卷还是直接播视频
                break;
            case "5":
                getFeedbackQuestionnaire(courseWareInfoEntity); //看问卷还是直接播视频
                break;
            case "10":
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(this, courseWareInfoEntity);
                finish();
                break;
            default:
                getFeedbackQuestionnaire(courseWareInfoEntity);
                break;
        }
    }

    /**
     * 获取该课程的购物车种类
     */
    private void getliveshoplist() {
        // Loads the goods pushed to this courseware, fills the cart adapter, and shows the bottom
        // popup only after the response. A failed load shows nothing.
        GetRequest getRequest = EasyHttp.get("/api/course/getPushWareLiveShopList")
                .params("courseWareId", mCourseDetailEntity.getData().getCourseWareId() + "");
        getRequest.execute(new ExSimpleCallBack<LiveShopEntity>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(LiveShopEntity response) {
                LLog.w("CourseByIdWaresEntity response: " + new Gson().toJson(response));
                liveGoodsAdapter.setDatas(response.getData());
                popupBuycarGoods.show(getWindow().getDecorView());
            }

        });
    }

    /**
     * 获取是否需要输入课前调查问卷弹窗
     *
     * @param courseDetailEntity
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        // Asks whether a pre-course questionnaire is pending. A failure shows a toast and opens
        // nothing.
        GetRequest getRequest = EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14");
        getRequest.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
                Toast.makeText(AudioCourseActivity.this, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                // Only state "1" can lead to the questionnaire screen, which receives both the
                // questionnaire and the courseware. Any other state opens the courseware directly.
                if (response.getData().getState().equals("1")) {
                    if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) { //如果是同一课件则不弹出
                        noFeedbackTostartActivity(courseDetailEntity);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("feedEntity", response);
                        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                        AppTools.startForwardActivity(AudioCourseActivity.this, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                    }
                } else {
                    noFeedbackTostartActivity(courseDetailEntity);
                }

            }

        });
    }


    private void noFeedbackTostartActivity(CourseWareInfoEntity courseWareInfoEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseWareInfoEntity);
        String courseWareType = courseWareInfoEntity.getData().getCourseWareType();
        // Uses the same type split as dealCourseWareType, but now the live, talk and graphic types
        // open their screens. Types without a fixed screen fall back to the file suffix.
        switch (courseWareType) {
            case "1":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(this, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "4":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "5":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "10":
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(this, courseWareInfoEntity);
                finish();
                break;
            default:
                //不属于以上所说，按文件后缀判断
                String suffix = courseWareInfoEntity.getData().getSourceSuffix();
                // String.valueOf turns a null suffix into "null", which falls to the default
                // branch instead of throwing.
                switch (String.valueOf(suffix)) {
                    case "flv":
                    case "avi":
                    case "mp4":
                    case "swf":
                    case "mpg":
                    case "mov":
                    case "wmv":
                    case "rmvb":
                        // Common video suffixes open the video player, "mp3" opens a new instance
                        // of this audio screen, and anything else goes to AppTools.GoToWdk.
                        AppTools.startForwardActivity(this, Video2CourseActivity.class, bundle, true);
                        break;
                    case "mp3":
                        AppTools.startForwardActivity(this, AudioCourseActivity.class, bundle, true);
                        break;
                    default:
                        AppTools.GoToWdk(this, bundle, true);
                        break;
                }
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                popupAudioTopFunction.PopupAudioTopFunction(iv_function);
                break;
            case R.id.rl_play_state:
                if (isplaying) { //暂停
                    media_stopplay();
                } else { //播放
                    // The flag is set first so the next tick counts. A position within the last
                    // second counts as finished and playback restarts from 0; for example, 182,500
                    // of 183,000 ms.
                    isplaying = true;
                    if (mp3playingtime + 1000 > mp3duration) {
                        mp3playingtime = 0;
                        mediaPlayer.seekTo(0);
                    } else {
                        mediaPlayer.seekTo(mp3playingtime);
                    }
                    // The resumed span starts now on the server clock. The first report is due in
                    // 130 to 220 seconds, which is a random 0 to 90 plus 130.
                    mediaPlayer.start();
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) (1000 * ((Math.random() * 90) + 130)));
                    iv_play_state.setImageResource(R.drawable.ic_audio_play_on);
                    iv_audio_hand.startAnimation(animation_hand_on);
                    // A paused spinner resumes from its angle; otherwise it starts from 0 degrees.
                    if (mCircleAnimator.isPaused()) {
                        mCircleAnimator.resume();
                    } else {
                        mCircleAnimator.start();
                    }
                }

                break;
            case R.id.ll_list:
                popupPlayList.show(getWindow().getDecorView());
                break;
            case R.id.rl_praise: //点赞
                praiseCourseWare(cwid);
                break;
            case R.id.rl_evaluation: //滚动至评论
                // Scrolls so that the page's top edge lines up with the bottom edge of
                // iv_audio_hand.
                myscrollview.scrollTo(0, iv_audio_hand.getBottom());
                break;
            case R.id.iv_audio_back15: //后退15秒
                // Back 15 s, clamped at 0: 40,000 ms becomes 25,000, and 10,000 becomes 0.
                if (mp3playingtime > 15000) {
                    mp3playingtime = mp3playingtime - 15000;
                } else {
                    mp3playingtime = 0;
                }
                // While playing, the player is seeked at once. While paused, only the label and
                // bar move, and the player is seeked on the next play.
                if (isplaying) {
                    mediaPlayer.seekTo(mp3playingtime);
                    mediaPlayer.start();
                } else {
                    seekbarjump();
                }
                // Every jump made while playing closes the current study span, so the report
                // reflects the new position.
                if (isplaying) {
                    studyNew();
                }
                break;
            case R.id.iv_audio_foreword15: //前进15秒
                // Forward 15 s, unless that would land within a second of the end. With 183,000 ms
                // total, 168,000 goes to 183,000 and playback pauses, while 167,000 goes to
                // 182,000.
                if (mp3playingtime +16000 > mp3duration) {
                    mp3playingtime = mp3duration;
                    seekbarjump();
                    if (isplaying) {
                        media_stopplay();
                    }
                } else {
                    mp3playingtime = mp3playingtime + 15000;
                    if (isplaying) {
                        mediaPlayer.seekTo(mp3playingtime);
                        mediaPlayer.start();
                    } else {
                        seekbarjump();
                    }
                }
                // After a jump to the end, playback is already paused, so no new span is reported.
                if (isplaying) {
                    studyNew();
                }
                break;
            case R.id.ll_speed:
                popupMediaSpeed.show(getWindow().getDecorView());
                break;
            case R.id.rl_ques_and_ans: //问答
                // The Q&A screen gets both the id and the full entity. The other material screens
                // get only the courseware id.
                Bundle bundle = new Bundle();
                bundle.putInt("cwId", cwid);
                bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                startActivity(new Intent(AudioCourseActivity.this, AudioVideo_AnswerActivity.class).putExtras(bundle));
                break;
            case R.id.rl_testpaper: //试卷
                startActivity(new Intent(AudioCourseActivity.this, AudioVideo_TestpaperActivity.class).putExtra("cwId", cwid));
                break;
            case R.id.rl_attachment:  //附件
                startActivity(new Intent(AudioCourseActivity.this, AudioVideo_AttachmentActivity.class).putExtra("cwId", cwid));
                break;
            case R.id.rl_questionnaire: //问卷
                startActivity(new Intent(AudioCourseActivity.this, AudioVideo_QuestionnaireActivity.class).putExtra("cwId", cwid));
                break;
            case R.id.rl_note: //笔记
                startActivity(new Intent(AudioCourseActivity.this, AudioVideo_NotesActivity.class).putExtra("cwId", cwid));
                break;
            case R.id.rl_works: //作品
                // The works screen also receives the upload settings from getworksetting, which
                // are still 0 if that request has not answered.
                startActivity(new Intent(AudioCourseActivity.this, AudioVideo_WorksActivity.class).putExtra("opusIsNeedDetail", opusIsNeedDetail).putExtra("opusIsNeedClassify", opusIsNeedClassify).putExtra("cwId", cwid).putExtra("courseId", mCourseDetailEntity.getData().getCourseId()));
                break;
            case R.id.giv_buycar: //购物车
                getliveshoplist();
                break;
            case R.id.rl_empty: //屏蔽
                // Tapping outside the keyboard drops the draft and any reply target.
                closeKeybord(et_evaluation, this);
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                break;
        }
    }

    /**
     * Group and index of the current courseware in the playlist, set when the playlist loads. They
     * are used to skip reopening it and to find the next item for autoplay.
     */
    private int playcoursebigpositon, playcourselittlepositon;

    /**
     * Handles pushed signals. Only the two shop signals change anything here.
     */
    @Override
    protected void onGetMessage(String signal, Object data) {
        switch (signal) {
            case "init":
                break;
            case "groupMsg":
                break;
            case "pushLiveShop":
                LiveGoodsBean liveGoodsBean = (LiveGoodsBean) data;
                if (liveGoodsBean.getOperationType().equals("1")) { //加入购物车
                    liveGoodsAdapter.addOneData(liveGoodsBean);
                } else if (liveGoodsBean.getOperationType().equals("0")) { //移除购物车
                    liveGoodsAdapter.removeOneData(liveGoodsBean);
                }
                break;
            case "setLiveShop":
                LiveSwitchEntity liveSwitchEntity = (LiveSwitchEntity) data;
                // A live-shop switch of 1 reveals the cart button with a rising animation. Any
                // other value closes the goods popup and drops the button out of view.
                if (liveSwitchEntity.getIsLiveShop() == 1) {
                    gooutbuycar();
                } else {
                    popupBuycarGoods.getPopupWindow().dismiss();
                    gooverbuycar();
                }
                break;
        }
    }

    /**
     * The button is made visible first so its growth can be seen. The animation runs from 0 to 100
     * dp.
     */
    private void gooutbuycar() {
        giv_buycar.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createDropAnimator(giv_buycar, 0, PUtil.dip2px(AudioCourseActivity.this, 100f));
        valueAnimator.start();
    }

    /**
     * The listener is added just after start and still fires, because the animation ends on a
     * later frame. The button is hidden only once it has fully shrunk.
     */
    private void gooverbuycar() {
        ValueAnimator valueAnimator = createDropAnimator(giv_buycar, PUtil.dip2px(AudioCourseActivity.this, 100f), 0);
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                giv_buycar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Animates a pixel value that first sets the button's height and then how high it sits. Going
     * from 0 to 100 dp, the button first grows to full size and then rises by 60 dp.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Above 40 dp the button stays 40 by 40 dp at the bottom right, with a bottom
                // margin of the value minus 40 dp. Up to 40 dp its height equals the value and it
                // has no bottom margin.
                if (value > PUtil.dip2px(AudioCourseActivity.this, 40f)) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PUtil.dip2px(AudioCourseActivity.this, 40f), PUtil.dip2px(AudioCourseActivity.this, 40f));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = PUtil.dip2px(AudioCourseActivity.this, 15f);
                    layoutParams.bottomMargin = value - PUtil.dip2px(AudioCourseActivity.this, 40f);
                    v.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PUtil.dip2px(AudioCourseActivity.this, 40f), value);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = PUtil.dip2px(AudioCourseActivity.this, 15f);
                    v.setLayoutParams(layoutParams);
                }
            }
        });
        return animator;
    }


    /**
     * Always 0 for this screen.
     */
    @Override
    protected int getplayStart() {
        return 0;
    }

    /**
     * The tracked position in whole seconds, truncated: 65,900 ms gives 65.
     */
    @Override
    public long getCurrentTime() {
        return mp3playingtime / 1000;
    }

    /**
     * The local clock corrected by the startup offset, so study spans are timed in server time.
     */
    @Override
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    /**
     * The span's end position in whole seconds; the same value as getCurrentTime.
     */
    @Override
    protected int getplayEnd() {
        return mp3playingtime / 1000;
    }

    /**
     * Id returned by the last successful study report and sent with the next one. It is 0 before
     * the first report.
     */
    protected int logId = 0;
    /**
     * Length in seconds of the span being reported, recomputed on each report.
     */
    protected long studyTime = 0;
    /**
     * Playback position in seconds where the current span began. A value of 0 is treated as
     * unknown, and the start is then estimated from the end position and the elapsed time.
     */
    private int playStart = 0;

    /**
     * Server-clock time in milliseconds when the current span began.
     */
    protected long startPlayTimeMillis = 0l;

    /**
     * Speed sent with reports. setPlaySpeed updates it only after the old span has been closed.
     */
    protected double speed_rate = 1.0f;//记录音视频倍速参数


    @Override
    protected void sHandleMessage(int what) {
    }

    /**
     * Closes the current study span, reports it, and then schedules the next report.
     */
    @Override
    protected synchronized void studyNew() {
        long nowTimeStamp = getServicetTimeStamp(); //真实当前时间戳 = 本地时间差+系统时间
        // Elapsed whole seconds on the server clock since the span began.
        studyTime = (int) (nowTimeStamp - startPlayTimeMillis) / 1000;
        if (playStart == 0) {
            // Estimated start is the end position minus elapsed time times speed. For example, an
            // end of 300 s after 120 s at 1.5x gives 300 - 180 = 120.
            playStart = (int) (getplayEnd() - studyTime * (speed_rate));
        }
        // Spans of 5 s or less are not sent. The next attempt is rescheduled 130 to 220 s out, and
        // the span keeps growing until then.
        if (studyTime > 5) {
            // The user, courseware, start position and study time go both in the query string and
            // in the JSON body.
            String url = "/api/course/studyNew" + "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid;
            url += "&playStart=" + playStart + "&studyTime=" + studyTime;
            PostRequest postRequest = EasyHttp.post(url)
                    .json("courseWareId", cwid + "")
                    .json("currentTime", getCurrentTime())
                    .json("logId", logId + "")
                    .json("studyTime", studyTime + "")
                    .json("speed", speed_rate)
                    .json("inLive", false)
                    .json("gmtStart", startPlayTimeMillis / 1000)
                    .json("gmtEnd", (getServicetTimeStamp()) / 1000)
                    .json("playStart", playStart)
                    .json("playEnd", getplayEnd() + "")
                    .headers("client_type", "3")
                    .headers("resolution", PUtil.getPhoneSize(this))
                    .headers("projectid", "37");

            postRequest.execute(new ExSimpleCallBack<CheckLoginEntity>(this) {
                @Override
                public void onError(ApiException e) {
                    HttpLog.e("###############　ApiException message: " + e.getMessage());
                    // A 401 goes to the shared callback. Other failures retry in 10 to 30 s, and a
                    // span longer than 500 s is restarted from now, so the retry measures only
                    // from this moment.
                    if (e.getCode() == 401) {
                        super.onError(e);
                    } else {
                        if (studyTime > 500) {
                            startPlayTimeMillis = getServicetTimeStamp();
                        }
                        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                        mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) (1000 * ((Math.random() * 20) + 10)));
                    }
                }

                @Override
                public void onSuccess(CheckLoginEntity response) {
                    // The server's log id is kept for the next report. The next span starts now,
                    // at the current position.
                    logId = response.getData();
                    LLog.w("response:  " + response.getData());
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    playStart = getplayEnd();
                    // The next periodic report comes in 130 to 220 s.
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) (1000 * ((Math.random() * 90) + 130)));


                }
            });
        } else {
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) (1000 * ((Math.random() * 90) + 130)));
        }
    }

    /**
     * Main-looper handler for the periodic study reports. Each MSG_STUDY_ADD_RECORD clears
     * duplicates and sends a report, which schedules the following one.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STUDY_ADD_RECORD:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    studyNew();
                    break;
            }
        }
    };

    /**
     * Uses the same span calculation and request as studyNew but schedules nothing, because it
     * runs when playback pauses. A failure other than 401 is only logged and the span is not
     * retried.
     */
    @Override
    protected synchronized void stopStudyNew() {
        long nowTimeStamp = getServicetTimeStamp();
        studyTime = (int) (nowTimeStamp - startPlayTimeMillis) / 1000;
        if (playStart == 0) {
            playStart = (int) (getplayEnd() - studyTime * (speed_rate));
        }
        if (studyTime > 5) {
            String url = "/api/course/studyNew" + "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid;
            url += "&playStart=" + playStart + "&studyTime=" + studyTime;
            PostRequest postRequest = EasyHttp.post(url)
                    .json("courseWareId", cwid + "")
                    .json("currentTime", getCurrentTime())
                    .json("logId", logId + "")
                    .json("studyTime", studyTime + "")
                    .json("speed", speed_rate)
                    .json("inLive", false)
                    .json("gmtStart", startPlayTimeMillis / 1000)
                    .json("gmtEnd", (getServicetTimeStamp()) / 1000)
                    .json("playStart", playStart)
                    .json("playEnd", getplayEnd() + "")
                    .headers("client_type", "3")
                    .headers("resolution", PUtil.getPhoneSize(this))
                    .headers("projectid", "37");

            postRequest.execute(new ExSimpleCallBack<CheckLoginEntity>(this) {
                @Override
                public void onError(ApiException e) {
                    HttpLog.e("###############　ApiException message: " + e.getMessage());
                    if (e.getCode() == 401) {
                        super.onError(e);
                    }
                }

                @Override
                public void onSuccess(CheckLoginEntity response) {
                    logId = response.getData();
                    LLog.w("response:  " + response.getData());
                    startPlayTimeMillis = getServicetTimeStamp();
                    playStart = getplayEnd();
                }
            });
        }
    }


    /**
     * Starts the audio, the visuals and a new study span, with the first report due 130 to 220 s
     * later. Here the spinner restarts from 0 degrees, unlike the resume path in onClick.
     */
    private void media_startplay() {
        isplaying = true;
        mediaPlayer.start();
        //开始播放时操作
        iv_play_state.setImageResource(R.drawable.ic_audio_play_on);
        iv_audio_hand.startAnimation(animation_hand_on);

        mCircleAnimator.start();
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        startPlayTimeMillis = getServicetTimeStamp();
        mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) (1000 * ((Math.random() * 90) + 130)));//开始计时发送学习记录
    }

    /**
     * The flag is cleared first so the Timer stops posting ticks. Then the player and visuals
     * pause, the pending periodic report is cancelled, and the closing report is sent.
     */
    private void media_stopplay() {
        isplaying = false;
        mediaPlayer.pause();
        //暂停播放时操作
        iv_play_state.setImageResource(R.drawable.ic_audio_play_off);
        iv_audio_hand.startAnimation(animation_hand_off);

        mCircleAnimator.pause();
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        stopStudyNew();
    }

    /**
     * Syncs the label and seek bar to mp3playingtime after a jump made while paused. The callers
     * report the span.
     */
    private void seekbarjump() { //手动拖动或者快进快退
        LLog.w("seek seekbarjump");
        String time = "";
        int time_s = mp3playingtime / 1000;
        int time_m = time_s / 60;
        String tm = "";
        if (time_m < 10) {
            tm = "0" + time_m;
        } else {
            tm = time_m + "";
        }
        int time_ms = time_s % 60;
        String ts = "";
        if (time_ms < 10) {
            ts = "0" + time_ms;
        } else {
            ts = time_ms + "";
        }
        time = tm + ":" + ts;
        tv_play_time.setText(time);
        // Progress set from code arrives with fromUser false, so the seek listener does not
        // recompute mp3playingtime.
        seekBar_time.setProgress(mp3playingtime);
    }

    private void setPlaySpeed(float speed) {
        // PlaybackParams needs API 23. On older systems a toast is shown and the player's speed is
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //只有23以上的才支持
            PlaybackParams mPlaybackParams = mediaPlayer.getPlaybackParams();
            mPlaybackParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(mPlaybackParams);
            // A non-zero speed starts a paused MediaPlayer, so a paused player is paused again.
            // The paused span was reported when playback paused.
            if (!isplaying) {
                mediaPlayer.pause();
                speed_rate = speed;
            } else {
                // While playing, the span so far is reported at the old rate before speed_rate
                // changes, so each span carries the speed it was played at.
                mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                studyNew();
                LLog.w("获取视频倍速:  " + speed);
                speed_rate = speed;
            }

        } else {
            Toast.makeText(this, "当前系统版本无法支持倍速", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a web link to this courseware from the base URL and both ids, and offers it through
     * the system share chooser titled with the site name.
     */
    private void showShare1() {
        String url = String.format("%s/views/wap/course_wap.html?cwid=%s&courseId=%s", AppConstant.getBaseUrl(this), mCourseDetailEntity.getData().getCourseWareId(), mCourseDetailEntity.getData().getCourseId());
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);

        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(textIntent, resourcesManager.getSite()));
    }

    /**
     * Removes the favorite. On success the flag and popup icon flip and a toast confirms; errors
     * are only logged.
     */
    private void cancelCollectCourseWare(int courseWareId) {
        GetRequest getRequest = EasyHttp.get("/api/course/cancelCollectCourseWare")
                .params("courseWareId", courseWareId + "");
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                iscollected = false;
                iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
                Toast.makeText(AudioCourseActivity.this, "收藏已取消", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Adds the favorite, the mirror of cancelCollectCourseWare. On success the flag and icon
     * switch to the favorited state.
     */
    private void collectCourseWare(int courseWareId) {
        GetRequest getRequest = EasyHttp.get("/api/course/collectCourseWare")
                .params("courseWareId", courseWareId + "");
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                iscollected = true;
                iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
                Toast.makeText(AudioCourseActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * The same request both likes and unlikes. The local flag flips on success, the count moves by
     * one, and the badge shows the exact count, hiding at 0.
     */
    private void praiseCourseWare(int courseWareId) {
        GetRequest getRequest = EasyHttp.get("/api/course/praiseCourseWare")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14");
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                isparised = !isparised;
                if (isparised) {
                    parisenum++;
                    iv_praise.setImageResource(R.drawable.ic_audio_praise_yes);
                } else {
                    parisenum--;
                    iv_praise.setImageResource(R.drawable.ic_audio_praise);
                }
                tv_praise_num.setText(parisenum+"");
                if (parisenum == 0) {
                    tv_praise_num.setVisibility(View.INVISIBLE);
                }else {
                    tv_praise_num.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Makes the field focusable and focuses it, then requests the keyboard twice: once with
     * showSoftInput and once with a forced toggle.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Stops the spinner and drops pending ticks and study reports before the Timer is cancelled
     * and the player is stopped and released.
     */
    @Override
    protected void onDestroy() {
        mCircleAnimator.cancel();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
