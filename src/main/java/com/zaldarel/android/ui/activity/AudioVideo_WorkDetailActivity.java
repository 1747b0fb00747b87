/*
 * Shows one work and the reply attached to it, selected by the int "commentId" intent extra.
 * onCreate binds the views, then getWorksList fetches a WorkDetailEntity and fills in the author,
 * time, preview image, text and the praise and popularity counts. When a reply exists, detailurl
 * sorts its sources by suffix through geturltype. A video is downloaded to the cache directory
 * with OkGo and handed to VideoController through displayDownloads and disPlayContent. Otherwise
 * the reply shows as a streamed audio clip on the single MediaPlayer, or as text, with any
 * pictures in a grid. Praise toggles go through likeworkornot, and onStop and onDestroy pause,
 * stop and release the players and requests.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.WorkDetailEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ijkplayer.control.VideoController;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ui.adapter.AudioVideoWorkDetailPicAdapter;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.RoundImageView;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioVideo_WorkDetailActivity extends BaseEyeActivity implements CollectToggleListener {
    TitleBar tb_title_bar;
    RoundImageView riv_avatar;
    TextView tv_name, tv_time;
    ImageView iv_pic;
    TextView tv_work_content;
    ImageView iv_work_like;
    TextView tv_parise_num, tv_look_num;
    LinearLayout ll_review;
    RoundImageView riv_review_avatar;
    TextView tv_review_name;
    TextView tv_review_time;
    TextView tv_review_text;
    LinearLayout ll_review_record;
    ImageView iv_record_play;
    TextView tv_record_time;
    ScrollRecyclerView recyc_pic;
    FrameLayout videoContainer;
    /**
     * Read from the intent extra in initview, defaulting to 0 when absent, and sent as
     * "commentsId" by both the GET and the PUT request.
     */
    int commentId;
    /**
     * Praise state as the server last reported it, or as flipped after a successful PUT;
     * likeworkornot uses it to choose praiseType.
     */
    private boolean islike;
    //音频播放
    private MediaPlayer mediaPlayer;
    private boolean isplaying;
    /**
     * Obtained by casting the drawable of iv_record_play, so the cast works only because initview
     * first sets work_recoding_list as that image.
     */
    private AnimationDrawable anim;
    /**
     * Relative path of the first audio source; mediaplayerinit prefixes it with the base URL.
     */
    private String recordurl;
    private AudioVideoWorkDetailPicAdapter audioVideoWorkDetailPicAdapter;
    private GridLayoutManager gridLayoutManager;
    //视频播放
    private VideoController videoController;
    /**
     * Local praise count, seeded from getPraiseCount and then adjusted by one after each
     * successful toggle without fetching again.
     */
    private int likenum;
    /**
     * Kept from the fetch callback so that detailurl can read the reply's detail text when it has
     * no audio.
     */
    WorkDetailEntity workDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_workdetail);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Views must be bound before the fetch starts, because its callback writes straight into
        // them.
        initview();
        getWorksList();
    }

    private void initview() {
        tb_title_bar = findViewById(R.id.tb_title_bar);
        riv_avatar = findViewById(R.id.riv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        iv_pic = findViewById(R.id.iv_pic);
        tv_work_content = findViewById(R.id.tv_work_content);
        iv_work_like = findViewById(R.id.iv_work_like);
        tv_parise_num = findViewById(R.id.tv_parise_num);
        tv_look_num = findViewById(R.id.tv_look_num);
        ll_review = findViewById(R.id.ll_review);
        riv_review_avatar = findViewById(R.id.riv_review_avatar);
        tv_review_name = findViewById(R.id.tv_review_name);
        tv_review_time = findViewById(R.id.tv_review_time);
        tv_review_text = findViewById(R.id.tv_review_text);
        ll_review_record = findViewById(R.id.ll_review_record);
        iv_record_play = findViewById(R.id.iv_record_play);
        tv_record_time = findViewById(R.id.tv_record_time);
        recyc_pic = findViewById(R.id.recyc_pic);
        videoContainer=findViewById(R.id.videoContainer);
        commentId = getIntent().getIntExtra("commentId", 0);
        //音频播放初始化
        mediaPlayer = new MediaPlayer();
        //评论图片
        audioVideoWorkDetailPicAdapter = new AudioVideoWorkDetailPicAdapter(this);
        // Reply pictures appear three per row and scroll vertically.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyc_pic.setAdapter(audioVideoWorkDetailPicAdapter);
        recyc_pic.setLayoutManager(gridLayoutManager);
        iv_record_play.setImageResource(R.drawable.work_recoding_list);
        anim = (AnimationDrawable) iv_record_play.getDrawable();
        //监听
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        ll_review_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isplaying records the last tap, and is cleared when the clip ends.
                if (!isplaying) {
                    mediaPlayer.start();
                    anim.start();
                } else {
                    mediaPlayer.stop();
                    mediaPlayer.prepareAsync();
                    anim.stop();
                }
                isplaying = !isplaying;
            }
        });
        iv_work_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state; likeworkornot requests the opposite one.
                likeworkornot(islike);
            }
        });
    }

    public void getWorksList() {
        GetRequest getRequest = EasyHttp.get("/api/comments/getOpusSquareById")
                .params("commentsId", "" + commentId);
        getRequest.execute(new SimpleCallBack<WorkDetailEntity>() {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(WorkDetailEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response);
                workDetailEntity = response;
                // The chained getters assume the response has both data and opus; only reply is
                // checked for null below.
                tb_title_bar.setTitle(response.getData().getOpus().getTitle());
                // The author avatar path is prefixed with AppConstant.CDN, while the reply avatar
                // further down uses getBaseUrl instead.
                GlideUtils.load(AudioVideo_WorkDetailActivity.this, AppConstant.CDN + response.getData().getOpus().getHeadPortrait())
                        .placeholder(R.drawable.bg_default_portrait)
                        .dontAnimate()
                        .into(riv_avatar);
                // A real name is preferred; a null or empty one falls back to the nickname, and
                // the reply author is handled the same way.
                if (response.getData().getOpus().getRealName() != null
                        && response.getData().getOpus().getRealName().length() > 0) {
                    tv_name.setText(response.getData().getOpus().getRealName());
                } else {
                    tv_name.setText(response.getData().getOpus().getNickname());
                }

                tv_time.setText(DateTimeUtils.format(response.getData().getOpus().getGmtCreate(), "yyyy/MM/dd HH:mm"));
                GlideUtils.load(UlimtApplication.getInstance(), AppConstant.CDN + response.getData().getOpus().getSource().getPreviewUrl())
                        .placeholder(R.drawable.ic_course_default1)
                        .dontAnimate()
                        .into(iv_pic);
                tv_work_content.setText(response.getData().getOpus().getDetail());
                if (response.getData().getOpus().isPraise()) {
                    islike = true;
                    iv_work_like.setImageResource(R.drawable.ic_audio_like_little_on);
                } else {
                    islike = false;
                    iv_work_like.setImageResource(R.drawable.ic_audio_like_little);
                }
                // likenum is seeded here so that later toggles can adjust the shown count without
                // another request.
                likenum = response.getData().getOpus().getPraiseCount();
                tv_parise_num.setText("" + response.getData().getOpus().getPraiseCount());
                tv_look_num.setText("" + response.getData().getOpus().getPopularityCount());
                // Without a reply the whole review block is hidden and none of the media views are
                // set up.
                if (response.getData().getReply() != null) {
                    ll_review.setVisibility(View.VISIBLE);
                    GlideUtils.load(AudioVideo_WorkDetailActivity.this,
                            AppConstant.getBaseUrl(AudioVideo_WorkDetailActivity.this)
                                    + response.getData().getReply().getHeadPortrait())
                            .placeholder(R.drawable.bg_default_portrait)
                            .dontAnimate()
                            .into(riv_review_avatar);
                    if (response.getData().getReply().getRealName() != null
                            && response.getData().getReply().getRealName().length() > 0) {
                        tv_review_name.setText(response.getData().getReply().getRealName());
                    } else {
                        tv_review_name.setText(response.getData().getReply().getNickname());
                    }
                    tv_review_time.setText(DateTimeUtils.format(response.getData().getReply().getGmtCreate(), "yyyy/MM/dd HH:mm"));
                    // A non-empty source list goes to detailurl, which decides between video,
                    // audio and text; otherwise only the reply text is shown and every media view
                    // is hidden.
                    if (response.getData().getReply().getSourceList() != null
                            && response.getData().getReply().getSourceList().size() > 0) {
                        detailurl(response.getData().getReply().getSourceList());
                    } else {
                        tv_review_text.setText(response.getData().getReply().getDetail());
                        tv_review_text.setVisibility(View.VISIBLE);
                        ll_review_record.setVisibility(View.GONE);
                        recyc_pic.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.GONE);
                    }
                } else {
                    ll_review.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 是否点赞作业
     */
    private void likeworkornot(boolean islike) {
        int likeornot;
        // Maps state to request: already liked gives 2 (cancel) and not liked gives 1 (praise).
        // For example, islike false sends "1"; on success the field becomes true and the count
        // goes from 5 to 6.
        if (islike) {
            likeornot = 2;
        } else {
            likeornot = 1;
        }
        PutRequest putRequest = EasyHttp.put("/api/comments/updateOpusPraise")
                .json("commentsId", commentId)
                .json("praiseType", "" + likeornot);//1 点赞 2取消
        putRequest.execute(new ExSimpleCallBack<String>(
                AudioVideo_WorkDetailActivity.this) {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("String  response: " + response);
                // Negates the parameter, which is the state captured when the request was built,
                // rather than reading the field again.
                AudioVideo_WorkDetailActivity.this.islike = !islike;
                if (AudioVideo_WorkDetailActivity.this.islike) {
                    // 已点赞
                    iv_work_like.setImageResource(R.drawable.ic_audio_like_little_on);
                    likenum = likenum + 1;
                    tv_parise_num.setText("" + likenum);
                } else {
                    iv_work_like.setImageResource(R.drawable.ic_audio_like_little);
                    likenum = likenum - 1;
                    tv_parise_num.setText("" + likenum);
                }
            }
        });
    }

    /**
     * 根据url不同分别载入
     */
    private void detailurl(List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> workListBean) {
        List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> videourl = new ArrayList<>();
        List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> audiourl = new ArrayList<>();
        List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> picurl = new ArrayList<>();
        // Each source is classified by its suffix: "mp4" gives 2 and goes to videourl, and a
        // suffix that matches nothing gives 0 and is dropped.
        for (int i = 0; i < workListBean.size(); i++) {
            if (geturltype(workListBean.get(i).getSourceSuffix()) == 1) {
                audiourl.add(workListBean.get(i));
            } else if (geturltype(workListBean.get(i).getSourceSuffix()) == 2) {
                videourl.add(workListBean.get(i));
            } else if (geturltype(workListBean.get(i).getSourceSuffix()) == 3) {
                picurl.add(workListBean.get(i));
            }
        }
        // Video takes precedence: when any video exists, audio and pictures are ignored and only
        // the first video is used.
        if (videourl.size() > 0) {
            videoController = new VideoController(videoContainer, this, this);
            videoController.init();
            // Hides the controller's mapping view and its switch-screen control before any content
            // loads.
            videoController.getMapping().setVisibility(View.GONE);
            videoController.mControllerCover.hiddenSwitchScreen();//隐藏分屏图标
            // The download starts before the container is made visible; its success callback hides
            // the container and disPlayContent shows it again.
            downloadbyurl(videourl.get(0));
            Log.i("Mara", "视频地址: " + AppConstant.getBaseUrl(this) + videourl.get(0).getPreviewUrl());
            tv_review_text.setVisibility(View.GONE);
            ll_review_record.setVisibility(View.GONE);
            recyc_pic.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
        } else {
            if (audiourl.size() > 0) {
                // Only the first audio source is played; any others are ignored.
                recordurl = audiourl.get(0).getPreviewUrl();
                // The source length is formatted by secToMinSec and followed by a double-quote
                // character.
                tv_record_time.setText(DateTimeUtils.secToMinSec(audiourl.get(0).getSourceLength()) + "\"");
                mediaplayerinit();
                tv_review_text.setVisibility(View.GONE);
                ll_review_record.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
            } else {
                // Safe to read here because onSuccess stores workDetailEntity before it calls
                // detailurl.
                tv_review_text.setText(workDetailEntity.getData().getReply().getDetail());
                tv_review_text.setVisibility(View.VISIBLE);
                ll_review_record.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
            }
            // Pictures are shown next to either the audio row or the text, since this branch is
            // reached only when there is no video.
            if (picurl.size() > 0) {
                audioVideoWorkDetailPicAdapter.setDatas(picurl);
                recyc_pic.setVisibility(View.VISIBLE);
            } else {
                recyc_pic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断url类型
     */
    private int geturltype(String res) {
        // Matching is exact and case-sensitive, so "MP4" returns 0, and a null suffix throws a
        // NullPointerException from equals. The video set here is smaller than the one in
        // displayDownloads, so "flv" never reaches the video path.
        if (res.equals("mp3") || res.equals("m4a") || res.equals("wav") || res.equals("amr")
                || res.equals("awb") || res.equals("wma") || res.equals("ogg")) {
            // 音频
            return 1;
        } else if (res.equals("mp4") || res.equals("m4v") || res.equals("3gp") || res.equals("3gpp")
                || res.equals("3g2") || res.equals("3gpp2") || res.equals("wmv")) {
            // 视频
            return 2;
        } else if (res.equals("jpg") || res.equals("jpeg") || res.equals("gif") || res.equals("png")
                || res.equals("bmp") || res.equals("wbmp")) {
            //图片
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * 初始化音频
     */
    private void mediaplayerinit() {
        // The stream type is set before the data source, while the player is still idle.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            // prepareAsync returns at once. If setDataSource throws, the record row is disabled so
            // that taps never reach a player with no source.
            mediaPlayer.setDataSource(AppConstant.getBaseUrl(this) + recordurl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            ll_review_record.setEnabled(false);
        }

        //准备完成的监听
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        //播放完成的监听
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the player when the clip ends and prepares it again for the next tap.
                mediaPlayer.stop();
                // Preparing again here lets the next tap's start call work, the same way as in the
                // stop branch of the tap handler.
                mediaPlayer.prepareAsync();
                // Cleared so that the next tap starts playback instead of stopping it.
                isplaying = false;
                anim.stop();
            }
        });
    }


    /**
     * 通过下载方式
     */

    private void downloadbyurl(final WorkDetailEntity.DataBean.ReplyBean.SourceListBean videoinfo) {
        // Only the last path component of the source name is kept, so "a/b/clip.mp4" is saved as
        // "clip.mp4" in the cache directory.
        File file = new File(videoinfo.getSourceName());
        String fileName = file.getName();
        String destPath = getCacheDir().getAbsolutePath() + File.separator + fileName;

        final File finalFile = new File(destPath);
        // Any earlier copy is deleted first so that the callback writes a fresh file under the
        // same name.
        if (finalFile.exists()) {
            finalFile.delete();
        }

        // The request is tagged with this activity, which lets onDestroy cancel it through
        // cancelTag.
        com.lzy.okgo.request.GetRequest<File> request = OkGo.<File>get(AppConstant.getBaseUrl(this) + videoinfo.getPreviewUrl())
                .tag(this);

        request.execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                // The response body is the downloaded file; work on the views is posted to the UI
                // thread before the path is handed to displayDownloads.
                if (response.body().exists()) {
                    final String path = response.body().getAbsolutePath();
                    LLog.w("downloadFile path:  " + path);
                    AudioVideo_WorkDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoContainer.setVisibility(View.GONE);
                            displayDownloads(videoinfo, path);
                        }
                    });
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
            }

            @Override
            public void onError(Response<File> response) {
                // A failed download leaves no partial file behind, and the video container stays
                // hidden.
                if (finalFile.exists()) {
                    LLog.w("length：  " + finalFile.length());
                    boolean result = finalFile.delete();
                    LLog.w("result：  " + result);
                }
                AudioVideo_WorkDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoContainer.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void displayDownloads(WorkDetailEntity.DataBean.ReplyBean.SourceListBean source, String path) {
        // Only these suffixes are played. A video suffix not listed here still downloads, but the
        // container stays hidden.
        switch (source.getSourceSuffix()) {
            case "flv":
            case "mp4":
            case "m4v":
            case "3gp":
            case "3gpp":
            case "3g2":
            case "3gpp2":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                disPlayContent(source, path);
                break;
            default:
                break;
        }

    }

    private void disPlayContent(WorkDetailEntity.DataBean.ReplyBean.SourceListBean source, String path) {
        LLog.w("disPlayContent path:  " + path);
        videoContainer.setVisibility(View.VISIBLE);
        // Playback needs the controller created in detailurl and a non-empty path; if either is
        // missing, the container is shown without content.
        if (videoController != null && !TextUtils.isEmpty(path)) {
            videoController.setDataSource(path);
            videoController.play();
        }
    }

    @Override
    public void onTogglecollect() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoController != null) {
            // Pauses video when the activity leaves the screen; nothing resumes it automatically.
            videoController.pause();
        }
    }

    @Override
    protected void onDestroy() {
        //释放
        try {
            // isPlaying can throw IllegalStateException in some player states; catching it here
            // lets release still run below.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        // Cancels pending downloads tagged with this activity, so their callbacks do not touch
        // views after destruction.
        OkGo.getInstance().cancelTag(this);
        if (videoController != null) {
            videoController.destroy();
            // Setting the controller to null makes the null checks in onStop and disPlayContent
            // skip it afterwards.
            videoController = null;
        }
        super.onDestroy();
    }
}
