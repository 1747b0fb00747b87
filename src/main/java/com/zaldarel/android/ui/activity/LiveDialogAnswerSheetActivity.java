package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.websocket.entity.AnswerSheetInfoEntity;
import com.zaldarel.android.widget.piechart.ArcView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏直播时的答题卡窗口。"add" 时列出选项（choicetype 0 单选，否则多选），提交后把选中项的下标
 * （如 "0,2"）以 "choice" 交回直播页由它发给服务器；"stop" 时显示公布的答案；step 为 0 时关闭。
 * 窗口在最上层时，直播页把后续的答题卡消息经 EventBus 发到这里
 */
public class LiveDialogAnswerSheetActivity extends Activity {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};

    ImageView ivAttachmentRecBack;
    LinearLayout layout_answer_sheet;
    ImageView iv_attachment_hide;
    LinearLayout llTopContianer;
    TextView title;
    LinearLayout flChildContainer;
    LinearLayout lly_test;
    Button btnCommint;
    ArcView pie_chart;
    LinearLayout ll_answer_single;
    LinearLayout ll_vertical_mulans_container;
    LinearLayout ll_vertical_mulans_containers;
    LinearLayout ll_vertical_mulans_null;
    LinearLayout ll_hor_mulans_containers;
    LinearLayout ll_hor_mulans_container;
    LinearLayout ll_hor_mulans_null;
    LinearLayout ll_ver_mulans_null;
    LinearLayout ll_ver_mulans_null_right;

    private AnswerSheetInfoEntity answersheetinfoEntity;
    private final List<Boolean> chooselist = new ArrayList<>();
    private final List<TextView> optionlist = new ArrayList<>();
    /**
     * 静态：提交时本窗口已关闭，"stop" 会另开一个窗口，要显示的我的答案由此带过去；"add" 时清空
     */
    private static String myanswer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_answersheet);
        ButterKnife.bind(this);
        requestLayoutWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showAnswerSheet((AnswerSheetInfoEntity) getIntent().getSerializableExtra("answersheetinfoEntity"));
    }

    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = (int) (d.getHeight() * 0.5F);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerSheetInfoEntity entity) {
        showAnswerSheet(entity);
    }

    private void showAnswerSheet(AnswerSheetInfoEntity entity) {
        if (entity == null || entity.getStep() == 0) {
            finish();
            return;
        }
        answersheetinfoEntity = entity;
        layout_answer_sheet.setVisibility(View.VISIBLE);
        if ("add".equals(entity.getDtype())) {
            title.setText(entity.getChoicetype() == 0 ? "单选题" : "多选题");
            myanswer = "";
            ll_answer_single.setVisibility(View.GONE);
            ll_vertical_mulans_containers.setVisibility(View.GONE);
            ll_hor_mulans_containers.setVisibility(View.GONE);
            flChildContainer.setVisibility(View.VISIBLE);
            btnCommint.setVisibility(View.VISIBLE);
            initOptions(entity.getChoicecount());
        } else if ("stop".equals(entity.getDtype())) {
            title.setText("公布答案");
            flChildContainer.setVisibility(View.GONE);
            btnCommint.setVisibility(View.GONE);
            ll_answer_single.setVisibility(View.VISIBLE);
            ll_ver_mulans_null.removeAllViews();
            TextView result = new TextView(this);
            result.setText("正确答案：" + toLetters(entity.getTrueanswer()) + "\n我的答案："
                    + (TextUtils.isEmpty(myanswer) ? "未作答" : toLetters(myanswer)));
            ll_ver_mulans_null.addView(result);
        }
    }

    private void initOptions(int count) {
        lly_test.removeAllViews();
        chooselist.clear();
        optionlist.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < count && i < LETTERS.length; i++) {
            View option = inflater.inflate(R.layout.layout_answer_sheet_option, lly_test, false);
            TextView tv_menu = option.findViewById(R.id.tv_menu);
            tv_menu.setText(LETTERS[i]);
            final int index = i;
            option.findViewById(R.id.lly_answer_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            chooselist.add(false);
            optionlist.add(tv_menu);
            lly_test.addView(option);
        }
    }

    /**
     * 单选时只保留点中的一项，多选时点一次选中、再点取消
     */
    private void choose(int index) {
        if (answersheetinfoEntity.getChoicetype() == 0) {
            for (int i = 0; i < chooselist.size(); i++) {
                chooselist.set(i, i == index);
            }
        } else {
            chooselist.set(index, !chooselist.get(index));
        }
        for (int i = 0; i < optionlist.size(); i++) {
            optionlist.get(i).setSelected(chooselist.get(i));
            optionlist.get(i).setTextColor(getResources().getColor(chooselist.get(i) ? R.color.Color_fff : R.color.colorDarkBlue));
        }
    }

    /**
     * "0,2" -> "A,C"
     */
    private String toLetters(String indexes) {
        if (TextUtils.isEmpty(indexes)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String s : indexes.split(",")) {
            try {
                int i = Integer.parseInt(s.trim());
                if (builder.length() > 0) builder.append(",");
                builder.append(i >= 0 && i < LETTERS.length ? LETTERS[i] : s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_attachment_rec_back:
            case R.id.iv_attachment_hide:
                finish();
                break;
            case R.id.btn_commint:
                StringBuilder ans = new StringBuilder();
                for (int i = 0; i < chooselist.size(); i++) {
                    if (chooselist.get(i)) {
                        if (ans.length() > 0) ans.append(",");
                        ans.append(i);
                    }
                }
                // 没有选择时不提交
                if (ans.length() == 0) return;
                myanswer = ans.toString();
                setResult(RESULT_OK, new Intent().putExtra("choice", myanswer));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
