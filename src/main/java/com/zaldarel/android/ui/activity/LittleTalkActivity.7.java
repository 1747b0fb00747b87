package com.zaldarel.android.ui.activity;
import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.entity.AgraTokenEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.ijkplayer.listener.CollectToggleListener;
import com.zaldarel.android.ijkplayer.listener.SpeedRateListener;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.ScreenShotUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.websocket.entity.TalkInitEntity;
import com.zaldarel.android.websocket.entity.piemodel.Answer;
import com.zaldarel.android.widget.piechart.ArcView;
import com.zaldarel.android.widget.piechart.PieChartView;
import com.zaldarel.android.widget.piechart.PieChartView.PieItemBean;
import io.agora.rtc.Constants;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;

/*
 * Small-class live activity. Among other things it handles the on-screen
 * answer sheet: showing the answer options, the pie chart and per-choice
 * result bars, and the permission-gated camera and screenshot requests.
 */
public class LittleTalkActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {
    TextView title;
    LinearLayout lly_test;
    LinearLayout flChildContainer;
    private AnswerSheetInfoEntity answersheetinfoEntity;
    private LayoutInflater xInflater;
    private View layout_answer_option;
    private View layout_answer_single;
    private View layout_answer_mul;
    private View layout_answer_mul_item;
    private boolean answercardonline;
    private ArrayList<TextView> textlist2;
    private ArrayList<LinearLayout> linearLayoutlist2;
    LinearLayout layout_answer_sheet;
    LinearLayout ll_answer_single;
    LinearLayout ll_ver_mulans_null;
    LinearLayout ll_hor_mulans_container;
    LinearLayout ll_hor_mulans_null;
    LinearLayout ll_ver_mulans_null_right;
    TextView btn_talk_answer_control;
    ImageView btn_talk_right_display;
    ImageView btn_talk_right_hidden;
    FrameLayout fl_remote_video_render;
    FrameLayout fl_talk_small_camera_contaier;
    LinearLayout voice_downline;
    LinearLayout voice_upline;
    private LiveHelper liveHelper;
    private AgraTokenEntity mAgraTokenEntity;
    private CourseWareInfoEntity mCourseDetailEntity;
    private TalkInitEntity talkInitEntity;

    /**
     * Both lists are static, so they are shared by every instance of this activity and outlive it.
     * Each "add" message clears them before new options are built.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
    /**
     * Letters for option labels, indexed from 0. Any loop that reads it by choice index needs at
     * most 7 choices, or the index runs past the array.
     */
    private static final String[] strs={"A","B","C","D","E","F","G"};
    /*****************饼状图部分****************************/
    LinearLayout pie_chart_container;
    private ArcView pie_chart;
    /**************************答题卡*****************************/
    LinearLayout ll_hor_mulans_containers;
    LinearLayout ll_vertical_mulans_containers;

    Switch switch_talk_camera;

    /**
     * A step of 0 hides the answer control and the sheet and builds nothing. Any other step
     * renders by dtype. The inflater is fetched here first because displayLayout relies on it.
     */
    private void littleclassanswersheet(AnswerSheetInfoEntity answersheetinfoEntity) {
        this.answersheetinfoEntity = answersheetinfoEntity;
        xInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btn_talk_answer_control.setVisibility(View.VISIBLE);
        layout_answer_sheet.setVisibility(View.VISIBLE);
        if(this.answersheetinfoEntity.getStep() == 0){
            btn_talk_answer_control.setVisibility(View.GONE);
            layout_answer_sheet.setVisibility(View.GONE);
        }else {
          displayLayout();
        }
    }

    /**
     * "add" starts a new question and rebuilds the option rows. "stop" replaces them with results:
     * a pie chart plus text when choicetype is 0, and per-choice bars otherwise. Any other dtype
     * changes nothing.
     */
    private void displayLayout() {
        if (answersheetinfoEntity.getDtype().equals("add")) {//答题中发送给客户端的消息
            // Clearing the copy here means the "my answer" text on the next "stop" shows only
            // choices recorded after this point. If nothing is recorded, it shows the unanswered
            // text.
            the_answer_list.clear();
            the_answer_list_copy.clear();
            initViewans();
            setTitle(answersheetinfoEntity);
            ll_answer_single.setVisibility(View.GONE);
            flChildContainer.setVisibility(View.VISIBLE);
            answercardonline = true;

        } else if (answersheetinfoEntity.getDtype().equals("stop")) {//课堂消息
            flChildContainer.setVisibility(View.GONE);
            List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr = answersheetinfoEntity.getAnswerstate().getChoicearr();
            int choicetype = answersheetinfoEntity.getChoicetype();
            if (choicetype == 0) {
                /********************饼状图***********************/
                pie_chart_container.removeAllViews();
                LinearLayout piechartview = (LinearLayout) xInflater.inflate(R.layout.layout_answer_chart, null);
                pie_chart = piechartview.findViewById(R.id.pie_chart);
                pie_chart_container.addView(piechartview);
                List<PieItemBean> datas = new ArrayList<>();
                boolean haschoiced=true;
                int count=0;
                // With no answers at all, every slice gets value 1 so the chart still draws
                // choicecount equal slices, each labelled with 0 people. haschoiced stays true
                // only in this case.
                if(answersheetinfoEntity.getAnswercount() == 0){
                    count = answersheetinfoEntity.getChoicecount();
                    for (int i = 0; i < count; i++) {
                        PieItemBean pieItemBean = new PieItemBean("选项" + strs[i] + ":" + "0" + "人", 1);
                        datas.add(pieItemBean);
                    }
                }else{
                    // Here slices follow the server's choice list, not choicecount. The rate is
                    // truncated to int, so 33.9 becomes a value of 33.
                    count =choicearr.size();
                    for (int i = 0; i < choicearr.size(); i++) {
                        PieItemBean pieItemBean = new PieItemBean("选项" + strs[i] + ":" + choicearr.get(i).getCount() + "人", (int) choicearr.get(i).getChoicerate());
                        datas.add(pieItemBean);
                    }
                    haschoiced=false;
                }
                pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {
                    @Override
                    public double getValue(PieItemBean item) {
                        return item.getItemValue();
                    }

                    @Override
                    public String getText(PieItemBean item) {
                        return item.getItemType();
                    }
                }.setData(datas, haschoiced);
                // The maximum is the slice count, either choicecount or the size of the choice
                // list.
                pie_chart.setMaxNum(count);

                ll_answer_single.setVisibility(View.VISIBLE);
                /*****************************文本部分*********************************************************/
                ll_ver_mulans_null.removeAllViews();
                ll_ver_mulans_null_right.removeAllViews();
                setSingleAnswers();
                ll_ver_mulans_null_right.removeAllViews();
                ll_ver_mulans_null_right.addView(layout_answer_single);
            } else {
                // The result layout is inflated before the container is swapped, because
                // layout_answer_mul is added to ll_hor_mulans_null just below.
                setMulAnswers();
                ll_answer_single.setVisibility(View.GONE);
                ll_vertical_mulans_containers.setVisibility(View.GONE);
                ll_hor_mulans_containers.setVisibility(View.VISIBLE);
                ll_hor_mulans_container.removeAllViews();
                setChoiceLayout(ll_hor_mulans_container, choicearr);
                ll_hor_mulans_null.removeAllViews();
                ll_hor_mulans_null.addView(layout_answer_mul);
                answercardonline = false;
            }
        }
    }

    /**
     * Builds one clickable row per choice. Row i, which is 1-based, pairs with the_answer_list
     * entry i-1, and its listener gets i itself.
     */
    private void initViewans() {
        lly_test.removeAllViews();
        textlist2 = new ArrayList<>();
        linearLayoutlist2 = new ArrayList<>();
        textlist2.clear();
        the_answer_list.clear();
        lly_test.removeAllViews();
        linearLayoutlist2.clear();
        for (int i = 1; i <= answersheetinfoEntity.getChoicecount(); i++) {
            layout_answer_option = xInflater.inflate(R.layout.layout_answer_sheet_option, null);
            TextView textView = layout_answer_option.findViewById(R.id.tv_menu);
            // Only 1 to 7 get a letter. A higher choice count leaves the label as the layout sets
            // it.
            switch (i) {
                case 1:
                    textView.setText("A");
                    break;
                case 2:
                    textView.setText("B");
                    break;
                case 3:
                    textView.setText("C");
                    break;
                case 4:
                    textView.setText("D");
                    break;
                case 5:
                    textView.setText("E");
                    break;
                case 6:
                    textView.setText("F");
                    break;
                case 7:
                    textView.setText("G");
                    break;
            }
            LinearLayout linearLayout = layout_answer_option.findViewById(R.id.lly_answer_size);
            Answer answer = new Answer();
            the_answer_list.add(answer);
            textlist2.add(textView);
            linearLayoutlist2.add(linearLayout);
            linearLayout.setOnClickListener(new answerItemOnClickListener(i));
            lly_test.addView(layout_answer_option);
        }
    }

    /**
     * Converts a 1-based number into its letter sequence (1 -> A, 26 -> Z, 27 -> AA).
     * Returns null for numbers below 1.
     */
    private String numberToLetter(int number) {
        if (number <= 0)
            return null;
        String letter = "";
        number--;
        do {
            if (letter.length() > 0) {
                number--;
            }
            letter = ((char) (number % 26 + (int) 'A')) + letter;
            number = (int) ((number - number % 26) / 26);
        } while (number > 0);
        return letter;
    }

    /**
     * Builds the single-choice result text: the correct answer, the user's own choices, and the
     * answer and correct rates.
     */
    private void setSingleAnswers() {
        layout_answer_single = xInflater.inflate(R.layout.layout_answer_sheet_single_littleclass, null);
        TextView rightanswer, rightrate, answerrate, myanswer;
        rightanswer = layout_answer_single.findViewById(R.id.sgl_vertv_right_answer);
        rightrate = layout_answer_single.findViewById(R.id.sgl_vertv_right_rate);
        answerrate = layout_answer_single.findViewById(R.id.sgl_vertv_answer_rate);
        myanswer = layout_answer_single.findViewById(R.id.sgl_vertv_my_answer);
        // The server sends the correct answer as 0-based digits. Each digit 0 to 5 is mapped to A
        // to F, so "0,2" shows as "A,C". Each check tests the original string, and letters never
        // match a later digit, so the replacements cannot chain.
        String tureanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                tureanswer = tureanswer.replace("0", "A");
            }if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                tureanswer = tureanswer.replace("1", "B");
            }if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                tureanswer = tureanswer.replace("2", "C");
            }if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                tureanswer = tureanswer.replace("3", "D");
            }if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                tureanswer = tureanswer.replace("4", "E");
            }if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                tureanswer = tureanswer.replace("5", "F");
            }
        }
        rightanswer.setText(tureanswer);
        String myanswerchoice = "";
        // The user's choices are the copy entries with ans_state 1, turned into letters from their
        // 1-based index and joined with commas. For example, states [1,0,1] give "A,C" once the
        // trailing comma is cut.
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean selected=false;
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                int state = the_answer_list_copy.get(i).getAns_state();
                if (state == 1) {
                    selected=true;
                    myanswerchoice = myanswerchoice + numberToLetter(i + 1) + ",";
                }
            }
            if (myanswerchoice.contains(",")&&selected) {
                myanswerchoice = myanswerchoice.substring(0, myanswerchoice.length() - 1);
            }
            myanswer.setTextColor(getResources().getColor(R.color.textColor_269));
            myanswer.setText(myanswerchoice);
        }
        if(TextUtils.isEmpty(myanswerchoice)) {
            myanswer.setText("未答");
            myanswer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }
        // Rates are truncated, not rounded, so 66.7 shows as 66%.
        answerrate.setText((int)answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        rightrate.setText((int)answersheetinfoEntity.getAnswerstate().getRightrate()+"%");
    }

    /**
     * Same as setSingleAnswers, but fills the multi-choice result layout. It also sets the text
     * before the colour.
     */
    private void setMulAnswers() {
        layout_answer_mul = xInflater.inflate(R.layout.layout_answer_sheet_mul, null);
        TextView rightanswer, rightrate, answerrate, myanswer;
        rightanswer = layout_answer_mul.findViewById(R.id.mul_vertv_right_answer);
        rightrate = layout_answer_mul.findViewById(R.id.mul_vertv_right_rate);
        answerrate = layout_answer_mul.findViewById(R.id.mul_vertv_answer_rate);
        myanswer = layout_answer_mul.findViewById(R.id.mul_vertv_my_answer);
        String tureanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                tureanswer = tureanswer.replace("0", "A");
            }if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                tureanswer = tureanswer.replace("1", "B");
            }if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                tureanswer = tureanswer.replace("2", "C");
            }if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                tureanswer = tureanswer.replace("3", "D");
            }if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                tureanswer = tureanswer.replace("4", "E");
            }if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                tureanswer = tureanswer.replace("5", "F");
            }
        }
        rightanswer.setText(tureanswer);
        String myanswerchoice = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean selected=false;
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                int state = the_answer_list_copy.get(i).getAns_state();
                if (state == 1) {
                    selected=true;
                    myanswerchoice = myanswerchoice + numberToLetter(i + 1) + ",";
                }
            }
            if (myanswerchoice.contains(",")&&selected) {
                myanswerchoice = myanswerchoice.substring(0, myanswerchoice.length() - 1);
            }
            myanswer.setText(myanswerchoice);
            myanswer.setTextColor(getResources().getColor(R.color.textColor_269));
        }
        if(TextUtils.isEmpty(myanswerchoice)) {
            myanswer.setText("未答");
            myanswer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }
        answerrate.setText((int)answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        rightrate.setText((int)answersheetinfoEntity.getAnswerstate().getRightrate()+"%");

    }

    /**
     * Adds one bar row per choice up to choicecount, reading list by the same index. The list must
     * hold at least choicecount entries.
     */
    private void setChoiceLayout(LinearLayout ll_answer_result, List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> list) {
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {

            layout_answer_mul_item = xInflater.inflate(R.layout.layout_answer_sheet_mul_item, null);
            TextView textview_letter = layout_answer_mul_item.findViewById(R.id.tv_letter);
            View linearLayout_progress = layout_answer_mul_item.findViewById(R.id.line_progress);
            View linearLayout_progress_bg = layout_answer_mul_item.findViewById(R.id.ll_progress);
            TextView scale = layout_answer_mul_item.findViewById(R.id.tv_scale);
            scale.setText(list.get(i).getCount()+"人( " +(int) (list.get(i).getChoicerate())+"%"+" )");
            // The bar width scales the rate onto the 128 dip background. For example, 50% gives 64
            // dip and 100% fills it. The width is truncated to int before the dip conversion, and
            // the height is fixed at 9 dip.
            linearLayout_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this,(int)(list.get(i).getChoicerate() * 128.0 / 100.0)),
                    PUtil.dip2px(this,9)));
            linearLayout_progress_bg.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this,128),PUtil.dip2px(this,9)));
            switch (i) {
                case 0:
                    textview_letter.setText("A");
                    break;
                case 1:
                    textview_letter.setText("B");
                    break;
                case 2:
                    textview_letter.setText("C");
                    break;
                case 3:
                    textview_letter.setText("D");
                    break;
                case 4:
                    textview_letter.setText("E");
                    break;
                case 5:
                    textview_letter.setText("F");
                    break;
                case 6:
                    textview_letter.setText("G");
                    break;
            }
            ll_answer_result.addView(layout_answer_mul_item);
        }
    }

    /**
     * The title depends on dtype. For "add" it also depends on choicetype, where 0 means single
     * choice and anything else means multiple choice.
     */
    private void setTitle(AnswerSheetInfoEntity answersheetinfoEntity) {
        if (answersheetinfoEntity.getDtype().equals("stop")) {
            title.setText("公布答案");
        } else if (answersheetinfoEntity.getDtype().equals("add")) {
            if (answersheetinfoEntity.getChoicetype() == 0) {
                title.setText("单选题");
            } else {
                title.setText("多选题");
            }
        }
    }
    /**
     * The screenshot is saved to external storage, so it only runs after write permission is
     * granted. Beforehand, the voice, side and answer controls are hidden so they are not in the
     * capture.
     */
    public void requestWriteCut() {
        liveHelper.rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            voice_upline.setVisibility(View.GONE);

                            voice_downline.setVisibility(View.GONE);
                            btn_talk_right_hidden.setVisibility(View.GONE);
                            btn_talk_right_display.setVisibility(View.GONE);
                            btn_talk_answer_control.setVisibility(View.GONE);
                            ScreenShotUtils.shotScreen(LittleTalkActivity.this);
                        } else {
                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                });
    }
    /**
     * Holds the result of the most recent camera permission request.
     */
    boolean   hasCameraPermission=false;
    public void requestOpenCamera() {
        liveHelper.rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            // Once granted, the switch is left on and disabled, so the user cannot
                            // turn it off from here.
                            switch_talk_camera.setChecked(true);
                            switch_talk_camera.setEnabled(false);
                            hasCameraPermission=true;
                        } else {
                            ToastUtils.makeText(LittleTalkActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                            switch_talk_camera.setChecked(false);
                            hasCameraPermission=false;
                        }
                        // This check runs whether or not the permission was granted. Off stage,
                        // local preview and rendering stop and the client becomes an audience
                        // member. A null talkInitEntity falls into the other branch, where the
                        // null check below skips the join.
                        if(talkInitEntity!=null&&!talkInitEntity.getUserinfo().isStage()){
                            //此时需停止播放
                            worker().getRtcEngine().stopPreview();
                            worker().preview(false,null, 0);
                            fl_remote_video_render.removeAllViews();
                            fl_talk_small_camera_contaier.setVisibility(View.GONE);
                            worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                        }else{
                            // Opening the camera and joining the channel touch views and the RTC
                            // worker, so they run on the UI thread. The join happens only when
                            // course, talk and token data are all present.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (mCourseDetailEntity != null&&talkInitEntity!=null&&mAgraTokenEntity!=null) {
                                        try {
                                            open_Camera_agora();
                                            // The channel name is the courseware id as a string,
                                            // and the RTC uid comes from the talk user info.
                                            worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

}
