/*
 * Shows a ListView of survey-style entries, each with a title, open and close times, and one
 * status label. getView reuses recycled rows through a ViewHolder kept in the view's tag. It picks
 * the label from the entry's question flag, the current time against the close time, and the
 * statistics flag. setData replaces the whole list and redraws it.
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
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.websocket.entity.ListServerysEntity;

import java.util.List;

public class LiveListServerysAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Null until setData is called; getCount treats null as no rows.
     */
    private List<ListServerysEntity.DataBean> data;
    private final Activity context;

    public LiveListServerysAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once; a recycled row gets the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_homework_list_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_course_item_title = convertView.findViewById(R.id.tv_course_item_title);//标题
            viewHolder.iv_course_item_time = convertView.findViewById(R.id.iv_course_item_time);//发布时间
            viewHolder.iv_course_item_close_time = convertView.findViewById(R.id.iv_course_item_close_time);//关闭时间
            viewHolder.tv_exams_count_1 = convertView.findViewById(R.id.tv_exams_count_1);//单选题
            viewHolder.tv_exams_count_2 = convertView.findViewById(R.id.tv_exams_count_2);//多选题
            viewHolder.tv_course_item_course = convertView.findViewById(R.id.tv_course_item_course);//课程名称

            viewHolder.tv_course_item_thear = convertView.findViewById(R.id.tv_course_item_thear);//老师

            viewHolder.ll_start_do = convertView.findViewById(R.id.ll_start_do);//开始做直播课件
            viewHolder.ll_exams_count_container = convertView.findViewById(R.id.ll_exams_count_container);//包含选项和时间的
            viewHolder.ll_exams_left_color = convertView.findViewById(R.id.ll_exams_left_color);//为直播课件添加的左侧状态色
            viewHolder.tv_exams_nums = convertView.findViewById(R.id.tv_exams_nums);//直播课件状态

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_course_item_title.setText(data.get(position).getTitle());
        // Open and close times are read as epoch milliseconds and formatted as month-day
        // hour:minute, e.g. "03-15 09:30".
        viewHolder.iv_course_item_time.setText(""+DateTimeUtils.format(data.get(position).getGmtOpen(), "MM-dd HH:mm"));
        viewHolder.iv_course_item_close_time.setText(""+DateTimeUtils.format(data.get(position).getGmtClose(), "MM-dd HH:mm"));
        // Read once per bind. An open entry (now before its close time) shows the join label. A
        // closed one shows the statistics label if the statistics flag is 1, else the ended label.
        long currentTimeMillis = System.currentTimeMillis();
        // A question flag of "1" always shows the statistics label, whatever the time.
        if (data.get(position).getIsQuestion().equals("1")){//统计分析
            viewHolder.tv_exams_nums.setText("统计分析");
            viewHolder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
        }else {
            //未结束
            if (currentTimeMillis < data.get(position).getGmtClose()) {
                viewHolder.tv_exams_nums.setText("参与调查");//参与问卷
                viewHolder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.textColot_student));
            } else {//应该结束了
                if (data.get(position).getIsDisplayStudentStatistics() == 1) {//统计分析
                    viewHolder.tv_exams_nums.setText("统计分析");
                    viewHolder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.textColot_assistant_teacher));
                } else {//已经结束
                    viewHolder.tv_exams_nums.setText("已经结束");
                    viewHolder.tv_exams_nums.setTextColor(context.getResources().getColor(R.color.buttonBg));
                }
            }
        }

        //显示状态文字，隐藏选项和时间
        viewHolder.tv_exams_nums.setVisibility(View.VISIBLE);
        // Every row shows the status label and hides the counts container, and all rows get the
        // same blue left marker.
        viewHolder.ll_exams_count_container.setVisibility(View.GONE);
        //左侧状态色
        viewHolder.ll_exams_left_color.setBackground(context.getResources().getDrawable(R.drawable.shape_exams_right_normal_blue));

        return convertView;
    }

    //更新数据并全部刷新
    public void setData(List<ListServerysEntity.DataBean> data) {


        // Stores the caller's list object, not a copy, and redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views looked up when a row is first inflated.
     */
    private static class ViewHolder {

        LinearLayout ll_exams_count_container, ll_start_do;
        ImageView ll_exams_left_color;
        TextView tv_course_item_title, tv_course_item_thear, tv_course_item_course, tv_course_item_courseware, tv_exams_count_1, tv_exams_count_2,
                iv_course_item_time, iv_course_item_close_time, tv_start_do, iv_course_item_status, tv_exams_nums, iv_course_item_limittime, iv_course_item_state;

    }
}
