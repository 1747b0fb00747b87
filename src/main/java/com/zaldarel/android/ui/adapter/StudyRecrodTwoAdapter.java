/*
 * Lists the courseware items of one study-record group, each with a name, an info line of
 * durations and study count, and one or two hand-sized progress bars. Courseware types "1" to "5"
 * show a live bar from livePlayRate. They also show a back-see row with a bar from coursePlayRate
 * when allowBackView contains a comma. Any other type puts coursePlayRate on the live bar and
 * hides the back-see row. Bar widths are a percentage of the screen width minus 110dp, and a tap
 * on a row reports its position to the listener from setOnClickListener.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.StudyRecordEntity;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.PUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyRecrodTwoAdapter extends RecyclerView.Adapter<StudyRecrodTwoAdapter.ViewHolder> {
    /**
     * Starts empty so addDatas works before setDatas. setDatas keeps the caller's list, so later
     * appends go into that list.
     */
    protected List<StudyRecordEntity.DataBean.ListBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    public StudyRecrodTwoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StudyRecrodTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getInflater().inflate(R.layout.item_studyrecord_two, parent, false);
        return new StudyRecrodTwoAdapter.ViewHolder(itemView);
    }

    public List<StudyRecordEntity.DataBean.ListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StudyRecordEntity.DataBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<StudyRecordEntity.DataBean.ListBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final StudyRecrodTwoAdapter.ViewHolder holder, final int position) {
        holder.tv_coursewarename.setText(datas.get(position).getCourseWareName());
        // Live length and course play length are seconds formatted by secToHourMinSec. They are
        // joined with the study count into one line.
        holder.tv_coursewareinfo.setText(DateTimeUtils.secToHourMinSec(datas.get(position).getLiveLength()) + " | 累计学习" + datas.get(position).getStudyCount() + "次 " + DateTimeUtils.secToHourMinSec(datas.get(position).getCoursePlayLength()));
        int max_width_temp = 0;
        // Full bar width in pixels. On a 1080px-wide screen at density 3, this is 1080 - 330 =
        // 750.
        max_width_temp = ScreenUtils.getScreenWidth() - PUtil.dip2px(context, 110);
        // getCourseWareType must be non-null, since equals is called on it directly.
        if (datas.get(position).getCourseWareType().equals("1") || datas.get(position).getCourseWareType().equals("2") || datas.get(position).getCourseWareType().equals("3") || datas.get(position).getCourseWareType().equals("4") || datas.get(position).getCourseWareType().equals("5")) {
            // The back-see row shows only when allowBackView is non-empty and contains a comma, so
            // "1,2" shows it and "1" hides it.
            if (!TextUtils.isEmpty(datas.get(position).getAllowBackView()) && datas.get(position).getAllowBackView().contains(",")) {
                holder.ll_backsee.setVisibility(View.VISIBLE);
            } else {
                holder.ll_backsee.setVisibility(View.GONE);
            }
            if (datas.get(position).getLivePlayRate() > 0) {
                // The rate is a whole percent, and multiplying before dividing keeps integer
                // precision: 750 * 40 / 100 = 300px. Dividing first would give 0 for every rate
                // under 100.
                int width = max_width_temp * datas.get(position).getLivePlayRate() / 100;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, PUtil.dip2px(context, 5));
                holder.mprogress_bar_live.setLayoutParams(layoutParams);
            } else {
                // A zero or negative rate sets the width to 0, so a recycled row does not keep the
                // previous item's bar width.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, PUtil.dip2px(context, 5));
                holder.mprogress_bar_live.setLayoutParams(layoutParams);
            }
            int max_width_backsee = 0;
            // Recomputes the same maximum as max_width_temp for the back-see bar.
            max_width_backsee = ScreenUtils.getScreenWidth() - PUtil.dip2px(context, 110);
            if (datas.get(position).getCoursePlayRate() > 0) {
                int width_backsee = max_width_backsee * datas.get(position).getCoursePlayRate() / 100;
                RelativeLayout.LayoutParams layoutParams_backsee = new RelativeLayout.LayoutParams(width_backsee, PUtil.dip2px(context, 5));
                holder.mprogress_bar_backsee.setLayoutParams(layoutParams_backsee);
            } else {
                RelativeLayout.LayoutParams layoutParams_backsee = new RelativeLayout.LayoutParams(0, PUtil.dip2px(context, 5));
                holder.mprogress_bar_backsee.setLayoutParams(layoutParams_backsee);
            }
            // The labels show the raw rates, so 40 becomes "40%".
            holder.tv_live_percent.setText("" + datas.get(position).getLivePlayRate() + "%");
            holder.tv_backsee_percent.setText("" + datas.get(position).getCoursePlayRate() + "%");
        } else {
            // Hidden explicitly because a recycled row may still show it from a type "1" to "5"
            // item.
            holder.ll_backsee.setVisibility(View.GONE);
            // Types outside "1" to "5" draw coursePlayRate on the live bar and its label. The
            // back-see bar and label keep whatever they last held.
            if (datas.get(position).getCoursePlayRate() > 0) {
                int width = max_width_temp * datas.get(position).getCoursePlayRate() / 100;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, PUtil.dip2px(context, 5));
                holder.mprogress_bar_live.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, PUtil.dip2px(context, 5));
                holder.mprogress_bar_live.setLayoutParams(layoutParams);
            }
            holder.tv_live_percent.setText("" + datas.get(position).getCoursePlayRate() + "%");
        }
        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind. The listener must be set before a tap,
                // and StudyRecordAdapter sets it right after setDatas.
                onClickListener.onLittleClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public StudyRecrodTwoAdapter.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(StudyRecrodTwoAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public class ViewHolder extends Baseviewholder {
        TextView tv_coursewarename;
        View mprogress_bar_live;
        TextView tv_live_percent;
        View mprogress_bar_backsee;
        TextView tv_backsee_percent;
        TextView tv_coursewareinfo;
        LinearLayout ll_backsee;
        RelativeLayout all_item;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (RelativeLayout) itemView.findViewById(R.id.all_item);
            tv_coursewarename = (TextView) itemView.findViewById(R.id.tv_coursewarename);
            mprogress_bar_live = (View) itemView.findViewById(R.id.mprogress_bar_live);
            tv_live_percent = (TextView) itemView.findViewById(R.id.tv_live_percent);
            ll_backsee = (LinearLayout) itemView.findViewById(R.id.ll_backsee);
            mprogress_bar_backsee = (View) itemView.findViewById(R.id.mprogress_bar_backsee);
            tv_backsee_percent = (TextView) itemView.findViewById(R.id.tv_backsee_percent);
            tv_coursewareinfo = (TextView) itemView.findViewById(R.id.tv_coursewareinfo);
        }
    }

    public interface OnClickListener {
        void onLittleClickListener(int position);
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }
}
