/*
 * Binds a list of score-plan records to list rows. Each row shows the record's creation time, a
 * fixed label chosen by its rule id, and its score, signed and colored by sign. Callers fill the
 * list through setData, which replaces the list reference, or addData, which appends to it, and
 * both trigger a redraw. Taps on a row's all_item area go to the registered OnAllitemClickListener
 * with the row position, so the listener must be set before any row is tapped.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ScorePlanEntity;
import com.zaldarel.android.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyScorePlanAdapter extends BaseAdapter
{

    /**
     * Starts as an empty list from the constructor. After setData it is the caller's own list
     * object, so addData appends into that caller-owned list.
     */
    private List<ScorePlanEntity.DataBean.ListBean> data;
    private LayoutInflater inflater;
    private final Activity context;
    public OnAllitemClickListener onAllitemClickListener;
    
    public MyScorePlanAdapter(Activity context)
    {
        this.context = context;
        data=new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list, as setData(null) would leave, counts as zero rows, so the list draws
        // nothing instead of failing.
        return (data != null && data.size() != 0) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids shift whenever setData or addData changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_myscoreplan, null);
        }
        // The holder is built anew on each call and never stored as a tag, so the four views are
        // looked up again even when convertView is a recycled row.
        ViewHolder holder = new ViewHolder();
        holder.all_item = (RelativeLayout) convertView.findViewById(R.id.all_item);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);

        // For example, a record created at 9:05 in the evening prints as its yyyy-MM-dd date
        // followed by 21:05.
        holder.tv_time.setText(DateTimeUtils.format(data.get(position).getGmtCreate(), "yyyy-MM-dd HH:mm"));


        // ruleId 1..12 selects a fixed label. Any other id clears tv_content.
        if (data.get(position).getRuleId() == 1)
        {
            holder.tv_content.setText("签到");
        }
        else if (data.get(position).getRuleId() == 2)
        {
            holder.tv_content.setText("开通课程");
        }
        else if (data.get(position).getRuleId() == 3)
        {
            holder.tv_content.setText("第一次学习");
        }
        else if (data.get(position).getRuleId() == 4)
        {
            holder.tv_content.setText("完成学习");
        }
        else if (data.get(position).getRuleId() == 5)
        {
            holder.tv_content.setText("完成作业");
        }
        else if (data.get(position).getRuleId() == 6)
        {
            holder.tv_content.setText("提问");
        }
        else if (data.get(position).getRuleId() == 7)
        {
            holder.tv_content.setText("回答");
        }
        else if (data.get(position).getRuleId() == 8)
        {
            holder.tv_content.setText("填写问卷");
        }
        else if (data.get(position).getRuleId() == 9)
        {
            holder.tv_content.setText("评论");
        }
        else if (data.get(position).getRuleId() == 10)
        {
            holder.tv_content.setText("手工增加");
        }
        else if (data.get(position).getRuleId() == 11)
        {
            holder.tv_content.setText("手工扣除");
        }
        else if (data.get(position).getRuleId() == 12)
        {
            holder.tv_content.setText("支付金额");
        }
        else
        {
            holder.tv_content.setText("");
        }


        // Positive and zero scores get an explicit plus sign and one decimal: 2.5 prints "+2.5" in
        // score_add and 0 prints "+0.0" in grey. Negatives already carry their minus, so -3 prints
        // "-3.0" in score_reduce.
        if (data.get(position).getScore() > 0)
        {
            holder.tv_score.setText(String.format("+%.1f", data.get(position).getScore()));
            holder.tv_score.setTextColor(context.getResources().getColor(R.color.score_add));
        }
        else if (data.get(position).getScore() == 0)
        {
            holder.tv_score.setText(String.format("+%.1f", data.get(position).getScore()));
            holder.tv_score.setTextColor(context.getResources().getColor(R.color.textColor999));

        }
        else
        {
            holder.tv_score.setText(String.format("%.1f", data.get(position).getScore()));
            holder.tv_score.setTextColor(context.getResources().getColor(R.color.score_reduce));

        }

        // The listener is reattached on every bind so the captured position matches the record now
        // in this row, even when the view is recycled.
        holder.all_item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onAllitemClickListener.onClickListener(position);
            }
        });


        return convertView;
    }

    private static class ViewHolder
    {
        RelativeLayout all_item;
        TextView tv_time;
        TextView tv_content;
        TextView tv_score;
    }

    /**
     * Stores the given reference rather than a copy, then redraws. Passing null empties the list
     * through getCount.
     */
    public void setData(List<ScorePlanEntity.DataBean.ListBean> data)
    {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public List<ScorePlanEntity.DataBean.ListBean> getDatas()
    {

        return data;
    }

    /**
     * Appends in place to whichever list setData last stored, or to the constructor's empty list,
     * then redraws.
     */
    public void addData(List<ScorePlanEntity.DataBean.ListBean> data)
    {
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }
    
    public OnAllitemClickListener getOnAllitemClickListener()
    {
        return onAllitemClickListener;
    }

    public void setOnAllitemClickListener(OnAllitemClickListener onAllitemClickListener)
    {
        this.onAllitemClickListener = onAllitemClickListener;
    }
    
    /**
     * Receives the adapter position of the tapped row, which the caller can map back to a record
     * through getDatas or getItem.
     */
    public interface OnAllitemClickListener
    {
        void onClickListener(int position);
    }
}
