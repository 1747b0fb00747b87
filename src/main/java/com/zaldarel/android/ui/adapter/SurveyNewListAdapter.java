/*
 * Shows a list of surveys, each with a title, an open-to-close time range and a status badge.
 * setData replaces the list and refreshes it. getView inflates a row once, keeps its views in a
 * ViewHolder stored as the view tag, and rebinds that holder whenever the view is reused. When
 * isQuestion is "1" the badge shows the answered state. Otherwise it shows not started, in
 * progress or ended by comparing the current time with gmtOpen and gmtClose.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.websocket.entity.ListServerysEntity;

import java.util.List;

public class SurveyNewListAdapter extends BaseAdapter {
    private final Context context;
    private List<ListServerysEntity.DataBean> data;
    private LayoutInflater inflater;

    public SurveyNewListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Gives zero before setData is called or after setData(null).
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_surveynewlist, null);
            holder = new ViewHolder();
            holder.tv_survey_title = (TextView) convertView.findViewById(R.id.tv_survey_title);
            holder.tv_survey_time = (TextView) convertView.findViewById(R.id.tv_survey_time);
            holder.all_item = (LinearLayout) convertView.findViewById(R.id.all_item);
            holder.tv_survey_type = (TextView) convertView.findViewById(R.id.tv_survey_type);
            holder.tv_survey_btn = (TextView) convertView.findViewById(R.id.tv_survey_btn);
            // Saves the button text as inflated, so a reused row that was switched to the view
            // label can get its original text back.
            holder.btn_default_text = holder.tv_survey_btn.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The leading spaces are part of the displayed text, so the title starts that many space
        // widths in.
        holder.tv_survey_title.setText("              " + data.get(position).getTitle());
        // gmtOpen and gmtClose, both millisecond times, go through DateTimeUtils.format with a
        // year/month/day hour:minute pattern and are joined by " - ".
        holder.tv_survey_time.setText(DateTimeUtils.format(data.get(position).getGmtOpen(), "yyyy/MM/dd HH:mm") + " - " + DateTimeUtils.format(data.get(position).getGmtClose(), "yyyy/MM/dd HH:mm"));
        // Read once per bind, so both comparisons below use the same instant.
        long ctime = System.currentTimeMillis();
        // Answered surveys get the answered badge and the view label whatever the time. isQuestion
        // must be non-null, since equals is called on it.
        if (data.get(position).getIsQuestion().equals("1")) {
            holder.tv_survey_type.setText("已回答");
            holder.tv_survey_btn.setText("查看");
            holder.tv_survey_type.setBackgroundResource(R.drawable.bg_surveytype_four);
        } else {
            // Restores the inflated button text, undoing the view label a recycled row may carry.
            holder.tv_survey_btn.setText(holder.btn_default_text);
            // The not-started check uses gmtOpen, the start shown in the time line. A time equal
            // to either bound counts as in progress.
            if (ctime < data.get(position).getGmtOpen()) {
                holder.tv_survey_type.setText("未开始");
                holder.tv_survey_type.setBackgroundResource(R.drawable.bg_surveytype_two);
            } else if (ctime > data.get(position).getGmtClose()) {
                holder.tv_survey_type.setText("已结束");
                holder.tv_survey_type.setBackgroundResource(R.drawable.bg_surveytype_three);
            } else {
                holder.tv_survey_type.setText("进行中");
                holder.tv_survey_type.setBackgroundResource(R.drawable.bg_surveytype_one);
            }
        }
        return convertView;
    }

    public void setData(List<ListServerysEntity.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView tv_survey_title;
        TextView tv_survey_time;
        TextView tv_survey_type;
        TextView tv_survey_btn;
        CharSequence btn_default_text;
        LinearLayout all_item;
    }
}
