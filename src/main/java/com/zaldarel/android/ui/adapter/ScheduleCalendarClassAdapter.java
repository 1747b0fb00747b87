/*
 * Binds schedule entries into list rows that show a cover image, title, start time, teacher name
 * and, depending on mode and timing, progress bars. Callers fill the list with setDatas or
 * addDatas and choose the bar mode with setShowbar. onBindViewHolder then picks one of three
 * layouts by the entry's course-ware type and decides for each row whether to show the bars or the
 * start time. That decision lives in a local copy of showbar, so binding never changes the adapter
 * field. Taps on a row go, with the row position, to the listener set through setOnClickListener.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ScheduleCalendarClassEntity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.widget.NoFastClickListener;
import com.zaldarel.android.widget.RollTextView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleCalendarClassAdapter extends RecyclerView.Adapter<ScheduleCalendarClassAdapter.ViewHolder> {
    /**
     * Backing list. setDatas replaces this reference, so a later addDatas appends into whatever
     * list the caller passed.
     */
    protected List<ScheduleCalendarClassEntity.DataBean.ListBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    /**
     * Bar mode read on each bind: 0 shows the progress bars and hides the start time, 1 hides the
     * bars and shows the time, and 2 decides per row by whether the entry has already finished.
     * setShowbar does not notify, so visible rows keep their old mode until they are rebound.
     */
    private int showbar;

    public ScheduleCalendarClassAdapter(
            Context context
    ) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ScheduleCalendarClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getInflater().inflate(R.layout.item_schedulecalendarclass, parent, false);
        ScheduleCalendarClassAdapter.ViewHolder holder = new ScheduleCalendarClassAdapter.ViewHolder(itemView);
        return holder;
    }

    public void setShowbar(int showbar) {
        this.showbar = showbar;
    }

    public List<ScheduleCalendarClassEntity.DataBean.ListBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws all rows.
     */
    public void setDatas(List<ScheduleCalendarClassEntity.DataBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws everything; if that list came from setDatas, the
     * caller's list grows too.
     */
    public void addDatas(List<ScheduleCalendarClassEntity.DataBean.ListBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ScheduleCalendarClassAdapter.ViewHolder holder, final int position) {
        // Mode for this row; it starts from the adapter setting and is replaced by 0 or 1 only
        // when the setting is 2.
        int showbari = showbar;
        holder.tv_title.setText(datas.get(position).getCourseWareName());
        holder.tv_time.setText(StringUtils.timeStamTodate(datas.get(position).getStartTimeStamp()));
        holder.tv_teachername.setText(datas.get(position).getRealName());

        // Full bar length in pixels for 100 percent is the screen width less 203 dp. If dip2px
        // turns 203 dp into 609 px, a 1080 px screen gives 471 px, and a 50 percent average then
        // draws a bar about 235 px wide.
        int barwidth = ScreenUtils.getScreenWidth() - PUtil.dip2px(context, 203.0F);

        Log.i("Dev", "datas.get(position).getEndTimeStamp(): " + datas.get(position).getEndTimeStamp());
        Log.i("Dev", "时间xx: " + (datas.get(position).getEndTimeStamp() < System.currentTimeMillis()));
        Log.i("Dev", "datas.get(position).getCourseWareType(): " + datas.get(position).getCourseWareType());
        String coursetype = datas.get(position).getCourseWareType();
        // The course type must be non-null, since equals is called on it. Types 1 to 5 and 11 take
        // this branch, which shows the type icon and both the live and replay bars; types 0 and 8
        // take the video branch; any other value takes the last branch.
        if (coursetype.equals("1") || coursetype.equals("2") || coursetype.equals("3") || coursetype.equals("4") || coursetype.equals("5") || coursetype.equals("11")) {

            // In mode 2 a row counts as finished once its end timestamp is before the current
            // time; finished rows get bars, the rest get the start time.
            if (showbar == 2) {
                if (datas.get(position).getEndTimeStamp() < System.currentTimeMillis()) {
                    showbari = 0;
                    Log.i("Dev", "进入1: " + position);
                } else {
                    showbari = 1;
                    Log.i("Dev", "进入2: " + position);
                }
            }

            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_video.setVisibility(View.GONE);
            holder.ll_bar_live.setVisibility(View.VISIBLE);

            long nowtime = System.currentTimeMillis();
            long startTimeStamp = datas.get(position).getStartTimeStamp();
            // Before the end time the icon is the live icon; after it, the icon depends on the
            // replay window held in allowBackView.
            if (nowtime < datas.get(position).getEndTimeStamp()) {
                holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
            } else {
                String allowBackView = datas.get(position).getAllowBackView();
                // Only a non-empty allowBackView that contains a comma is parsed as a replay
                // window; anything else after the end time keeps the live icon.
                if (!TextUtils.isEmpty(allowBackView) && allowBackView.contains(",")) {
                    // Limit -1 keeps trailing empty pieces, so a value with a comma always yields
                    // at least two elements and index 1 exists.
                    String[] allowBackViewarry = allowBackView.split(",", -1);
                    if (allowBackViewarry.length == 0) {
                        holder.tv_type.setImageResource(R.drawable.ic_live_iconn_review);
                    } else {
                        if (allowBackViewarry[1] != null) {
                            // The text after the first comma, with closing brackets and double
                            // quotes removed and then trimmed, is taken as the replay end. For
                            // example, a second piece of ` ""]` reduces to an empty string.
                            String allowBackViewtime = allowBackViewarry[1];
                            allowBackViewtime = allowBackViewtime.replace("]", "");
                            allowBackViewtime = allowBackViewtime.replace("\"", "").trim();
                            long backendtimestamp;
                            // With no replay end given, the end is derived as 1.2 times the start
                            // timestamp, truncated to long; otherwise the text is converted by
                            // StringUtils.dateToStamp.
                            if (TextUtils.isEmpty(allowBackViewtime)) {
                                backendtimestamp = (long) (startTimeStamp * 1.2);
                            } else {
                                backendtimestamp = StringUtils.dateToStamp(allowBackViewtime);
                            }
                            // Only a current time between start and the replay end, both
                            // inclusive, selects the replay icon; earlier and later times fall
                            // back to the live icon.
                            if (nowtime < startTimeStamp) {//直播未开始
                                holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
                            } else if (nowtime > backendtimestamp) {//回看已结束
                                holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
                            } else {//直播已结束，回看可访问
                                holder.tv_type.setImageResource(R.drawable.ic_live_iconn_review);
                            }
                        }
                    }
                } else {
                    holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
                }
            }

            // In bars mode the title is held to one line to leave room for the bar block.
            if (showbari == 0) {
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.tv_title.setMaxLines(1);
                holder.tv_title.setSingleLine(true);
                if (datas.get(position).getLivePercentAvg() > 0) {
                    // Live bar width is barwidth scaled by the live percentage; a zero or negative
                    // percentage gives a zero-width bar, and the height is fixed at 5 dp.
                    double totalbar = barwidth * datas.get(position).getLivePercentAvg() / 100;
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) totalbar, PUtil.dip2px(context, 5));
                    holder.mprogress_bar_live.setLayoutParams(lp3);
                } else {
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(0, PUtil.dip2px(context, 5));
                    holder.mprogress_bar_live.setLayoutParams(lp3);
                }

                String allowBackView = datas.get(position).getAllowBackView();
                // The replay bar appears only when allowBackView holds a comma-separated window,
                // matching the icon logic above; its width uses the replay percentage the same
                // way.
                if (!TextUtils.isEmpty(allowBackView) && allowBackView.contains(",")) {
                    if (datas.get(position).getPercentAvg() > 0) {
                        double totalbar = barwidth * datas.get(position).getPercentAvg() / 100;
                        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) totalbar, PUtil.dip2px(context, 5));
                        holder.mprogress_bar_backsee.setLayoutParams(lp3);
                    } else {
                        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(0, PUtil.dip2px(context, 5));
                        holder.mprogress_bar_backsee.setLayoutParams(lp3);
                    }
                    holder.ll_bar_backsee.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_bar_backsee.setVisibility(View.GONE);
                }

                // Both percentage labels are set even when the replay bar is hidden.
                holder.tv_live_percent.setText(datas.get(position).getLivePercentAvg() + "%");
                holder.tv_backsee_percent.setText(datas.get(position).getPercentAvg() + "%");

            } else if (showbari == 1) {
                holder.ll_bar.setVisibility(View.GONE);
                holder.tv_title.setMaxLines(2);
                holder.tv_title.setSingleLine(false);
            }
        } else if (coursetype.equals("0") || coursetype.equals("8")) {
            if (showbar == 2) {
                // A row is finished once start plus play length has passed; play length is
                // multiplied by 1000, so it is treated as seconds against millisecond timestamps.
                // For example, a start of 1,000,000 and a length of 60 give an end of 1,060,000.
                if ((datas.get(position).getStartTimeStamp() + datas.get(position).getPlayLength() * 1000) < System.currentTimeMillis()) {
                    showbari = 0;
                } else {
                    showbari = 1;
                }
            }

            holder.tv_video.setVisibility(View.VISIBLE);
            holder.tv_type.setVisibility(View.GONE);
            holder.ll_bar_live.setVisibility(View.GONE);
            holder.ll_bar_backsee.setVisibility(View.VISIBLE);

            if (showbari == 0) {
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.tv_title.setMaxLines(1);
                holder.tv_title.setSingleLine(true);
                if (datas.get(position).getPercentAvg() > 0) {
                    double totalbar = barwidth * datas.get(position).getPercentAvg() / 100;
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) totalbar, PUtil.dip2px(context, 5));
                    holder.mprogress_bar_backsee.setLayoutParams(lp3);
                } else {
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(0, PUtil.dip2px(context, 5));
                    holder.mprogress_bar_backsee.setLayoutParams(lp3);
                }

                holder.tv_backsee_percent.setText(datas.get(position).getPercentAvg() + "%");

            } else if (showbari == 1) {
                holder.ll_bar.setVisibility(View.GONE);
                holder.tv_title.setMaxLines(2);
                holder.tv_title.setSingleLine(false);
            }

        } else {
            // Any other course type is judged finished by its end timestamp, as in the live
            // branch, and shows neither marker.
            if (showbar == 2) {
                if (datas.get(position).getEndTimeStamp() < System.currentTimeMillis()) {
                    showbari = 0;
                } else {
                    showbari = 1;
                }
            }

            holder.tv_video.setVisibility(View.GONE);
            holder.tv_type.setVisibility(View.GONE);
            holder.ll_bar_live.setVisibility(View.GONE);
            holder.ll_bar_backsee.setVisibility(View.VISIBLE);

            if (showbari == 0) {
                holder.ll_bar.setVisibility(View.VISIBLE);
                holder.tv_title.setMaxLines(1);
                holder.tv_title.setSingleLine(true);
                if (datas.get(position).getPercentAvg() > 0) {
                    double totalbar = barwidth * datas.get(position).getPercentAvg() / 100;
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) totalbar, PUtil.dip2px(context, 5));
                    holder.mprogress_bar_backsee.setLayoutParams(lp3);
                } else {
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(0, PUtil.dip2px(context, 5));
                    holder.mprogress_bar_backsee.setLayoutParams(lp3);
                }

                holder.tv_backsee_percent.setText(datas.get(position).getPercentAvg() + "%");

            } else if (showbari == 1) {
                holder.ll_bar.setVisibility(View.GONE);
                holder.tv_title.setMaxLines(2);
                holder.tv_title.setSingleLine(false);
            }
        }

        // The start time is hidden when bars show and shown otherwise. A showbar value other than
        // 0, 1 or 2 sets neither, so a recycled row keeps its previous bar and time visibility.
        if (showbari == 0) {
            holder.tv_time.setVisibility(View.GONE);
        } else if (showbari == 1) {
            holder.tv_time.setVisibility(View.VISIBLE);
        }

        // The cover path is appended to the base URL from AppConstant; the placeholder shows until
        // the image loads.
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + datas.get(position).getCover())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_course_default1)
                .into(holder.iv_courseware);

        // NoFastClickListener routes taps to onSingleClick. The listener must be set before any
        // tap, since it is called without a null check, and it receives the position captured at
        // bind time.
        holder.all_item.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }

    /**
     * Looks up the child views of an item_schedulecalendarclass row by id once per inflated item,
     * so binding does not search the view tree.
     */
    public class ViewHolder extends Baseviewholder {

        LinearLayout all_item;
        ImageView iv_courseware;
        ImageView tv_type;
        ImageView tv_video;
        RollTextView tv_title;
        LinearLayout ll_bar;
        LinearLayout ll_bar_live;
        View mprogress_bar_live;
        TextView tv_live_percent;
        LinearLayout ll_bar_backsee;
        View mprogress_bar_backsee;
        TextView tv_backsee_percent;
        TextView tv_teachername;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            all_item = view.findViewById(R.id.all_item);
            iv_courseware = view.findViewById(R.id.iv_courseware);
            tv_type = view.findViewById(R.id.tv_type);
            tv_video = view.findViewById(R.id.tv_video);
            tv_title = view.findViewById(R.id.tv_title);
            ll_bar = view.findViewById(R.id.ll_bar);
            ll_bar_live = view.findViewById(R.id.ll_bar_live);
            mprogress_bar_live = view.findViewById(R.id.mprogress_bar_live);
            tv_live_percent = view.findViewById(R.id.tv_live_percent);
            ll_bar_backsee = view.findViewById(R.id.ll_bar_backsee);
            mprogress_bar_backsee = view.findViewById(R.id.mprogress_bar_backsee);
            tv_backsee_percent = view.findViewById(R.id.tv_backsee_percent);
            tv_teachername = view.findViewById(R.id.tv_teachername);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Plain RecyclerView.ViewHolder subclass with no extra members; ViewHolder extends it.
     */
    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

}
