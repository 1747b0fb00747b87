/*
 * Shows the user's point account: the total score, a title from the score configuration and a
 * paged list of point records, each fetched by its own GET request started in onCreate. The record
 * list grows through the list view's load-more callback, which raises mycurrentpage before asking
 * for the next page. Page 1 replaces the adapter data and later pages append to it. Tapping a
 * record fills the text views of one detail dialog, built once in dialoginit, and shows it. A
 * static helper parses a string to double with a fallback.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.MyScoreEntity;
import com.zaldarel.android.entity.MyScorePlanTitleEntity;
import com.zaldarel.android.entity.ScorePlanEntity;
import com.zaldarel.android.ui.adapter.MyScorePlanAdapter;
import com.zaldarel.android.ui.dialog.Dialog_scoredetail;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class MyScorePlanActivity extends BaseEyeActivity {

    TitleBar tb_title_bar;
    TextView tv_mytitle, tv_myscore;
    LoadMoreListView recyc_score;

    MyScorePlanAdapter myScorePlanAdapter;

    private Dialog_scoredetail.Builder dialog_scoredetailbuilder;
    private Dialog_scoredetail dialog_scoredetail;
    private TextView srore_time, srore_type, srore_num, srore_detail, dialog_close;


    /**
     * Current 1-based page of the record list; load-more raises it and a failed request steps it
     * back, so a retry asks for the same page again.
     */
    int mycurrentpage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscoreplan);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0);
        initview();

        // Assigns the dialog's text view fields that the item click listener writes to, so it runs
        // before any tap can reach them.
        dialoginit();
        getMyScore();
        getMytitle();
        getgetScorePlanList();

    }

    private void initview() {
        tb_title_bar = findViewById(R.id.tb_title_bar);
        tv_mytitle = findViewById(R.id.tv_mytitle);
        tv_myscore = findViewById(R.id.tv_myscore);
        recyc_score = findViewById(R.id.recyc_score);
        myScorePlanAdapter = new MyScorePlanAdapter(this);

        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());
        recyc_score.setAdapter(myScorePlanAdapter);

        recyc_score.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // The page is raised before the request, e.g. from 1 to 2; onError undoes this if
                // the request fails.
                mycurrentpage += 1;
                getgetScorePlanList();
            }
        });

        myScorePlanAdapter.setOnAllitemClickListener(new MyScorePlanAdapter.OnAllitemClickListener() {
            @Override
            public void onClickListener(int positon) {
                // The position indexes the adapter's current data; the creation time is shown with
                // the pattern year-month-day hour:minute.
                srore_time.setText(DateTimeUtils.format(myScorePlanAdapter.getDatas().get(positon).getGmtCreate(), "yyyy-MM-dd HH:mm"));
                // Rule ids 1 through 11 each map to a fixed label. Any other id leaves the type
                // view with the text from the previous tap, because the same dialog views are
                // reused.
                if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 1) {
                    srore_type.setText("签到");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 2) {
                    srore_type.setText("开通课程");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 3) {
                    srore_type.setText("第一次学习");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 4) {
                    srore_type.setText("完成学习");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 5) {
                    srore_type.setText("完成作业");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 6) {
                    srore_type.setText("提问");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 7) {
                    srore_type.setText("回答");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 8) {
                    srore_type.setText("填写问卷");
                }else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 9) {
                    srore_type.setText("评论");
                } else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 10) {
                    srore_type.setText("手工增加");
                }else if (myScorePlanAdapter.getDatas().get(positon).getRuleId() == 11) {
                    srore_type.setText("手工扣除");
                }

                // Positive scores get a leading plus sign by string concatenation, with no
                // rounding. Zero and negative scores go through one-decimal formatting, so -2.5
                // shows as "-2.5" and 0 shows as "0.0".
                if (myScorePlanAdapter.getDatas().get(positon).getScore() > 0) {
                    srore_num.setText("+" + myScorePlanAdapter.getDatas().get(positon).getScore());
                } else {
                    srore_num.setText(String.format("%.1f", myScorePlanAdapter.getDatas().get(positon).getScore()));
                }
                srore_detail.setText(myScorePlanAdapter.getDatas().get(positon).getDetail());

                // Shows the single dialog instance built in dialoginit; the close button only
                // dismisses it, so it can be shown again.
                dialog_scoredetail.show();
            }
        });
    }

    private void dialoginit() {
        dialog_scoredetailbuilder = new Dialog_scoredetail.Builder(this);
        dialog_scoredetail = dialog_scoredetailbuilder.create();
        srore_time = dialog_scoredetailbuilder.getSrore_time();
        srore_type = dialog_scoredetailbuilder.getSrore_type();
        srore_num = dialog_scoredetailbuilder.getSrore_num();
        srore_detail = dialog_scoredetailbuilder.getSrore_detail();

        dialog_close = dialog_scoredetailbuilder.getDialog_close();
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_scoredetail.dismiss();
            }
        });

    }

    /**
     * 获取积分记录列表
     */
    private void getgetScorePlanList() {
        // Sends the current page and the user id as string query parameters.
        EasyHttp.get("/api/score/listRecordWithPage")
                .params("currentPage", mycurrentpage + "")
                .params("userId", AppConstant.USERID + "")
                .execute(new SimpleCallBack<ScorePlanEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("MyScorePlan", "积分计划数据失败: "+e.getMessage());
                        // Rolls back only above page 1, so the page never drops below 1. For
                        // example, a failure on page 3 returns it to 2, and the next load-more
                        // asks for 3 again.
                        if (mycurrentpage > 1) {
                            mycurrentpage -= 1;
                        }
                        // Called on both outcomes so the list view's loading state ends whether
                        // the request succeeds or fails.
                        recyc_score.setLoadCompleted();
                    }

                    @Override
                    public void onSuccess(ScorePlanEntity entity) {
                        // Page 1 (first load) replaces the adapter's list; any later page is
                        // appended after the rows already shown.
                        if (mycurrentpage == 1) {
                            myScorePlanAdapter.setData(entity.getData().getList());
                        } else {
                            myScorePlanAdapter.addData(entity.getData().getList());
                        }
                        recyc_score.setLoadCompleted();
                    }
                });
    }

    /**
     * 获取我的积分
     */
    private void getMyScore() {
        EasyHttp.get("/api/school/getScoreAccount")
                .execute(new SimpleCallBack<MyScoreEntity>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(MyScoreEntity entity) {
                        // The account score arrives as a string, is parsed to float and shown with
                        // one decimal, e.g. "12.34" becomes "12.3". When the request fails, the
                        // view keeps its layout text.
                        tv_myscore.setText(String.format("%.1f", Float.parseFloat(entity.getData())));
                    }
                });
    }

    /**
     * 获取标题
     */

    private void getMytitle() {
        EasyHttp.get("/api/score/getScoreConfig")
                .execute(new SimpleCallBack<MyScorePlanTitleEntity>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(MyScorePlanTitleEntity entity) {
                        // Like getMyScore, an empty onError leaves the title view unchanged when
                        // the request fails.
                        tv_mytitle.setText(entity.getData().getScoreName());
                    }
                });
    }

    /**
     * Only the left title-bar button acts, closing the activity; title and right clicks do
     * nothing.
     */
    private class MeTitleBarListener implements OnTitleBarListener {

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 字符串转double，为空或解析失败时返回默认值
     */
    public static double convertToDouble(String number, double defaultValue) {
        // Null or empty input returns the default, a parse failure such as "abc" returns the
        // default, and "3.5" returns 3.5.
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
