/*
 * Backs an expandable list in which each group is a directory entry and each child is one of that
 * entry's course wares. Each child row shows a title, a type icon, a start time, a teacher name
 * and up to three percentage bars, and the bar widths are set after layout by posted runnables. A
 * tap on a child passes the isFastClick throttle, then getCourseWareDetail fetches the ware and
 * dealCourseWareType routes it by type, either straight to an activity or through
 * getFeedbackQuestionnaire. That call opens a questionnaire screen or falls through to
 * noFeedbackTostartActivity. Every count and view method reads the list field, so setData must run
 * before the list view asks for anything.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseByIdWaresEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.DoubleTeacherActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LivePreFeedbackQuestionnaireActivity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注： 课程视频列表分组的Adapter
 */
public class VideoCourseListAdapter implements ExpandableListAdapter {
    /**
     * The hosting activity, used to inflate rows, read colors and drawables, show toasts and start
     * activities; for type "11" it is also finished after navigation.
     */
    private final Activity context;

    private LayoutInflater inflater;
    /**
     * Groups and their course wares, read by every count, item and view method; it stays null
     * until setData runs, and any lookup before then throws NullPointerException.
     */
    private List<CourseByIdWaresEntity.DataBean.ListBean> list;

    /**
     * Time in milliseconds of the last tap that isFastClick accepted; it starts at 0, so the first
     * tap is accepted.
     */
    private long lastClickTime;
    public VideoCourseListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the second argument is stored, and the rows are built from it; the GroupItem list is
     * not kept or read.
     */
    public void setData(List<GroupItem> data,List<CourseByIdWaresEntity.DataBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean getChild(int groupPosition, int childPosition) {
        // Indexes straight into the group's course ware list; the list view only asks for
        // positions below getGroupCount and getChildrenCount.
        return list.get(groupPosition).getCourseWares().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside the group, so children at the same position in different
        // groups share an id.
        return childPosition;
    }

    /**
     * Returns true for a tap within 1500 ms of the last accepted tap, without moving
     * lastClickTime, so the window is measured from the last accepted tap. For example, taps at
     * 10,000, 11,000 and 11,600 ms give: accepted; rejected (1,000 < 1500); accepted (1,600), and
     * lastClickTime becomes 11,600. The method is synchronized so the read and the update happen
     * together.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public CourseByIdWaresEntity.DataBean.ListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose course ware list is null has no children.
        return list.get(groupPosition).getCourseWares() == null ? 0 : list.get(groupPosition).getCourseWares().size();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Reuses a recycled row through the GroupHolder stored in its tag. The title and the arrow
     * drawable are set on every call so that a recycled row does not keep another group's text or
     * expansion state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        CourseByIdWaresEntity.DataBean.ListBean item = getGroup(groupPosition);
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_video_courselist_group, parent, false);
            holder.title = convertView.findViewById(R.id.textTitle);
            holder.iv_video_title_right= convertView.findViewById(R.id.iv_video_title_right);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(item.getDirectoryName());
        // The down arrow marks an expanded group and the right arrow a collapsed one.
        if (isExpanded) {
            holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_down));
        } else {
            holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_right));
        }
        return convertView;
    }
    /**
     * Sets the width of the live bar to a share of its container's width once layout has happened.
     * For example, a container 300 px wide at 45 gives 300 × 0.45 = 135 px.
     */
    private class LiveRateRunnable1 implements Runnable {

        private final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
        private final ChildHolder holder;
        private final int livePercentAvg;

        public LiveRateRunnable1(CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder, int livePercentAvg) {
            this.courseWaresBean = courseWaresBean;
            this.holder = holder;
            this.livePercentAvg = livePercentAvg;
        }

        @Override
        public void run() {
            // getWidth is 0 before layout, which is why this runs from a posted runnable and not
            // while the row is being bound.
            float measuredWidth = holder.fl_live_rate.getWidth();
            float v = measuredWidth * (livePercentAvg / (float) 100);
            // New layout params replace the bar's params on every run; the height fills the
            // container and the width is the truncated product.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) v, FrameLayout.LayoutParams.MATCH_PARENT);
            holder.iv_live_rate.setLayoutParams(layoutParams);
        }
    }
    /**
     * Same sizing as LiveRateRunnable1, applied to the record bar inside fl_record_progress.
     */
    private class LiveRateRunnable2 implements Runnable {
        private final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
        private final ChildHolder holder;
        private final int percentAvg;

        public LiveRateRunnable2(CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder, int percentAvg) {
            this.courseWaresBean = courseWaresBean;
            this.holder = holder;
            this.percentAvg = percentAvg;
        }

        @Override
        public void run() {
            float measuredWidth = holder.fl_record_progress.getWidth();
            float v = measuredWidth * (percentAvg / (float) 100);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) v, FrameLayout.LayoutParams.MATCH_PARENT);
            holder.iv_record_rate.setLayoutParams(layoutParams);
        }
    }
    /**
     * Same sizing as LiveRateRunnable1, applied to the learning bar inside fl_learnning_rate.
     */
    private class LiveRateRunnable3 implements Runnable {
        private final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
        private final ChildHolder holder;
        private final int percentAvg;

        public LiveRateRunnable3(CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder, int percentAvg) {
            this.courseWaresBean = courseWaresBean;
            this.holder = holder;
            this.percentAvg = percentAvg;
        }

        @Override
        public void run() {
            float measuredWidth = holder.fl_learnning_rate.getWidth();
            float v = measuredWidth * (percentAvg / (float) 100);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) v, FrameLayout.LayoutParams.MATCH_PARENT);
            holder.iv_learnning_rate.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds one course ware row in three stages. First it resets every color and bar drawable to
     * its default. Then it styles the row through the live branch or the media branch, chosen by
     * ware type. Finally it sets the time, the teacher and the click listener.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.d("getChildView", "getChildView: "+groupPosition+" "+childPosition);
        ChildHolder holder;
        // Looks up all views once per inflated row and caches them in a ChildHolder kept as the
        // view's tag.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_video_coursetlist_list, parent, false);
            holder.tv_video_title = convertView.findViewById(R.id.tv_video_title);
            holder.tv_video_time = convertView.findViewById(R.id.tv_video_time);
            holder.tv_video_teacher = convertView.findViewById(R.id.tv_video_teacher);
            holder.ll_learnning_progress = convertView.findViewById(R.id.ll_learnning_progress);

            holder.fl_live_rate_container = convertView.findViewById(R.id.fl_live_rate_container);
            holder.ll_donut_progress = convertView.findViewById(R.id.ll_donut_progress);
            holder.fl_live_rate = convertView.findViewById(R.id.fl_live_rate);
            holder.tv_courselist_live_rate = convertView.findViewById(R.id.tv_courselist_live_rate);
            holder.iv_live_rate = convertView.findViewById(R.id.iv_live_rate);

             holder.fl_record_progress = convertView.findViewById(R.id.fl_record_progress);
             holder.fl_learnning_rate = convertView.findViewById(R.id.fl_learnning_rate);
             holder.tv_courselist_record_rate = convertView.findViewById(R.id.tv_courselist_record_rate);
             holder.tv_courselist_learnning_rate = convertView.findViewById(R.id.tv_courselist_learnning_rate);
            holder.tv_video_live_rate_title = convertView.findViewById(R.id.tv_video_live_rate_title);
            holder.tv_video_record_rate_title = convertView.findViewById(R.id.tv_video_record_rate_title);
            holder.tv_video_record_learnning_title = convertView.findViewById(R.id.tv_video_record_learnning_title);

            holder.iv_record_rate = convertView.findViewById(R.id.iv_record_rate);
            holder.iv_learnning_rate = convertView.findViewById(R.id.iv_learnning_rate);

            holder.iv_video_type = convertView.findViewById(R.id.iv_video_type);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Same lookup as getChild; the ware is final because the click listener below captures it.
        final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWare = list.get(groupPosition).getCourseWares().get(childPosition);
        String courseWareType = courseWare.getCourseWareType();
        int livePercentAvg = courseWare.getLivePercentAvg();
        int percentAvg = courseWare.getPercentAvg();
        // A recycled row may still carry the greyed-out colors of an ended course, so every text
        // color and bar background is reset before the branches restyle it.
        holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.textColor_666));
        holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.textColor_666));
        holder.tv_video_live_rate_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
        holder.tv_video_record_rate_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
        holder.tv_video_record_learnning_title.setTextColor(context.getResources().getColor(R.color.textColor_333));

        holder.tv_courselist_live_rate.setTextColor(context.getResources().getColor(R.color.textColor_333));
        holder.tv_courselist_record_rate.setTextColor(context.getResources().getColor(R.color.textColor_333));
        holder.tv_courselist_learnning_rate.setTextColor(context.getResources().getColor(R.color.textColor_333));

        holder.iv_live_rate.setBackground(context.getResources().getDrawable(R.drawable.shape_controller2_blue));
        holder.iv_record_rate.setBackground(context.getResources().getDrawable(R.drawable.shape_controller2_green));
        holder.iv_learnning_rate.setBackground(context.getResources().getDrawable(R.drawable.shape_controller2_yellow));
        // A zero timestamp is replaced by the current time; courseTimeStamp is the moment compared
        // against the course window below.
        long courseTimeStamp = courseWare.getTimeStamp();
        long courseStartTimeStamp = courseWare.getGmtCourseStartTimeStamp();
        if (courseTimeStamp == 0) {
            courseTimeStamp = System.currentTimeMillis();
        }
        long courseEndTimeStamp = courseWare.getGmtCourseEndTimeStamp();
        // A zero end timestamp falls back to getGmtCourseEnd.
        if (courseEndTimeStamp == 0) {
            courseEndTimeStamp = courseWare.getGmtCourseEnd();
        }

        //直播
        if(courseWareType.equals("1")||courseWareType.equals("2")||courseWareType.equals("3")||courseWareType.equals("4")||courseWareType.equals("5")||courseWareType.equals("11")){
            // Types "1" to "5" and "11" take this live branch; courseWareType must be non-null,
            // because equals is called on it.
            holder.tv_video_title.setText("【直播】" + courseWare.getCourseWareName());
            holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));
            // Live rows show only the live bar and the record bar, so the learning bar is hidden.
            holder.ll_learnning_progress.setVisibility(View.GONE);

            // A value below 1 hides the bar, and a value above 100 is clamped, so 130 shows "100%"
            // and a full-width bar.
            if (livePercentAvg < 1) {
                holder.fl_live_rate_container.setVisibility(View.GONE);
            } else {
                if (livePercentAvg > 100) {
                    livePercentAvg = 100;
                }
                holder.tv_courselist_live_rate.setText(livePercentAvg + "%");
                // 因为measure和layout后才会知道view的DisplayMetrics
                LiveRateRunnable1 liveRateRunnable1 = new LiveRateRunnable1(courseWare, holder, livePercentAvg);
                // Posting to fl_live_rate delays the sizing until that view has been laid out and
                // has a width.
                holder.fl_live_rate.post(liveRateRunnable1);
                holder.fl_live_rate_container.setVisibility(View.VISIBLE);
            }

            // The record bar follows the same rules: hidden below 1, clamped at 100, sized after
            // layout.
            if (percentAvg < 1) {
                holder.ll_donut_progress.setVisibility(View.GONE);
            } else {
                if (percentAvg > 100) {
                    percentAvg = 100;
                }
                LiveRateRunnable2 liveRateRunnable2 = new LiveRateRunnable2(courseWare, holder, percentAvg);
                holder.fl_record_progress.post(liveRateRunnable2);
                holder.tv_courselist_record_rate.setText(percentAvg + "%");
                holder.ll_donut_progress.setVisibility(View.VISIBLE);
            }
            //判断是否已准备上课/正在上课
            if (courseTimeStamp < courseEndTimeStamp) {
                // While now is before the course end, the title gets textColor_269 and the
                // classing icon.
                holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_269));
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));
            } else {
                //是否允许回顾
                String allowBackView = courseWare.getAllowBackView();
                // After the end, replay depends on allowBackView, and only a non-empty value that
                // contains a comma is parsed. Its second comma-separated part, with "]" and double
                // quotes removed and then trimmed, is the end of the viewing window; for example,
                // ["x","y"] gives "y".
                if (!TextUtils.isEmpty(allowBackView) && allowBackView.contains(",")) {
                    String[] split = allowBackView.split(",");
                    // String.split drops trailing empty parts, so "abc," yields one element and
                    // "," yields none; both cases get the look icon and the default title color.
                    if (split.length < 2) {
                        holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                        holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                    } else if (split[1] != null) {
                        //截取时间
                        String endViewTime = split[1].replace("]", "").replace("\"", "").trim();
                        long endTime2;
                        // With no end text, the window end is 1.2 times the start timestamp; a
                        // start of 1,000,000 gives 1,200,000. Otherwise StringUtils.dateToStamp
                        // converts the text.
                        if (TextUtils.isEmpty(endViewTime)) {
                            //没有结束时间时取开始时间戳的1.2倍
                            endTime2 = (long) (1.2 * courseStartTimeStamp);
                        } else {
                            endTime2 = StringUtils.dateToStamp(endViewTime);
                        }
                        //还没开课 准备看直播；正在上课准备看直播
                        if (courseTimeStamp < courseStartTimeStamp) {
                            // Before the start the row keeps the look icon. After endTime2 every
                            // text turns buttonBg and the bars use cor_2_popowin_ccc. Between the
                            // two the row keeps the look icon with the default title color.
                            holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                            holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                        } else if (courseTimeStamp > endTime2) {
                            holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
                            holder.tv_video_live_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.tv_video_record_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.tv_video_record_learnning_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.tv_courselist_live_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.tv_courselist_record_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.tv_courselist_learnning_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));
                            holder.iv_live_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
                            holder.iv_record_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
                            holder.iv_learnning_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
                        } else {
                            holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                            holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                        }
                    }
                } else {
                    // A value with no comma, including an empty or null one, gets the same greyed
                    // styling as a row past its viewing window.
                    holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
                    holder.tv_video_live_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_video_record_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_video_record_learnning_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_courselist_live_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_courselist_record_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_courselist_learnning_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.iv_live_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
                    holder.iv_record_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
                    holder.iv_learnning_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
                }
            }
        }else{
            // Non-live rows are labeled by source suffix: "mp3" is audio, the eight listed
            // extensions are video, any other non-empty suffix is a document, and a null or empty
            // suffix is video. The comparison is case-sensitive, so "MP4" is labeled a document.
            if (courseWare.getSourceSuffix() != null && !courseWare.getSourceSuffix().equals("")) {
                if (courseWare.getSourceSuffix().equals("mp3")) {
                    holder.tv_video_title.setText("【音频】" + courseWare.getCourseWareName());
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_mp32));
                } else if (courseWare.getSourceSuffix().equals("flv") || courseWare.getSourceSuffix().equals("mp4") ||
                        courseWare.getSourceSuffix().equals("avi") || courseWare.getSourceSuffix().equals("swf")
                        || courseWare.getSourceSuffix().equals("mov") || courseWare.getSourceSuffix().equals("wmv")
                        || courseWare.getSourceSuffix().equals("mpg") || courseWare.getSourceSuffix().equals("rmvb")) {
                    holder.tv_video_title.setText("【视频】" + courseWare.getCourseWareName());
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_video2));
                } else {
                    holder.tv_video_title.setText("【文档】" + courseWare.getCourseWareName());
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_doc2));

                }
            } else {
                holder.tv_video_title.setText("【视频】" + courseWare.getCourseWareName());
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_video2));
            }
            // The learning bar uses the same rules as the live bars: hidden below 1, clamped at
            // 100, sized after layout by LiveRateRunnable3.
            if (percentAvg < 1) {
                holder.ll_learnning_progress.setVisibility(View.GONE);
            } else {
                if (percentAvg > 100) {
                    percentAvg = 100;
                }
                holder.tv_courselist_learnning_rate.setText(percentAvg + "%");
                holder.ll_learnning_progress.setVisibility(View.VISIBLE);
                // 因为measure和layout后才会知道view的DisplayMetrics
                LiveRateRunnable3 liveRateRunnable3 = new LiveRateRunnable3(courseWare, holder, percentAvg);
                holder.fl_learnning_rate.post(liveRateRunnable3);
            }
            // The live-only widgets are hidden here because a recycled row may have shown them,
            // and the title color is reset to textColor_666 after the labeling.
            holder.ll_donut_progress.setVisibility(View.GONE);
            holder.fl_live_rate_container.setVisibility(View.GONE);
            holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_666));
            holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.textColor_666));
            holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.textColor_666));
        }
        // The time text comes from the start timestamp returned by the ware, not from the adjusted
        // values used in the comparisons above.
        holder.tv_video_time.setText("" + DateTimeUtils.format(courseWare.getGmtCourseStartTimeStamp(), "yyyy-MM-dd HH:mm"));
        holder.tv_video_teacher.setText(courseWare.getRealName());
        // The listener is replaced on every bind so that a recycled row opens the ware it
        // currently shows; throttled taps are dropped before any request is made.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                getCourseWareDetail(courseWare.getCourseWareId());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the group's position.
        return groupPosition;
    }

    /**
     * Requests the questionnaire for the ware. On failure it logs the error code and shows a
     * toast. On success with state "1" it compares the returned courseWareId with the requested
     * one: if they differ, it opens LivePreFeedbackQuestionnaireActivity with both entities; if
     * they match, or if the state is anything else, it starts the course through
     * noFeedbackTostartActivity. The state must be non-null, because equals is called on it.
     */
    protected void getFeedbackQuestionnaire(CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        String state = response.getData().getState();
                        if (state.equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {//去调查问卷
                                // The questionnaire screen receives the questionnaire response and
                                // the course detail under the keys "feedEntity" and
                                // "courseDetailEntity".
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", response);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    //该课件没有调查问卷，可以把它传到播放页 直接开始播放
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        Class activity;
        String courseWareType = courseDetailEntity.getData().getCourseWareType();
        switch (courseWareType) {
            case "5":
                //双师课程
                activity = Live2CourseActivity.class;
                break;
            case "9":
                AppTools.GoToWdk(context, bundle, true);
                return;
            case "1":
                activity = Live2CourseActivity.class;
                break;
            case "3":
                //大班课
                activity = Live2CourseActivity.class;
                break;
            case "4":
                activity = Live2CourseActivity.class;
                break;
            case "2":
                //小语种 不需要输入了 所以要做个不一样的界面
                activity = LittleTalkActivity.class;
                break;
            case "10":
                activity = GrapTextCourseActivity.class;
                break;
            case "11":
                //单独直播
                //实时直播 一对一
                DoubleTeacherActivity.startToActivity(context, courseDetailEntity);
                // Finishes the host activity once DoubleTeacherActivity has been started.
                if (context instanceof Activity)
                    context.finish();
                return;
            default:
                // Any suffix not listed, including an unknown or null one, opens the video player.
                String sourceSuffix = courseDetailEntity.getData().getSourceSuffix();
                // String.valueOf turns a null suffix into "null", which keeps the string switch
                // from throwing and lands in the default video case.
                switch (String.valueOf(sourceSuffix)) {
                    // "flv" falls through to the shared video case.
                    case "flv":
                        //用视频播放器
                    case "rmvb":
                    case "avi":
                    case "mov":
                    case "swf":
                    case "wmv":
                    case "mpg":
                    case "mp4":
                        activity = Video2CourseActivity.class;
                        break;
                    case "mp3":
                        activity = AudioCourseActivity.class;
                        break;
                    default:
                        activity = Video2CourseActivity.class;
                }
        }
        // The shared launch for every case that ends in break, with the course detail in the
        // bundle.
        AppTools.startForwardActivity(context, activity, bundle, true);
    }

    /**
     * Fetches the full course ware record by id. onError calls the superclass first so that
     * ExSimpleCallBack's own handling still runs, and then logs the message; onSuccess passes the
     * record to dealCourseWareType.
     */
    private void getCourseWareDetail(int courseWareId) {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(context) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity response) {
                        dealCourseWareType(response);
                    }
                });
    }

    /**
     * Routes a fetched ware. Types "2" and "10" open their screens directly, and "11" opens
     * DoubleTeacherActivity and finishes the host. Types "1", "3", "4", "5" and any other type go
     * through getFeedbackQuestionnaire first. A type "9" ware therefore reaches AppTools.GoToWdk
     * only through the default case and then noFeedbackTostartActivity.
     */
    private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                //直播
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "2":
                //小语种 不需要输入了 所以要做个不一样的界面
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                //大班课
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "4":
                //网络大班课
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "5":
                //双师课程
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "10":
                //图文
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                //单独直播
                //实时直播 一对一
                DoubleTeacherActivity.startToActivity(context, courseDetailEntity);
                // As in noFeedbackTostartActivity, the host activity is finished once
                // DoubleTeacherActivity has been started.
                if (context instanceof Activity)
                    context.finish();
                break;
            default:
                getFeedbackQuestionnaire(courseDetailEntity);
        }
    }
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Caches the group row's views; one instance is created per inflated group row and stored as
     * the row's tag.
     */
    private static class GroupHolder {
        TextView title;
        ImageView iv_video_title_right;
        TextView tv_courselist_course_number;

    }

    /**
     * Caches the child row's views and is stored as the row's tag. The posted runnables hold the
     * holder, not the ware, so they size the bars of whatever row that view is bound to when they
     * run.
     */
    private static class ChildHolder {
        TextView tv_video_title, tv_video_time, tv_video_teacher,
                tv_courselist_live_rate, tv_courselist_record_rate, tv_courselist_learnning_rate,
                tv_video_live_rate_title, tv_video_record_rate_title, tv_video_record_learnning_title;
        LinearLayout ll_learnning_progress,fl_live_rate_container , ll_donut_progress;
        ImageView iv_video_type,iv_live_rate,iv_record_rate,iv_learnning_rate;
        FrameLayout fl_live_rate, fl_record_progress, fl_learnning_rate;


    }

    /**
     * A holder with public fields; in this file it appears only as the element type of setData's
     * first parameter, whose contents are not read.
     */
    public static class GroupItem {
        public String title;
        public String course_numbers;
        public List<ChildItem> items = new ArrayList<ChildItem>();
    }

    /**
     * Element type of GroupItem.items; a holder with public fields and no behavior.
     */
    public static class ChildItem {
        public String tv_course_item_title;
        public String course_item_photo;
        public String course_item_cover;
        public String course_item_realname;

        public String iv_course_item_content;
        public int popularityCount;


    }
}
