/*
 * Feeds a ListView with homework rows taken from a ListZuoyeEntity.DataBean that setData hands in,
 * swapping the whole data object and asking the list to redraw. getCount and getItem read the
 * bean's list. getView inflates a new row or recycles an old one, keeps the row's child views in a
 * ViewHolder tag, then fills in the title, teacher, attachment icon, a state label and action
 * chosen from the item's state string, and the start and end times. Because rows are reused, each
 * branch that shows or hides a view has to set it every time, or a recycled row keeps the previous
 * item's look.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ListZuoyeEntity;
import com.zaldarel.android.utils.DateTimeUtils;

/**
 * zuoyes列表adapter
 */
public class ZuoyeListAdapter extends BaseAdapter {

    // Context上下文对象
    private final Context mContext;

    private final LayoutInflater mLayoutInflater;

    /**
     * Null until setData is first called; getCount then reports zero, so the list asks for no
     * rows.
     */
    private ListZuoyeEntity.DataBean data;

    public ZuoyeListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data != null ? data.getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end of the list instead of throwing; with 3 items, position 3
        // gives null.
        return data != null && position < getCount() ? data.getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item when setData
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated, its
        // children are looked up once and stored as its tag; a recycled row reuses that tag and
        // skips the findViewById calls.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_zuoye_lists, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_exams_title = (TextView) convertView.findViewById(R.id.tv_exams_title);
            viewHolder.tv_exams_teacher_name = (TextView) convertView.findViewById(R.id.tv_exams_teacher_name);
            viewHolder.tv_exams_state = (TextView) convertView.findViewById(R.id.tv_exams_state);
            viewHolder.tv_exams_detail = (TextView) convertView.findViewById(R.id.tv_exams_detail);
            viewHolder.iv_exams_detail = (ImageView) convertView.findViewById(R.id.iv_exams_detail);
            viewHolder.iv_zuoye_haseattachment = convertView.findViewById(R.id.iv_zuoye_haseattachment);
            viewHolder.tv_exams_start_time = convertView.findViewById(R.id.tv_exams_start_time);
            viewHolder.tv_exams_end_time = convertView.findViewById(R.id.tv_exams_end_time);
            // 保存ViewHolder
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the bean directly rather than through getItem, so it relies on position being
        // below getCount().
        ListZuoyeEntity.DataBean.ListBean itemEntity = data.getList().get(position);
        // Both branches set visibility, so a recycled row that showed the attachment icon hides it
        // for an item without attachments.
        if (itemEntity.isHasAttachment()) {
            viewHolder.iv_zuoye_haseattachment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_zuoye_haseattachment.setVisibility(View.GONE);
        }
        // 作业老师：作业教师真实名 > 作业教师昵称
        String teacher;
        // isEmpty is true for both null and "", so a missing real name falls back to the nickname;
        // for example, an empty real name with nickname "nick" shows "nick".
        if (TextUtils.isEmpty(itemEntity.getTeacherRealName())) {
            teacher = itemEntity.getTeacherNickName();
        } else {
            teacher = itemEntity.getTeacherRealName();
        }
        viewHolder.tv_exams_teacher_name.setText(teacher);
        viewHolder.tv_exams_title.setText(itemEntity.getTitle());
        // 显示
        viewHolder.iv_exams_detail.setVisibility(View.GONE);
        viewHolder.tv_exams_detail.setVisibility(View.VISIBLE);
        // Matches the state as a string; a state outside "0" to "4" leaves the label, action text
        // and colors as the recycled view already had them.
        switch (itemEntity.getState()) {
            // 未提交
            case "0":
                viewHolder.tv_exams_state.setText("待提交");
                viewHolder.tv_exams_state.setTextColor(mContext.getResources().getColor(R.color.exam_state_blue));

                viewHolder.tv_exams_detail.setText("去完成");
                viewHolder.tv_exams_detail.setTextColor(mContext.getResources().getColor(R.color.exam_zuoye_blue));

                viewHolder.tv_exams_end_time.setVisibility(View.VISIBLE);
                break;
            // 待批改
            case "1":
                viewHolder.iv_exams_detail.setVisibility(View.VISIBLE);
                viewHolder.tv_exams_detail.setVisibility(View.GONE);
                viewHolder.tv_exams_state.setText(("待批改"));
                viewHolder.tv_exams_state.setTextColor(mContext.getResources().getColor(R.color.exam_state_yellow));

                viewHolder.tv_exams_detail.setText("√");

                viewHolder.tv_exams_end_time.setVisibility(View.VISIBLE);
                break;
            // 不合格
            case "2":
                viewHolder.tv_exams_state.setText(("被打回"));
                viewHolder.tv_exams_state.setTextColor(mContext.getResources().getColor(R.color.exam_state_red));

                viewHolder.tv_exams_detail.setText("去订正");
                viewHolder.tv_exams_detail.setTextColor(mContext.getResources().getColor(R.color.exam_state_red));

                viewHolder.tv_exams_end_time.setVisibility(View.GONE);
                break;
            // 合格
            case "3":
                viewHolder.tv_exams_state.setText(("已批改"));
                viewHolder.tv_exams_state.setTextColor(mContext.getResources().getColor(R.color.exam_state_green));

                viewHolder.tv_exams_detail.setText("已批改");
                viewHolder.tv_exams_detail.setTextColor(mContext.getResources().getColor(R.color.buttonBg));
                viewHolder.tv_exams_end_time.setVisibility(View.GONE);
                break;
            // 已过期
            case "4":
                viewHolder.tv_exams_state.setText(("已逾期"));
                viewHolder.tv_exams_state.setTextColor(mContext.getResources().getColor(R.color.exam_state_red));

                viewHolder.tv_exams_detail.setText("已逾期");
                viewHolder.tv_exams_detail.setTextColor(mContext.getResources().getColor(R.color.buttonBg));
                viewHolder.tv_exams_end_time.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // 开始时间为0时不显示
        if (itemEntity.getGmtStart() == 0) {
            viewHolder.tv_exams_start_time.setVisibility(View.GONE);
        } else {
            // The pattern shows month, day, hour and minute only, so the year is not displayed.
            viewHolder.tv_exams_start_time.setText(DateTimeUtils.format(itemEntity.getGmtStart(), "MM-dd HH:mm"));
            viewHolder.tv_exams_start_time.setVisibility(View.VISIBLE);
        }
        // 结束时间无值，或大于开始时间的两倍时不显示
        if (itemEntity.getGmtEnd() == 0 || itemEntity.getGmtEnd() > itemEntity.getGmtStart() * 2) {
            // This check runs after the switch, so it decides the end time's final visibility for
            // every state. For example, start 1000 with end 1500 shows the end, since 1500 is not
            // above 2000; end 2500 hides it; with start 0 any non-zero end is above 0 and is
            // hidden.
            viewHolder.tv_exams_end_time.setVisibility(View.GONE);
        } else {
            viewHolder.tv_exams_end_time.setText(DateTimeUtils.format(itemEntity.getGmtEnd(), "MM-dd HH:mm"));
            viewHolder.tv_exams_end_time.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds one row's child views so getView can fill a recycled row without searching its
     * hierarchy again.
     */
    private class ViewHolder {
        TextView tv_exams_title;
        TextView tv_exams_teacher_name; // 作业老师姓名
        TextView tv_exams_state;
        TextView tv_exams_detail; // 状态具体
        ImageView iv_exams_detail;
        ImageView iv_zuoye_haseattachment;
        TextView tv_exams_start_time;
        TextView tv_exams_end_time;// 结束时间
    }

    /**
     * Stores the reference as given and triggers a full redraw; passing null empties the list.
     */
    public void setData(ListZuoyeEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
