/*
 * Binds a list of HomeworkDetailBean items to homework rows, one row per item. setData replaces
 * the list and addData appends to it, and each triggers a redraw. getView reuses or inflates a
 * row, caches its child views in a ViewHolder, then fills in the title, open and close times, type
 * tag, course and author. The status label, its color and the left-edge drawable come from
 * comparing the open and close times with a clock reading, and from the item's state string. A
 * visible redo label posts an OnRedoHomeworkLoadExams2Event with the row position on the default
 * EventBus.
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
import com.zaldarel.android.ui.listener.OnRedoHomeworkLoadExams2Event;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zhouyou.http.model.ApiResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListUserHome2WorkAdapter extends BaseAdapter {

    /**
     * Null until setData is called. getCount treats null as an empty list, but getItem and getView
     * index it directly.
     */
    private List<HomeworkDetailBean> data;
    /**
     * Used in getView to resolve the colors and drawables for each row.
     */
    private final Activity context;
    private LayoutInflater inflater;


    public ListUserHome2WorkAdapter(Activity context) {
        this.context = context;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Returns the item at position from the current list, so position must lie in 0..getCount()-1.
     */
    @Override
    public HomeworkDetailBean getItem(int position) {
        return data.get(position);
    }

    /**
     * The row position doubles as the id, so ids shift when items are inserted or removed ahead of
     * a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final View rowView;
        // A null convertView means there is no recycled row to reuse. The layout is inflated and
        // each child looked up once, and the holder is stored in the row's tag so later binds skip
        // findViewById.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.item_homework2_list_layout, null);
            holder = new ViewHolder();
            holder.tv_course_item_title = (TextView) rowView.findViewById(R.id.tv_course_item_title);
            holder.tv_redoStatus = (TextView) rowView.findViewById(R.id.tv_redoStatus);
            holder.tv_homework_smart = (TextView) rowView.findViewById(R.id.tv_homework_smart);
            holder.tv_homework_answer = (TextView) rowView.findViewById(R.id.tv_homework_answer);
            holder.tv_homework_normal = (TextView) rowView.findViewById(R.id.tv_homework_normal);
            holder.iv_course_item_time = (TextView) rowView.findViewById(R.id.iv_course_item_time);
            holder.iv_course_item_close_time = (TextView) rowView.findViewById(R.id.iv_course_item_close_time);

            holder.tv_exams_count_1 = (TextView) rowView.findViewById(R.id.tv_exams_count_1);
            holder.tv_exams_count_2 = (TextView) rowView.findViewById(R.id.tv_exams_count_2);

            holder.tv_course_item_course = (TextView) rowView.findViewById(R.id.tv_course_item_course);
            holder.tv_course_item_thear = (TextView) rowView.findViewById(R.id.tv_course_item_thear);
            holder.ll_start_do = (LinearLayout) rowView.findViewById(R.id.ll_start_do);
            holder.ll_exams_count_container = (LinearLayout) rowView.findViewById(R.id.ll_exams_count_container);

            holder.ll_exams_left_color = (ImageView) rowView.findViewById(R.id.ll_exams_left_color);
            holder.tv_exams_nums = (TextView) rowView.findViewById(R.id.tv_exams_nums);
            rowView.setTag(holder);
        } else {
            // This is a recycled row, and its tag holds the holder built when it was first
            // inflated.
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        holder.tv_course_item_title.setText(data.get(position).getHomeworkName());
        // Both times use the pattern MM-dd HH:mm. The trailing empty string turns the result into
        // a String for setText.
        holder.iv_course_item_time.setText(DateTimeUtils.format(data.get(position).getGmtOpen(), "MM-dd HH:mm") + "");
        holder.iv_course_item_close_time.setText(DateTimeUtils.format(data.get(position).getGmtClose(), "MM-dd HH:mm") + "");

        // Exactly one of the three type tags stays visible: type "2" shows tv_homework_smart, "3"
        // shows tv_homework_answer, and any other value shows tv_homework_normal.
        if (data.get(position).getHomeworkType().equals("2")) {
            holder.tv_homework_smart.setVisibility(View.VISIBLE);
            holder.tv_homework_normal.setVisibility(View.GONE);
            holder.tv_homework_answer.setVisibility(View.GONE);
        } else if (data.get(position).getHomeworkType().equals("3")) {
            holder.tv_homework_answer.setVisibility(View.VISIBLE);
            holder.tv_homework_smart.setVisibility(View.GONE);
            holder.tv_homework_normal.setVisibility(View.GONE);
        } else {
            holder.tv_homework_smart.setVisibility(View.GONE);
            holder.tv_homework_normal.setVisibility(View.VISIBLE);
            holder.tv_homework_answer.setVisibility(View.GONE);
        }
        holder.tv_course_item_course.setText(data.get(position).getCourseName());
        holder.tv_course_item_thear.setText(data.get(position).getQuestionsAuthor());
        // fall back to the local clock when no server time is known
        long timeStamp = ApiResult.timeStamp;
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        // The status views are reset to their defaults before the branches below. A recycled row
        // may still show the score container, the redo label or colors from the item it held
        // before.
        holder.tv_exams_nums.setVisibility(View.VISIBLE);
        holder.ll_exams_count_container.setVisibility(View.GONE);
        holder.tv_redoStatus.setVisibility(View.GONE);
        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_blue));
        // This default label stays when an item in state "0" or "1" is past its close time, or
        // when the state matches no case.
        String testCount = "已结束";
        // Only an open time strictly later than the clock means not yet open. An open time equal
        // to the clock counts as open and goes on to the state switch.
        if (data.get(position).getGmtOpen() > timeStamp) {
            holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
            testCount = "暂未开放";
        } else {

            switch (data.get(position).getState()) {
                // State "0": once the close time has passed, the label stays 已结束 with gray colors;
                // otherwise it reads 开始做题 in blue. A close time equal to the clock still counts as
                // open.
                case "0":
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.Color2EAFFF));
                    if (data.get(position).getGmtClose() < timeStamp) {
                        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                    } else {
                        testCount = "开始做题";
                    }
                    break;
                // State "1" uses the same close-time test as state "0", but an item still open
                // shows 继续做题 on a yellow edge.
                case "1":
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_yellow));
                    if (data.get(position).getGmtClose() < timeStamp) {
                        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                    } else {
                        testCount = "继续做题";
                    }
                    break;
                // State "2" ignores the close time. For example, a checkPercent of 0.005 gives 待批阅
                // and 0.3 gives 批阅中.
                case "2":
                    testCount = (data.get(position).getCheckPercent() < 0.01) ? "待批阅" : "批阅中";
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.colorLittleGreen));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                    // The redo label appears only when getRedoStatus() is 1. A repeatdoNum of 0
                    // shows the bare label whatever redoRemain holds. Otherwise a redoRemain of 0
                    // hides it again, 150 gives "重做(99+)" and 7 gives "重做(7)".
                    if (data.get(position).getRedoStatus() == 1) {
                        holder.tv_redoStatus.setVisibility(View.VISIBLE);
                        if (data.get(position).getRepeatdoNum() == 0) {
                            holder.tv_redoStatus.setText("重做");
                        } else if (data.get(position).getRedoRemain() == 0) {
                            holder.tv_redoStatus.setVisibility(View.GONE);
                        } else if (data.get(position).getRedoRemain() > 99) {
                            holder.tv_redoStatus.setText("重做(99+)");
                        } else {
                            holder.tv_redoStatus.setText("重做(" + data.get(position).getRedoRemain() + ")");
                        }
                    }
                    break;
                // State "3" picks its label from checkPercent. Below 0.01 it is 待批阅, from 0.01 up
                // to below 1 it is 批阅中, and at 1 or more it depends on whether the clock has
                // reached the answer show time.
                case "3":
                    if (data.get(position).getCheckPercent() < 0.01) {
                        testCount = "待批阅";
                    } else if (data.get(position).getCheckPercent() < 1 && data.get(position).getCheckPercent() >= 0.01) { //当人工批阅率<1时，显示“批阅中”
                        testCount = "批阅中";
                    } else {
                        if (timeStamp < data.get(position).getAnswerShowTime()) { //当人工批阅率≥1时，查看服务器时间是否到达答案开放时间，没有到达时显示“批阅中”；
                            testCount = "批阅中";
                        } else { //当人工批阅率≥1时，查看服务器时间是否到达答案开放时间，到达时显示“得分/总分”。
                            // Once answers are shown, tv_exams_nums is hidden and the count
                            // container takes its place, with the student's score in
                            // tv_exams_count_1. For stuScore 85 and score 100 the hidden label
                            // text would be "85/100".
                            testCount = data.get(position).getStuScore() + "/" + data.get(position).getScore();

                            holder.ll_exams_count_container.setVisibility(View.VISIBLE);
                            holder.tv_exams_nums.setVisibility(View.GONE);

                            holder.tv_exams_count_1.setText(data.get(position).getStuScore() + "");
                            holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                        }
                    }
                    // This runs after every state "3" branch, so in this state the edge always
                    // ends green and the label text color is green.
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.colorLittleGreen));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                    // The redo label follows the same rules as in state "2".
                    if (data.get(position).getRedoStatus() == 1) {
                        holder.tv_redoStatus.setVisibility(View.VISIBLE);
                        if (data.get(position).getRepeatdoNum() == 0) {
                            holder.tv_redoStatus.setText("重做");
                        } else if (data.get(position).getRedoRemain() == 0) {
                            holder.tv_redoStatus.setVisibility(View.GONE);
                        } else if (data.get(position).getRedoRemain() > 99) {
                            holder.tv_redoStatus.setText("重做(99+)");
                        } else {
                            //剩余重做次数
                            holder.tv_redoStatus.setText("重做(" + data.get(position).getRedoRemain() + ")");
                        }
                    }
                    break;

                // Unknown states keep 已结束 with gray colors.
                default:
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                    break;
            }
        }

        holder.tv_exams_nums.setText(testCount);
        // A new listener is set on each bind so that a recycled row posts the position it now
        // shows, not the one it was first bound to.
        holder.tv_redoStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重做作业
                EventBus.getDefault().post(new OnRedoHomeworkLoadExams2Event(position));
            }
        });
        return rowView;
    }

    /**
     * Keeps the given list itself rather than a copy, so addData later appends into that same
     * list. notifyDataSetChanged makes the attached list view rebind its rows.
     */
    public void setData(List<HomeworkDetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list passed to setData and redraws. setData must first have supplied a
     * non-null list that accepts additions.
     */
    public void addData(List<HomeworkDetailBean> list) {
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found when a row is inflated. It is attached as the row's tag so that
     * recycled rows reuse it.
     */
    private static class ViewHolder {
        TextView tv_course_item_title;
        TextView tv_exams_nums;
        TextView tv_redoStatus;
        TextView tv_homework_smart;
        TextView tv_homework_normal, tv_homework_answer;
        TextView iv_course_item_time, iv_course_item_close_time;
        TextView tv_exams_count_1;
        TextView tv_exams_count_2;
        TextView tv_start_do;
        TextView iv_course_item_status;
        TextView tv_course_item_courseware;
        TextView tv_course_item_course;
        TextView tv_course_item_thear;
        LinearLayout ll_start_do;
        LinearLayout ll_exams_count_container;

        ImageView ll_exams_left_color;

    }
}
