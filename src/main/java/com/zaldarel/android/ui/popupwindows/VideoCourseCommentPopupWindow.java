/*
 * Shows a full-screen popup that lists the comments on a course ware and lets the user post, reply
 * to, like and delete them through HTTP calls. The constructor inflates the layout, wires the
 * adapter, delete dialog, keyboard listener and send action, and setmCourseDetailEntity stores the
 * course and loads the first page. Adapter callbacks record the tapped positions or reply id in
 * fields, and the request callbacks read those fields later to update audioCommentlist and push it
 * back to the adapter. The context must be an Activity, and the course must be set before any
 * comment is sent, because both are dereferenced without checks.
 */
package com.zaldarel.android.ui.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.AudioCommentBean;
import com.zaldarel.android.entity.AudioCommentEntity;
import com.zaldarel.android.entity.AudioCommentOneEntity;
import com.zaldarel.android.entity.CommentReplyList;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.AudioCommentOneAdapter;
import com.zaldarel.android.ui.dialog.Dialog_deletecomment;
import com.zaldarel.android.utils.SoftKeyBoardListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseCommentPopupWindow implements View.OnClickListener {

    /**
     * Created filling the screen in both directions; showAtLocation replaces the height on API 24
     * and above.
     */
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private Context mContext;
    private View closeIv;
    RecyclerView recyc_evaluation;
    ImageView iv_no_content;

    RelativeLayout rl_empty;
    private AudioCommentOneAdapter audioCommentOneAdapter;
    /**
     * Page sent to the list request; when it is 1 the response replaces the list, otherwise it is
     * appended. It is reset to 1 after a comment is posted.
     */
    int commentcurrentPage = 1;
    /**
     * Top-level comments indexed by adapter position; on page 1 this field is replaced by the list
     * object from the response.
     */
    List<AudioCommentBean> audioCommentlist = new ArrayList<AudioCommentBean>();

    /**
     * Id of the comment being replied to; 0 means the next send is a new top-level comment. It is
     * cleared after a successful post or a tap on rl_empty.
     */
    int replyId;
    /**
     * Together with deletelittleposition this selects the comment to delete: deletelittleposition
     * -1 means the top-level comment at deleteposition, otherwise the reply at that index inside
     * it.
     */
    int deleteposition;
    /**
     * Total comment count taken from the first page, then changed by one locally when a top-level
     * comment is added or deleted.
     */
    int totlecommentnum;

    /**
     * Outer index of the liked comment; praisetwoposition is -1 for a top-level like or the reply
     * index for a reply like.
     */
    int praiseoneposition;
    int praisetwoposition = -1;
    int deletelittleposition = -1;

    /*  删除评论的dialog  */
    private Dialog_deletecomment dialog_deletecomment;
    private Dialog_deletecomment.Builder dialog_deletecommentbuilder;
    private TextView dialog_cancel;
    private TextView dialog_ensure;

    /*  输入回复  */
    EditText et_evaluation;

    /**
     * Read by getcomments and audiocomment through getData() with no null check, so it must be set
     * first.
     */
    public CourseWareInfoEntity mCourseDetailEntity;

    /**
     * The context is cast to Activity for the window dim, the keyboard listener and the request
     * callbacks, so passing any other Context fails.
     */
    public VideoCourseCommentPopupWindow(Context context) {
        init(context);
    }

    /**
     * 课程
     * @param mCourseDetailEntity
     */
    public void setmCourseDetailEntity(CourseWareInfoEntity mCourseDetailEntity) {
        this.mCourseDetailEntity = mCourseDetailEntity;
        // Setting the course immediately loads whatever page commentcurrentPage holds, page 1 on
        // first use.
        getcomments();
    }


    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_comment_course_video, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Outside touches dismiss the popup; focusable is what lets the EditText inside receive
        // focus and the soft keyboard.
        popupWindow.setOutsideTouchable(true);
        //设置焦点
        popupWindow.setFocusable(true);
        // Pans the popup instead of resizing it when the keyboard opens, so the input field stays
        // visible.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Undoes the 0.5 dim applied by showAtLocation whenever the popup closes, whatever closed
        // it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        initView(view);
    }

    private void initView(View view) {
        closeIv = view.findViewById(R.id.close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        recyc_evaluation = view.findViewById(R.id.recyc_evaluation);
        et_evaluation = view.findViewById(R.id.et_evaluation);
        rl_empty = view.findViewById(R.id.rl_empty);
        iv_no_content = view.findViewById(R.id.iv_no_content);

        // The dialog is built before the adapter listener is installed, so dialog_deletecomment
        // exists before any delete tap can call show().
        dialoginit();
        audioCommentOneAdapter = new AudioCommentOneAdapter(mContext);
        recyc_evaluation.setAdapter(audioCommentOneAdapter);

        audioCommentOneAdapter.setOnClickListener(new AudioCommentOneAdapter.OnClickListener() {
            /**
             * 点赞一级评论
             * @param position
             */
            @Override
            public void onPraiseClickListener(int position) {
                praiseoneposition = position;
                // Reset to -1 so the like response treats this as a top-level comment rather than
                // a stale reply index.
                praisetwoposition = -1;
                praisecomment(audioCommentlist.get(position).getCommonCommentId());
            }

            /**
             * 回复评论
             * @param position
             */
            @Override
            public void onCommentClickListener(int position) {
                // Later sends go to saveCommentOrReply with this id as the parent.
                replyId = audioCommentlist.get(position).getCommonCommentId();

                // The real name is preferred over the nickname; if both are null the hint is left
                // unchanged. Names longer than 3 characters show only their first 2, so
                // "Alexander" gives "回复:Al" while "Ann" is shown whole.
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
                openKeybord(et_evaluation, mContext);
            }

            /**
             * 删除评论
             * @param position
             */
            @Override
            public void onClearClickListener(int position) {
                deleteposition = position;
                // -1 makes the dialog's confirm button and the delete response act on the
                // top-level comment.
                deletelittleposition = -1;
                dialog_deletecomment.show();
            }


            /**
             * 点赞二级评论
             * @param postiion
             * @param position
             */
            @Override
            public void onLittlePraiseClickListener(int postiion, int position) {
                // postiion is the outer comment index and position the reply index within its
                // reply list.
                praiseoneposition = postiion;
                praisetwoposition = position;
                praisecomment(audioCommentlist.get(postiion).getReplyList().get(position).getCommonCommentId());
            }

            /**
             * 删除二级评论
             * @param postiion
             * @param position
             */
            @Override
            public void onLittleClearClickListener(int postiion, int position) {
                deleteposition = postiion;
                deletelittleposition = position;
                dialog_deletecomment.show();
            }

            /**
             * 展开二级评论
             * @param position
             */
            @Override
            public void onLittleSeeMoreListener(int position) {
                // The id is read from the adapter's own data at this position, and the fetched
                // replies are stored back there.
                getreplylist(position, audioCommentOneAdapter.getDatas().get(position).getCommonCommentId());
            }
        });


        //设置软键盘监听
        SoftKeyBoardListener.setListener(((Activity) mContext).getWindow().getDecorView(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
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
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the send action is consumed; it returns true even when the text is empty
                // and nothing is sent, and every other action returns false.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEND: {
                        if (et_evaluation.getText() != null && et_evaluation.getText().toString() != null && !et_evaluation.getText().toString().equals("")) {
                            audiocomment(et_evaluation.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        rl_empty.setOnClickListener(this);
    }

    /**
     * Plain drop-down with no animation and no background dim, unlike showAtLocation.
     */
    public void showAsDropDown(View view, int x, int y) {
        popupWindow.showAsDropDown(view, x, y);
    }

    /**
     * gravity, x and y are only used below API 24 as drop-down offsets; from 24 on the popup is
     * always placed at the bottom with zero offsets.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);

        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(parent, x, y);
        } else {
            Rect rect = new Rect();

            parent.getGlobalVisibleRect(rect);

            // Height is the screen height minus the anchor's visible height: for a 1920 px screen
            // and a visible rect with top 0 and bottom 600, h = 1920 - 600 + 0 = 1320.
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom + rect.top;
            popupWindow.setHeight(h);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        setBackgroundAlpha(0.5f);
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind the popup, 1 restores it.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * On API 24 and above a later showAtLocation overwrites this height.
     */
    public void setPopupWindowHeight(int h) {
        popupWindow.setHeight(h);
    }

    private void dialoginit() {
        dialog_deletecommentbuilder = new Dialog_deletecomment.Builder(mContext);
        dialog_deletecomment = dialog_deletecommentbuilder.create();
        dialog_cancel = dialog_deletecommentbuilder.getBtn_one();
        dialog_ensure = dialog_deletecommentbuilder.getBtn_two();
        //  取消
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_deletecomment.dismiss();
            }
        });
        //  确定
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button only sends the request; the dialog stays open until the
                // delete succeeds.
                if (deletelittleposition == -1) {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getCommonCommentId());
                } else {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getReplyList().get(deletelittleposition).getCommonCommentId());

                }
            }
        });
    }

    /**
     * 删除评论
     *
     * @param commentid
     */
    private void audiodeletecomment(int commentid) {
        // The list is edited locally on success instead of being reloaded, so positions stay valid
        // for later taps.
        EasyHttp.put("/api/common/deleteCommentByMy")
                .json("commonCommentId", commentid)
                .execute(new ExSimpleCallBack<Object>((Activity) mContext) {
                    @Override
                    public void onSuccess(Object s) {
                        dialog_deletecomment.dismiss();
                        // Only top-level deletions change the total, since replies are not counted
                        // in it.
                        if (deletelittleposition == -1) {
                            totlecommentnum--;
                        }
                        // deletelittleposition must be read before it is reset below; reading it
                        // afterwards would always take the top-level branch.
                        if (deletelittleposition > -1) {
                            audioCommentlist.get(deleteposition).getReplyList().remove(deletelittleposition);
                        } else {
                            audioCommentlist.remove(deleteposition);
                        }
                        deletelittleposition = -1;
                        audioCommentOneAdapter.setDatas(audioCommentlist);
                        // Shows the empty image once the last top-level comment is removed.
                        if (audioCommentlist == null || audioCommentlist.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }

                    // On failure nothing changes and the dialog remains open, so the user can
                    // retry or cancel.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 点赞或取消点赞
     *
     * @param commentId
     */
    private void praisecomment(int commentId) {
        // The positions are copied when the request is sent and written back in onSuccess, so the
        // response updates the item that was tapped even if another tap changed the fields
        // meanwhile.
        final int sentOnePosition = praiseoneposition;
        final int sentTwoPosition = praisetwoposition;
        EasyHttp.put("/api/common/updatePraiseCount")
                .json("commonCommentId", commentId)
                .execute(new ExSimpleCallBack<Object>((Activity) mContext) {
                    @Override
                    public void onSuccess(Object s) {
                        // praisetwoposition is -1 for a top-level comment and a reply index
                        // otherwise, both taken as they were when the request was sent.
                        praiseoneposition = sentOnePosition;
                        praisetwoposition = sentTwoPosition;
                        // Each success toggles the state: isPraise 0 with count 4 becomes isPraise
                        // 1 with count 5, and isPraise 1 with count 5 goes back to 0 and 4.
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
                            // A reply like also moves the parent's count by the same step: reply 2
                            // to 3 and parent 7 to 8 when liking, the reverse when unliking.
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
                        // Reset so a later top-level tap that does not set it cannot reuse this
                        // reply index.
                        praisetwoposition = -1;
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    public static void openKeybord(EditText mEditText, Context mContext) {
        // The field is made focusable and focused first so showSoftInput targets it;
        // toggleSoftInput then forces the keyboard open.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 评价列表
     */
    private void getcomments() {
        // Requests pages of 20; all ids and numbers are sent as strings.
        EasyHttp.get("/api/common/listCommentWithPage")
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .params("currentPage", "" + commentcurrentPage)
                .params("pageSize", "20")
                .execute(new SimpleCallBack<AudioCommentEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // A failed load only shows the empty image when nothing is loaded yet,
                        // keeping any list already on screen.
                        if (audioCommentlist == null || audioCommentlist.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(AudioCommentEntity loginEntity) {
                        // 第一页替换列表，之后的页追加
                        if (commentcurrentPage == 1) {
                            // Page 1 replaces the list and takes the server total; later pages are
                            // appended only when they carry items.
                            audioCommentlist = loginEntity.getData().getList();
                            audioCommentOneAdapter.setDatas(loginEntity.getData().getList());
                            totlecommentnum = loginEntity.getData().getTotal();
                        }
                        else if (loginEntity.getData().getList() != null && loginEntity.getData().getList().size() > 0) {
                            audioCommentlist.addAll(loginEntity.getData().getList());
                            audioCommentOneAdapter.addDatas(loginEntity.getData().getList());
                        }

                        if (audioCommentlist == null || audioCommentlist.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 二级评论
     * @param commentposition
     * @param commonCommentId
     */
    private void getreplylist(int commentposition, int commonCommentId) {
        // All replies of one comment are fetched as a single page of up to 200.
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
                    public void onSuccess(CommentReplyList commentreplyentity) {
                        // The row is marked open and only that item is redrawn; a response without
                        // data leaves the row unchanged.
                        if (commentreplyentity.getData() != null) {
                            audioCommentOneAdapter.getDatas().get(commentposition).setReplyList(commentreplyentity.getData().getList());
                            audioCommentOneAdapter.getDatas().get(commentposition).setOpenReply(true);
                            audioCommentOneAdapter.notifyItemChanged(commentposition);
                        }
                    }
                });
    }

    /**
     * 评价
     *
     * @param comment
     */
    private void audiocomment(String comment) {
        int replyIds = replyId;
        // When not replying, replyIds falls back to the course ware id, but the parent field below
        // is only added when replyId is non-zero.
        if (replyIds == 0) {
            replyIds = mCourseDetailEntity.getData().getCourseWareId();
        }
        PostRequest postRequest = EasyHttp.post("/api/common/saveCommentOrReply")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("detailOld", comment);
        if (replyId != 0) {
            postRequest.json("fkCommonCommentId", replyIds);
        }
        postRequest.execute(new ExSimpleCallBack<AudioCommentOneEntity>((Activity) mContext) {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioCommentOneEntity s) {
                // Only a top-level comment raises the total; the input, hint and reply id are then
                // reset and page 1 is reloaded so the new comment comes from the server.
                if (replyId == 0) {
                    totlecommentnum++;
                }
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                closeKeybord(et_evaluation, mContext);
                commentcurrentPage = 1;
                getcomments();
            }
        });
    }


    /**
     * Hides the keyboard using the field's window token; the field must be attached to a window.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_empty:
                closeKeybord(et_evaluation, mContext);
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                break;
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Dismissing also runs the dismiss listener, which restores the activity's window alpha.
     */
    public void ClosePopup() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
