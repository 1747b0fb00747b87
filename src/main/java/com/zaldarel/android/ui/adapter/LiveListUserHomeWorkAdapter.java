/*
 * Binds a homework list to the rows of a list adapter. setData stores the data holder and
 * refreshes, getCount sizes the list from it, and getView inflates or recycles a row through
 * ViewHolder. getView then picks a type badge, status text, colors, a side stripe and a redo
 * button from each item's type, state, open and close times, review percentage and redo counters.
 * Open and close times are compared with a "now" taken from ApiResult.timeStamp when it is
 * nonzero, else from the device clock. Tapping the redo button posts an EventBus event carrying
 * the row position.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.HomeworkDetailBean;
import com.zaldarel.android.entity.ListUserHomeworkListEntity;
import com.zaldarel.android.ui.activity.LiveDialogExamsActivity;
import com.zaldarel.android.ui.listener.OnRedoHomeworkEvent;
import com.zaldarel.android.ui.listener.OnRedoHomeworkOnDialogEvent;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zhouyou.http.model.ApiResult;

import org.greenrobot.eventbus.EventBus;

public class LiveListUserHomeWorkAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept as an Activity so resources can be looked up and the redo click can test which Activity
     * hosts the list.
     */
    private final Activity context;
    /**
     * Null until setData is called; getCount reports zero rows for a null holder or a null list,
     * while getItem and getView assume both are set.
     */
    private ListUserHomeworkListEntity.DataBean data;

    public LiveListUserHomeWorkAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        if (data != null && data.getList() != null) {
            return data.getList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the list element itself; position must lie in [0, getCount()).
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than item identity across
        // setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated without a parent and its child views are cached in a ViewHolder
        // stored as the tag; a recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_homework2_list_layout, null);
            holder = new ViewHolder();
            holder.tv_course_item_title = (TextView) convertView.findViewById(R.id.tv_course_item_title);
            holder.iv_course_item_time = (TextView) convertView.findViewById(R.id.iv_course_item_time);
            holder.iv_course_item_close_time = (TextView) convertView.findViewById(R.id.iv_course_item_close_time);
            holder.tv_exams_count_1 = (TextView) convertView.findViewById(R.id.tv_exams_count_1);
            holder.tv_exams_count_2 = (TextView) convertView.findViewById(R.id.tv_exams_count_2);
            holder.tv_homework_smart = (TextView) convertView.findViewById(R.id.tv_homework_smart);
            holder.tv_homework_answer = (TextView) convertView.findViewById(R.id.tv_homework_answer);
            holder.tv_homework_normal = (TextView) convertView.findViewById(R.id.tv_homework_normal);
            holder.tv_course_item_course = (TextView) convertView.findViewById(R.id.tv_course_item_course);
            holder.tv_course_item_thear = (TextView) convertView.findViewById(R.id.tv_course_item_thear);
            holder.ll_exams_count_container = (LinearLayout) convertView.findViewById(R.id.ll_exams_count_container);
            holder.ll_exams_left_color = (ImageView) convertView.findViewById(R.id.ll_exams_left_color);
            holder.tv_exams_nums = (TextView) convertView.findViewById(R.id.tv_exams_nums);
            holder.tv_redoStatus = (TextView) convertView.findViewById(R.id.tv_redoStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type "2" shows only the smart badge, "3" only the answer badge, and any other value the
        // normal badge; each branch sets all three visibilities so a recycled row never keeps a
        // badge from its previous item.
        if (data.getList().get(position).getHomeworkType().equals("2")){
            holder.tv_homework_smart.setVisibility(View.VISIBLE);
            holder.tv_homework_normal.setVisibility(View.GONE);
            holder.tv_homework_answer.setVisibility(View.GONE);
        }else if (data.getList().get(position).getHomeworkType().equals("3")){
            holder.tv_homework_answer.setVisibility(View.VISIBLE);
            holder.tv_homework_smart.setVisibility(View.GONE);
            holder.tv_homework_normal.setVisibility(View.GONE);
        }else{
            holder.tv_homework_smart.setVisibility(View.GONE);
            holder.tv_homework_normal.setVisibility(View.VISIBLE);
            holder.tv_homework_answer.setVisibility(View.GONE);
        }
        holder.tv_course_item_title.setText(data.getList().get(position).getHomeworkName());
        // Times are formatted as month-day hour:minute, and the "" prefix makes the argument a
        // String for setText.
        holder.iv_course_item_time.setText("" + DateTimeUtils.format(data.getList().get(position).getGmtOpen(), "MM-dd HH:mm"));
        holder.iv_course_item_close_time.setText("" + DateTimeUtils.format(data.getList().get(position).getGmtClose(), "MM-dd HH:mm"));
        holder.tv_course_item_course.setText(data.getList().get(position).getCourseName());
        holder.tv_course_item_thear.setText(data.getList().get(position).getQuestionsAuthor());

        // 重做初始化不显示
        holder.tv_redoStatus.setVisibility(View.GONE);
        // 初始化分数显示
        holder.tv_exams_nums.setVisibility(View.VISIBLE);
        // 初始化血条/不显示
        holder.ll_exams_count_container.setVisibility(View.GONE);

        // The status widgets are reset before the branches below because a recycled convertView
        // may still hold another item's text color, visibility and stripe; each branch then
        // overrides only what differs, with grey text and a blue stripe as the default.
        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_blue));

        // 获取当前时间
        long nowTime;
        // A zero timestamp counts as unset and falls back to System.currentTimeMillis.
        if (ApiResult.timeStamp == 0) {
            nowTime = System.currentTimeMillis();
        } else {
            nowTime = ApiResult.timeStamp;
        }
        // An item whose open time is still in the future shows the not-open text whatever its
        // state, and keeps the default blue stripe.
        if (data.getList().get(position).getGmtOpen() > nowTime){
            // 暂未开放
            holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
            holder.tv_exams_nums.setText("暂未开放");
        }else {
            // 已开放
            switch (data.getList().get(position).getState()) {
                // States "0" and "1" show start or continue text with blue or yellow styling; once
                // the close time has passed, both switch to the ended text with a grey stripe.
                case "0":
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.Color2EAFFF));
                    if (data.getList().get(position).getGmtClose() < nowTime) {
                        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                        holder.tv_exams_nums.setText("已结束");
                    } else {
                        holder.tv_exams_nums.setText("开始做题");
                    }
                    break;
                case "1":
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));// 继续做题
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_yellow));
                    if (data.getList().get(position).getGmtClose() < nowTime) {
                        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                        holder.tv_exams_nums.setText("已结束");
                    } else {
                        holder.tv_exams_nums.setText("继续做题");
                    }
                    break;
                case "2":// 待批阅 批阅中
                    // In state "2", a checkPercent below 0.01 reads as awaiting review and
                    // anything higher as under review; green styling applies either way, and the
                    // close time is not checked.
                    if (data.getList().get(position).getCheckPercent() < 0.01) {
                        holder.tv_exams_nums.setText("待批阅");
                    } else {
                        holder.tv_exams_nums.setText("批阅中");
                    }
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.colorLittleGreen));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                    // 重做
                    if (data.getList().get(position).getRedoStatus() == 1) {
                        holder.tv_redoStatus.setVisibility(View.VISIBLE);
                        // The redo button shows only when redoStatus is 1. A repeatdoNum of 0
                        // gives plain redo text; otherwise redoRemain decides, so 0 hides the
                        // button again, 150 shows "重做(99+)" and 5 shows "重做(5)". Any other
                        // redoStatus leaves the button hidden from the reset above.
                        if (data.getList().get(position).getRepeatdoNum() == 0) {
                            holder.tv_redoStatus.setText("重做");
                        } else {
                            if (data.getList().get(position).getRedoRemain() == 0) {
                                holder.tv_redoStatus.setVisibility(View.GONE);
                            } else {
                                if (data.getList().get(position).getRedoRemain() > 99) {
                                    holder.tv_redoStatus.setText("重做(99+)");
                                } else {
                                    holder.tv_redoStatus.setText("重做(" + data.getList().get(position).getRedoRemain() + ")");
                                }
                            }
                        }
                    }
                    break;
                case "3":
                    // State "3" splits checkPercent into three bands: below 0.01 awaiting review,
                    // 0.01 up to but excluding 1 under review, and 1 or more the score. For
                    // example, checkPercent 1.0, stuScore 87.6 and score 100 put "87" and " /100"
                    // into the two count views, since the int casts truncate.
                    if (data.getList().get(position).getCheckPercent() < 0.01) {
                        holder.tv_exams_nums.setText("待批阅");
                    } else if (data.getList().get(position).getCheckPercent() < 1 && data.getList().get(position).getCheckPercent() >= 0.01) {
                        holder.tv_exams_nums.setText("批阅中");
                    } else {
                        holder.tv_exams_nums.setText("" + (int) data.getList().get(position).getStuScore() + "/" + (int) data.getList().get(position).getScore());
                        holder.ll_exams_count_container.setVisibility(View.VISIBLE);
                        holder.tv_exams_nums.setVisibility(View.GONE);
                        holder.tv_exams_count_1.setText("" + (int) data.getList().get(position).getStuScore());
                        holder.tv_exams_count_2.setText(" /" + (int) data.getList().get(position).getScore());
                        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                    }
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.colorLittleGreen));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                    // 重做
                    if (data.getList().get(position).getRedoStatus() == 1) {
                        // The redo button follows the same rules as in state "2".
                        holder.tv_redoStatus.setVisibility(View.VISIBLE);
                        if (data.getList().get(position).getRepeatdoNum() == 0) {
                            holder.tv_redoStatus.setText("重做");
                        } else {
                            if (data.getList().get(position).getRedoRemain() == 0) {
                                holder.tv_redoStatus.setVisibility(View.GONE);
                            } else {
                                if (data.getList().get(position).getRedoRemain() > 99) {
                                    holder.tv_redoStatus.setText("重做(99+)");
                                } else {
                                    holder.tv_redoStatus.setText("重做(" + data.getList().get(position).getRedoRemain() + ")");
                                }
                            }
                        }
                    }
                    break;
                // Any other state value shows the ended text with grey styling.
                default:
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                    holder.tv_exams_nums.setText("已结束");
                    break;

            }
        }

        // A new listener is attached on every bind and replaces the previous one, so the captured
        // position is always the row now shown. LiveDialogExamsActivity hosts get
        // OnRedoHomeworkOnDialogEvent, and any other Activity gets OnRedoHomeworkEvent.
        holder.tv_redoStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof LiveDialogExamsActivity){
                    EventBus.getDefault().post(new OnRedoHomeworkOnDialogEvent(position));
                }else {
                    EventBus.getDefault().post(new OnRedoHomeworkEvent(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip repeated findViewById lookups.
     */
    private static class ViewHolder {
        TextView tv_course_item_title, iv_course_item_time, tv_course_item_courseware, iv_course_item_close_time,tv_course_item_course, tv_course_item_thear,
                tv_start_do,tv_exams_nums,tv_exams_count_1,tv_exams_count_2,tv_homework_answer,tv_homework_smart,tv_homework_normal,tv_redoStatus;
        TextView iv_course_item_status;
        LinearLayout ll_start_do,ll_exams_count_container;
        ImageView ll_exams_left_color;
    }

    /**
     * Keeps the caller's object rather than a copy, then triggers a full redraw.
     */
    public void setData(ListUserHomeworkListEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
