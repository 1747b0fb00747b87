/*
 * Binds the homework items of a ListUserHomeworkListEntity.DataBean to rows, reading them through
 * its getList(). setData swaps in a new wrapper and redraws. getView inflates or recycles a row,
 * fills in the name, times, type tag, course and author, and then chooses the status label, text
 * color and left-edge drawable. That choice compares the open and close times with a clock reading
 * and branches on the item's state string. A visible redo label posts an
 * OnRedoHomeworkLoadExams2Event with the row position on the default EventBus.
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
import com.zaldarel.android.ui.listener.OnRedoHomeworkLoadExams2Event;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zhouyou.http.model.ApiResult;

import org.greenrobot.eventbus.EventBus;

public class ListUserHomeWorkAdapter extends BaseAdapter {

    /**
     * The wrapper whose getList() supplies the rows. It is null until setData is called.
     */
    private ListUserHomeworkListEntity.DataBean data;
    private final Activity context;
    private LayoutInflater inflater;


    public ListUserHomeWorkAdapter(Activity context) {
        this.context = context;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null wrapper or a null list both count as zero rows, so the list view shows nothing before
     * data arrives.
     */
    @Override
    public int getCount() {
        return data == null || data.getList() == null ? 0 : data.getList().size();
    }

    /**
     * Reads through the wrapper's list, so it needs non-null data and a position below getCount().
     */
    @Override
    public Object getItem(int position) {
        return data.getList().get(position);
    }

    /**
     * Ids are plain positions and do not follow an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final View rowView;
        // With no view to recycle, the row is inflated and its children looked up once. The holder
        // is kept in the tag for later binds.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.item_homework_list_layout, null);
            holder = new ViewHolder();
            holder.tv_course_item_title = (TextView) rowView.findViewById(R.id.tv_course_item_title);
            holder.tv_redoStatus = (TextView) rowView.findViewById(R.id.tv_redoStatus);
            holder.tv_homework_smart = (TextView) rowView.findViewById(R.id.tv_homework_smart);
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
            // This reuses a row inflated earlier, along with the holder stored in its tag.
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        holder.tv_course_item_title.setText(data.getList().get(position).getHomeworkName());
        // Open and close times are shown with the pattern MM-dd HH:mm, and the empty string
        // concatenation yields a String.
        holder.iv_course_item_time.setText(DateTimeUtils.format(data.getList().get(position).getGmtOpen(), "MM-dd HH:mm") + "");
        holder.iv_course_item_close_time.setText(DateTimeUtils.format(data.getList().get(position).getGmtClose(), "MM-dd HH:mm") + "");

        // Only two type tags exist here: type "2" shows tv_homework_smart and every other value
        // shows tv_homework_normal.
        if (data.getList().get(position).getHomeworkType().equals("2")) {
            holder.tv_homework_smart.setVisibility(View.VISIBLE);
            holder.tv_homework_normal.setVisibility(View.GONE);
        } else {
            holder.tv_homework_smart.setVisibility(View.GONE);
            holder.tv_homework_normal.setVisibility(View.VISIBLE);
        }
        holder.tv_course_item_course.setText(data.getList().get(position).getCourseName());
        holder.tv_course_item_thear.setText(data.getList().get(position).getQuestionsAuthor());
        // Defaults are restored first because a recycled row may carry the score container, redo
        // label or colors set for a different item.
        holder.tv_exams_nums.setVisibility(View.VISIBLE);
        holder.ll_exams_count_container.setVisibility(View.GONE);
        holder.tv_redoStatus.setVisibility(View.GONE);
        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_blue));
        // fall back to the local clock when no server time is known
        long timeStamp = ApiResult.timeStamp;
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        // Remains the label for states "0" and "1" past their close time and for any unmatched
        // state.
        String testCount = "已结束";
        // An item whose open time is after the clock shows 暂未开放 and skips the state switch
        // entirely.
        if (data.getList().get(position).getGmtOpen() > timeStamp) {
            holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
            testCount = "暂未开放";
        } else {

            switch (data.getList().get(position).getState()) {
                // State "0" stays 已结束 with a gray edge once the close time is before the clock;
                // otherwise it shows 开始做题 in blue.
                case "0":
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.Color2EAFFF));
                    if (data.getList().get(position).getGmtClose() < timeStamp) {
                        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                    } else {
                        testCount = "开始做题";
                    }
                    break;
                // State "1" starts with a yellow edge and shows 继续做题 while open, falling back to
                // gray 已结束 after the close time.
                case "1":
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_yellow));
                    if (data.getList().get(position).getGmtClose() < timeStamp) {
                        holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                        holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                    } else {
                        testCount = "继续做题";
                    }
                    break;
                // State "2" sets its label from checkPercent alone: below 0.01 gives 待批阅, anything
                // higher gives 批阅中.
                case "2":
                    testCount = (data.getList().get(position).getCheckPercent() < 0.01) ? "待批阅" : "批阅中";
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.colorLittleGreen));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                    // The redo label shows only when getRedoStatus() is 1. A repeatdoNum of 0
                    // gives the bare label. Otherwise redoRemain decides: 0 hides it, above 99
                    // caps the text at "重做(99+)", and 3 gives "重做(3)".
                    if (data.getList().get(position).getRedoStatus() == 1) {
                        holder.tv_redoStatus.setVisibility(View.VISIBLE);
                        if (data.getList().get(position).getRepeatdoNum() == 0) {
                            holder.tv_redoStatus.setText("重做");
                        } else if (data.getList().get(position).getRedoRemain() == 0) {
                            holder.tv_redoStatus.setVisibility(View.GONE);
                        } else if (data.getList().get(position).getRedoRemain() > 99) {
                            holder.tv_redoStatus.setText("重做(99+)");
                        } else {
                            holder.tv_redoStatus.setText("重做(" + data.getList().get(position).getRedoRemain() + ")");
                        }
                    }
                    break;
                // State "3" shows the score only when checkPercent is at least 1 and the clock has
                // reached getAnswerShowTime(). Otherwise it shows 待批阅 or 批阅中.
                case "3":
                    if (data.getList().get(position).getCheckPercent() < 0.01) {
                        testCount = "待批阅";
                    } else if (data.getList().get(position).getCheckPercent() < 1 && data.getList().get(position).getCheckPercent() >= 0.01) { //当人工批阅率<1时，显示“批阅中”
                        testCount = "批阅中";
                    } else {
                        if (timeStamp < data.getList().get(position).getAnswerShowTime()) { //当人工批阅率≥1时，查看服务器时间是否到达答案开放时间，没有到达时显示“批阅中”；
                            testCount = "批阅中";
                        } else { //当人工批阅率≥1时，查看服务器时间是否到达答案开放时间，到达时显示“得分/总分”。
                            testCount = data.getList().get(position).getStuScore() + "/" + data.getList().get(position).getScore();

                            // The score container replaces tv_exams_nums. For stuScore 85 and
                            // score 100 the two parts read "85" and " /100".
                            holder.ll_exams_count_container.setVisibility(View.VISIBLE);
                            holder.tv_exams_nums.setVisibility(View.GONE);

                            holder.tv_exams_count_1.setText(data.getList().get(position).getStuScore() + "");
                            holder.tv_exams_count_2.setText(" /" + data.getList().get(position).getScore());
                            holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                        }
                    }
                    // These run after every branch of state "3", so the edge and text color end up
                    // green however the label was chosen.
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.colorLittleGreen));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_green));
                    // Uses the same redo label rules as state "2", including the 99+ cap.
                    if (data.getList().get(position).getRedoStatus() == 1) {
                        holder.tv_redoStatus.setVisibility(View.VISIBLE);
                        if (data.getList().get(position).getRepeatdoNum() == 0) {
                            holder.tv_redoStatus.setText("重做");
                        } else if (data.getList().get(position).getRedoRemain() == 0) {
                            holder.tv_redoStatus.setVisibility(View.GONE);
                        } else if (data.getList().get(position).getRedoRemain() > 99) {
                            holder.tv_redoStatus.setText("重做(99+)");
                        } else {
                            //剩余重做次数
                            holder.tv_redoStatus.setText("重做(" + data.getList().get(position).getRedoRemain() + ")");
                        }
                    }
                    break;

                // States other than "0" to "3" keep 已结束 with gray styling.
                default:
                    holder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.lineColor_e5));
                    holder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_gray));
                    break;
            }
        }

        holder.tv_exams_nums.setText(testCount);
        // The listener is replaced on every bind so that the captured position always matches the
        // item the row now displays.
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
     * Replaces the whole wrapper and asks the list view to rebind every row. This adapter has no
     * way to append items.
     */
    public void setData(ListUserHomeworkListEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views. It is stored as the row's tag and fetched again when the row
     * is recycled.
     */
    private static class ViewHolder {
        TextView tv_course_item_title;
        TextView tv_exams_nums;
        TextView tv_redoStatus;
        TextView tv_homework_smart;
        TextView tv_homework_normal;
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
