/*
 * Shows and manages the comment thread for one course-ware item, which arrives in the launching
 * intent as "courseDetailEntity". onCreate binds the views, wires the adapter callbacks and then
 * loads the first page. Taps in the adapter record positions and ids in fields
 * (deleteposition/deletelittleposition, praiseoneposition/praisetwoposition, replyId). The later
 * EasyHttp callbacks read those fields to patch audioCommentlist in place and hand it back to the
 * adapter. A reply differs from a new comment only by replyId being non-zero, and tapping
 * rl_empty, which is visible only while the keyboard is up, cancels a pending reply.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.AudioCommentBean;
import com.zaldarel.android.entity.AudioCommentEntity;
import com.zaldarel.android.entity.AudioCommentOneEntity;
import com.zaldarel.android.entity.CommentReplyList;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.AudioCommentOneAdapter;
import com.zaldarel.android.ui.dialog.Dialog_deletecomment;
import com.zaldarel.android.utils.SoftKeyBoardListener;
import com.zaldarel.android.widget.ScrollRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentActivity extends BaseEyeActivity implements View.OnClickListener {
    /**
     * Index into audioCommentlist of the comment whose delete was tapped last; it is read again
     * when the confirm button is pressed and when the delete response arrives.
     */
    int deleteposition;
    LinearLayoutManager linearLayoutManager;
    ScrollRecyclerView recyc_evaluation;
    TitleBar tb_title_bar;
    EditText et_evaluation;
    RelativeLayout rl_empty;
    ImageView iv_no_content;
    public CourseWareInfoEntity mCourseDetailEntity;
    private AudioCommentOneAdapter audioCommentOneAdapter;
    /**
     * Page number sent to listCommentWithPage; the value 1 makes the response replace the list
     * instead of appending to it.
     */
    int commentcurrentPage = 1;
    private Dialog_deletecomment.Builder dialog_deletecommentbuilder;
    private Dialog_deletecomment dialog_deletecomment;
    /**
     * Set from the server's total on page one and then kept in step locally: +1 for a new
     * top-level comment and -1 for a deleted one, while replies leave it unchanged.
     */
    int totlecommentnum;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation lets the screen being returned to appear without
        // animation while this one plays R.anim.exit; the call has to follow finish() to apply to
        // this transition.
        overridePendingTransition(0, R.anim.exit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");

        }
        // Without the entity or its data there are no course ids to query, so the method returns
        // before binding views and no comments are loaded.
        if (mCourseDetailEntity == null || mCourseDetailEntity.getData() == null)
            return;

        recyc_evaluation = (ScrollRecyclerView) findViewById(R.id.recyc_evaluation);
        et_evaluation = (EditText) findViewById(R.id.et_evaluation);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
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
        dialoginit();
        // Overriding canScrollVertically to false stops this layout manager from scrolling the
        // list vertically on its own.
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
        // Each callback receives adapter positions and stores them in fields, because the HTTP
        // callbacks that act on them run later.
        audioCommentOneAdapter.setOnClickListener(new AudioCommentOneAdapter.OnClickListener() {
            @Override
            public void onPraiseClickListener(int position) {
                praiseoneposition = position;
                praisetwoposition = -1;
                praisecomment(audioCommentlist.get(position).getCommonCommentId());
            }

            @Override
            public void onCommentClickListener(int position) {
                // Storing the id turns the next send into a reply to this comment; it stays set
                // until a successful send or a tap on rl_empty clears it.
                VideoCommentActivity.this.replyId = audioCommentlist.get(position).getCommonCommentId();
                // The hint prefers the real name and falls back to the nickname; names longer than
                // three characters are cut to their first two, so a five-character name shows two
                // characters and a three-character name shows in full. If both are null the hint
                // is left unchanged.
                if (audioCommentlist.get(position).getRealName() != null) {
                    if (audioCommentlist.get(position).getRealName().length() > 3)
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getRealName().substring(0, 2));
                    else
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getRealName());
                } else if (audioCommentlist.get(position).getNickname() != null) {
                    if (audioCommentlist.get(position).getNickname().length() > 3)
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getNickname().substring(0, 2));
                    else
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getNickname());
                }
                openKeybord(et_evaluation, VideoCommentActivity.this);
            }

            @Override
            public void onClearClickListener(int position) {
                deleteposition = position;
                // a top-level comment is being deleted, not a reply
                deletelittleposition = -1;
                dialog_deletecomment.show();
            }

            @Override
            public void onLittlePraiseClickListener(int position, int littleposition) {
                praiseoneposition = position;
                praisetwoposition = littleposition;
                // The reply's own id is sent, while praiseoneposition keeps the parent index so
                // the response handler can also adjust the parent's count.
                praisecomment(audioCommentlist.get(position).getReplyList().get(littleposition).getCommonCommentId());
            }

            @Override
            public void onLittleClearClickListener(int position, int littleposition) {
                // Both indexes are kept so the confirm button can find the reply inside its
                // parent's reply list.
                deleteposition = position;
                deletelittleposition = littleposition;
                dialog_deletecomment.show();
            }

            @Override
            public void onLittleSeeMoreListener(int position) {
                // The id is looked up in the adapter's own list rather than in audioCommentlist.
                getreplylist(position, audioCommentOneAdapter.getDatas().get(position).getCommonCommentId());
            }
        });

        // rl_empty is shown only while the keyboard is open, so it catches taps outside the input;
        // onClick then closes the keyboard and drops the reply target.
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
        et_evaluation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts. It returns true, consuming the action even when
                // the box is empty, and other actions return false so they get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (et_evaluation.getText() != null
                            && et_evaluation.getText().toString() != null
                            && !et_evaluation.getText().toString()
                            .equals("")) {
                        audiocomment(et_evaluation.getText().toString());
                    }
                    return true;
                }
                return false;

            }

        });

        rl_empty.setOnClickListener(this);
        // The first load runs with commentcurrentPage at 1, so it replaces the list.
        getcomments();
    }

    /**
     * The dialog is built once here and reused for every delete; its confirm button reads
     * deleteposition and deletelittleposition at click time, so the delete tapped last is the one
     * sent.
     */
    private void dialoginit() {
        dialog_deletecommentbuilder = new Dialog_deletecomment.Builder(this);
        dialog_deletecomment = dialog_deletecommentbuilder.create();
        TextView dialog_cancel = dialog_deletecommentbuilder.getBtn_one();
        TextView dialog_ensure = dialog_deletecommentbuilder.getBtn_two();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the dialog; the stored indexes stay until the next delete tap
                // overwrites them.
                dialog_deletecomment.dismiss();
            }
        });
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 selects the top-level comment's id; otherwise the id of the reply at that
                // index in the parent's reply list is used.
                if (deletelittleposition == -1)
                    audiodeletecomment(audioCommentlist.get(deleteposition).getCommonCommentId());
                else
                    audiodeletecomment(audioCommentlist.get(deleteposition).getReplyList().get(deletelittleposition).getCommonCommentId());
            }
        });
    }

    int replyId;
    List<AudioCommentBean> audioCommentlist = new ArrayList<>();

    /**
     * Sends a PUT with the comment id; the local list changes only after the server reports
     * success, and on error this code only logs.
     */
    private void audiodeletecomment(int commonCommentId) {
        EasyHttp.put("/api/common/deleteCommentByMy")
                .json("commonCommentId", commonCommentId)
                .execute(new ExSimpleCallBack<Object>(this) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        Log.i("Dev", "response删除评论: " + beans);
                        dialog_deletecomment.dismiss();
                        // The total drops only for top-level deletions; removing a reply leaves it
                        // unchanged.
                        if (deletelittleposition == -1)
                            totlecommentnum--;
                        // Removing a top-level comment also drops its replies, since they live in
                        // its reply list.
                        if (deletelittleposition > -1)
                            audioCommentlist.get(deleteposition).getReplyList().remove(deletelittleposition);
                        else
                            audioCommentlist.remove(deleteposition);
                        // Reset so a later delete defaults to top-level unless a reply delete sets
                        // the index again.
                        deletelittleposition = -1;
                        // The whole list is handed back to the adapter after the removal, and the
                        // no-content image appears once the last comment is gone.
                        audioCommentOneAdapter.setDatas(audioCommentlist);
                        if (audioCommentlist != null && audioCommentlist.size() != 0) {
                            iv_no_content.setVisibility(View.GONE);
                        } else {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * For praisetwoposition and deletelittleposition, -1 means the action targets a top-level
     * comment rather than a reply.
     */
    int praiseoneposition, praisetwoposition = -1, deletelittleposition = -1;

    private void praisecomment(int commonCommentId) {
        // The positions are copied into finals when the request is sent, so the response applies
        // to the comment that was tapped.
        final int sentOnePosition = praiseoneposition;
        final int sentTwoPosition = praisetwoposition;
        EasyHttp.put("/api/common/updatePraiseCount")
                .json("commonCommentId", commonCommentId)
                .execute(new ExSimpleCallBack<Object>(this) {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // praisetwoposition of -1 marks a praise on a top-level comment; any other
                        // value is the index of a reply inside praiseoneposition's reply list.
                        // Both are taken as they were when the request was sent.
                        praiseoneposition = sentOnePosition;
                        praisetwoposition = sentTwoPosition;
                        if (praisetwoposition == -1) {
                            // isPraise works as a 0/1 toggle: 0 means not yet praised, so success
                            // sets 1 and adds one; any other value is set back to 0 and one is
                            // subtracted.
                            if (audioCommentlist.get(praiseoneposition).getIsPraise() == 0) {
                                audioCommentlist.get(praiseoneposition).setIsPraise(1);
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                            } else {
                                audioCommentlist.get(praiseoneposition).setIsPraise(0);
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                            }
                            audioCommentOneAdapter.setDatas(audioCommentlist);
                        } else {
                            // Praising a reply moves the reply's count and its parent's count by
                            // the same step; for example, a parent at 5 with an unpraised reply at
                            // 2 becomes 6 and 3.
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

                        // Reset so a later praise is handled as a top-level praise unless
                        // onLittlePraiseClickListener sets an index again.
                        praisetwoposition = -1;
                    }
                });
    }

    /**
     * Makes the field focusable and focuses it before asking InputMethodManager for the keyboard,
     * since showSoftInput acts on the view that has focus.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Requests one page of 20 top-level comments, filtered by the course id and the course-ware
     * id.
     */
    private void getcomments() {
        EasyHttp.get("/api/common/listCommentWithPage")
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .params("currentPage", "" + commentcurrentPage)
                .params("pageSize", "20")
                .execute(new SimpleCallBack<AudioCommentEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioCommentEntity beans) {
                        // Page 1 replaces audioCommentlist with the server's list and resets the
                        // total; later pages append to both the field and the adapter, skipping
                        // null or empty pages.
                        if (commentcurrentPage == 1) {
                            audioCommentlist = beans.getData().getList();
                            audioCommentOneAdapter.setDatas(beans.getData().getList());
                            totlecommentnum = beans.getData().getTotal();
                        } else {
                            if (beans.getData().getList() != null && beans.getData().getList().size() > 0) {
                                audioCommentlist.addAll(beans.getData().getList());
                                audioCommentOneAdapter.addDatas(beans.getData().getList());
                            }

                        }
                        // The null check covers a first page whose list came back null.
                        if (audioCommentlist != null && audioCommentlist.size() != 0) {
                            iv_no_content.setVisibility(View.GONE);
                        } else {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    /**
     * Loads the replies of one comment in a single request as page 1 with a size of 200, so a
     * comment with more replies shows only the first 200.
     */
    private void getreplylist(int position, int commonCommentId) {
        EasyHttp.get("/api/common/listReplyWithPage")
                .params("fkCommonCommentId", "" + commonCommentId)
                .params("currentPage", "1")
                .params("pageSize", "200")
                .execute(new SimpleCallBack<CommentReplyList>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CommentReplyList beans) {
                        // When data is null the row is left as it was.
                        if (beans.getData() != null) {

                            // Replaces that row's reply list, marks it open and redraws only that
                            // row.
                            audioCommentOneAdapter.getDatas().get(position).setReplyList(beans.getData().getList());
                            audioCommentOneAdapter.getDatas().get(position).setOpenReply(true);
                            audioCommentOneAdapter.notifyItemChanged(position);
                        }


                    }
                });

    }

    private void audiocomment(final String detail) {
        int replyId1 = 0;
        if (replyId != 0) {
            replyId1 = replyId;
        } else {
            replyId1 = mCourseDetailEntity.getData().getCourseWareId();
        }
        // Every post carries the course id, the course-ware id and the typed text under detailOld.
        PostRequest request = EasyHttp.post("/api/common/saveCommentOrReply")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("detailOld", detail);
        // fkCommonCommentId is sent only for replies; without it the post is a top-level comment.
        if (replyId != 0)
            request.json("fkCommonCommentId", replyId);
        request.execute(new ExSimpleCallBack<AudioCommentOneEntity>(this) {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioCommentOneEntity beans) {
                // replyId still holds the reply target at this point, so the count grows only for
                // top-level comments.
                if (replyId == 0)
                    totlecommentnum++;
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                // Clearing the target here means the next send is a top-level comment unless a
                // reply tap sets it again.
                replyId = 0;
                closeKeybord(et_evaluation, VideoCommentActivity.this);
                // Reloads from page 1, so the new entry appears where the server places it instead
                // of being inserted locally; pages loaded beyond the first are dropped.
                commentcurrentPage = 1;
                getcomments();

            }
        });

    }

    /**
     * hideSoftInputFromWindow with flags 0 hides the keyboard attached to the field's window.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // A tap on the overlay closes the keyboard, clears the typed text and drops any reply
            // target, so nothing carries over into the next comment.
            case R.id.rl_empty:
                closeKeybord(et_evaluation, VideoCommentActivity.this);
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                break;
        }
    }
}
