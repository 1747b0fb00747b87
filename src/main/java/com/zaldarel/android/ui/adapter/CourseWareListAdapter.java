/*
 * Feeds an animated expandable list in which each group is a category header and each child is a
 * courseware row. setData stores the group items, each carrying its own ChildItem list, and
 * addData appends more and refreshes. getGroupView shows a header title only when a group's
 * GroupId differs from the previous group's, so neighbouring groups with one id form a single
 * titled section. getRealChildView fills a reused row with title, teacher, price, an icon picked
 * by courseware type and live or review timing, and a cover. It opens PayCourseWareActivity on any
 * tap that isFastClick lets through.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.RoundImageView;
import com.zaldarel.android.entity.CenterWaresEntity;
import com.zaldarel.android.ui.activity.PayCourseWareActivity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.TimeUtils;
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zaldarel.android.widget.RollTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开列表adapter
 */
public class CourseWareListAdapter extends
        AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Kept as an Activity because a row click starts a new activity from it.
     */
    private final Activity context;
    private List<GroupItem> items;
    private List<CenterWaresEntity.DataBean.ListBean.CourseWaresBean> list;
    private LayoutInflater inflater;
    /**
     * Time of the last click that isFastClick accepted; it is zero until the first click and
     * shared by every row of this adapter.
     */
    private long lastClickTime;

    public CourseWareListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores both lists by reference; unlike addData, this does not notify the list of the change.
     */
    public void setData(List<GroupItem> items,List<CenterWaresEntity.DataBean.ListBean.CourseWaresBean> list) {
        this.items = items;
        this.list = list;
    }

    /**
     * Appends to the lists kept by setData, so setData must first have been given non-null,
     * modifiable lists.
     */
    public void addData(List<GroupItem> items,List<CenterWaresEntity.DataBean.ListBean.CourseWaresBean> list) {
        this.items.addAll(items);
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // Children live inside each GroupItem, so both indices must be in range for that group.
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    //每条选项卡
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        ChildHolder holder;

        final ChildItem item = getChild(groupPosition, childPosition);

        // Views are inflated and cached in a ChildHolder only when there is no view to reuse; a
        // reused view gets its holder back from the tag, so the checks below set visibility in
        // both outcomes to clear state left by the previous row.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_coursewarelist, parent, false);
            holder.iv_courseware = (RoundImageView) convertView.findViewById(R.id.iv_courseware);
            holder.tv_type = (ImageView) convertView.findViewById(R.id.tv_type);
            holder.tv_testlisten = (TextView) convertView.findViewById(R.id.tv_testlisten);
            holder.tv_title = (RollTextView) convertView.findViewById(R.id.tv_title);
            holder.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.tv_course_price = (TextView) convertView.findViewById(R.id.tv_course_price);
            holder.tv_courseware_nocase = (TextView) convertView.findViewById(R.id.tv_courseware_nocase);
            holder.tv_teachername = (TextView) convertView.findViewById(R.id.tv_teachername);
            holder.view_line = (View) convertView.findViewById(R.id.view_line);
            holder.Tv_play_length = (TextView) convertView.findViewById(R.id.Tv_play_length);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_video = (ImageView) convertView.findViewById(R.id.tv_video);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(item.videoset)) {//是否设置试听
            holder.tv_testlisten.setVisibility(View.VISIBLE);
        } else {
            holder.tv_testlisten.setVisibility(View.GONE);
        }

        holder.tv_title.setText(item.tv_course_item_title);
        holder.tv_intro.setText(item.iv_course_item_content);

        holder.tv_teachername.setText(item.course_item_realname);

        // Price text needs a comma; its first element, stripped of "[" and quotes, is read as
        // hundredths. For example ["1990","500"] gives "¥ 19.90", a first value of 0 shows the
        // no-price label instead, and text without a comma hides both labels. A first element that
        // is not a number makes Float.parseFloat throw NumberFormatException, which nothing here
        // catches.
        if (!TextUtils.isEmpty(item.coursewareprice)
                && item.coursewareprice.contains(",")) {
            String[] a = item.coursewareprice.split(",");
            if (Float.parseFloat(a[0].replace("[", "").replace("\"", "").trim()) == 0) {
                holder.tv_courseware_nocase.setVisibility(View.VISIBLE);
                holder.tv_course_price.setVisibility(View.GONE);
            } else {
                holder.tv_courseware_nocase.setVisibility(View.GONE);
                holder.tv_course_price.setVisibility(View.VISIBLE);
                holder.tv_course_price.setText("¥ " + String.format("%.2f", Float.parseFloat(a[0].replace("[", "").replace("\"", "").trim()) / (float) 100));

            }
        } else {
            holder.tv_course_price.setVisibility(View.GONE);
            holder.tv_courseware_nocase.setVisibility(View.GONE);
        }

        //直播类课件
        String type2 = item.coursewaretype;
        // These type codes take the live path; codes 0 and 8 and any other code are handled in the
        // else branch below.
        if (type2.equals("1") || type2.equals("2") || type2.equals("3") || type2.equals("4") || type2.equals("5") || type2.equals("11")) {
            {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_video.setVisibility(View.GONE);
                holder.Tv_play_length.setVisibility(View.GONE);
                String[] time = null;
                // Live length is used when nonzero, otherwise play length; the first element
                // returned by TimeUtils.getTime is parsed as a long and formatted by secToTime.
                if(item.coursewarelivelongth!=0){
                    time = TimeUtils.getTime(item.coursewarelivelongth);
                }else {
                    time = TimeUtils.getTime(item.coursewareplaylongth);
                }
                holder.tv_time.setText("开课:" + StringUtils.timeStamTodate(item.starttime) + "   时长:" + secToTime(Long.parseLong(time[0])));
                long currentTime = 0;
                // A zero TimeStamp on the item makes the device clock serve as the current time.
                if (item.TimeStamp == 0) {
                    currentTime = System.currentTimeMillis();
                } else {
                    currentTime = item.TimeStamp;
                }
                long startTime = item.startTimeStamp;
                long endTime = item.endTimeStamp;
                long reviewEndTime = 0L;
                // The end is endTimeStamp, or CourseEnd when that is zero; before the end the live
                // icon shows.
                if ( currentTime< (endTime==0?item.CourseEnd:endTime)) {//判断直播未结束
                    holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
                } else {//判断直播结束
                    //考虑免费课程返回为null的情况
                    String allowbackview = item.AllowBackView;
                    // AllowBackView is read only when it contains a comma; otherwise the live icon
                    // shows. split drops trailing empty fields, so "3," yields one element, padded
                    // here to ["3",""], and "," alone yields none, which shows the review icon.
                    if (!TextUtils.isEmpty(allowbackview) && allowbackview.contains(",")) {
                        String[] a = allowbackview.split(",");
                        if (a.length == 1) {
                            a = new String[]{a[0], ""};
                        }
                        if (a.length == 0) {//考虑只有回看次数没有回看时间的情况
                            holder.tv_type.setImageResource(R.drawable.ic_live_iconn_review);
                        } else {
                            if (a[1] != null) {
                                // The second field, stripped of "]" and quotes, is passed to
                                // StringUtils.dateToStamp as the review deadline; when it is empty
                                // the deadline is startTime × 1.2, so a start of 1000 gives 1200.
                                a[1] = a[1].replace("]", "").replace("\"", "").trim();
                                //考虑免费课程无回看截止时间的情况
                                if (TextUtils.isEmpty(a[1])) {
                                    reviewEndTime = (long) (startTime * 1.2);
                                } else {
                                    reviewEndTime = StringUtils.dateToStamp(a[1]);
                                }
                                // The review icon shows only from start to review deadline, both
                                // ends included; before the start or after the deadline the live
                                // icon shows.
                                if (currentTime < startTime) {//直播未开始
                                    holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
                                } else if (currentTime > reviewEndTime) {//直播已结束。并且过了回看截止期
                                    holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
                                } else {
                                    holder.tv_type.setImageResource(R.drawable.ic_live_iconn_review);
                                }
                            }
                        }
                    } else {
                        holder.tv_type.setImageResource(R.drawable.ic_live__iconn);
                    }
                }
            }
        } else {
            if (type2.equals("0") || type2.equals("8")) {//点播和互动点播
                try {
                    // A failure in getTime or in reading its fields is logged and skipped so the
                    // row still binds; "00" in both first fields hides the length label.
                    String[] time = TimeUtils.getTime(item.coursewareplaylongth);
                    if (time[0].equals("00") && time[1].equals("00")) {
                        holder.Tv_play_length.setVisibility(View.GONE);
                    } else {
                        holder.Tv_play_length.setVisibility(View.VISIBLE);
                        holder.Tv_play_length.setText(String.format("%s:%s", time[0], time[1]));
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage() + " =");
                }

                holder.tv_video.setVisibility(View.VISIBLE);
                if (type2.equals("8")) {
                    holder.Tv_play_length.setVisibility(View.GONE);
                } else {
                    holder.Tv_play_length.setVisibility(View.VISIBLE);
                }
                holder.tv_type.setVisibility(View.GONE);
                // A zero end time, or one equal to the start, shows only the start date; otherwise
                // both dates are shown.
                if (item.endtime == 0 || item.starttime == item.endtime) {
                    holder.tv_time.setText("开课:" + StringUtils.timeStamTodate(item.starttime));
                } else {
                    holder.tv_time.setText("开课:" + StringUtils.timeStamTodate(item.starttime) + "   结束:" + StringUtils.timeStamTodate(item.endtime));
                }
            } else {
                // Other types show no type icon, video icon or length, only the dates.
                holder.tv_video.setVisibility(View.GONE);
                holder.Tv_play_length.setVisibility(View.GONE);
                holder.tv_type.setVisibility(View.GONE);
                if (item.endtime == 0 || item.starttime == item.endtime) {
                    holder.tv_time.setText("开课:" + StringUtils.timeStamTodate(item.starttime));
                } else {
                    holder.tv_time.setText("开课:" + StringUtils.timeStamTodate(item.starttime) + "   结束:" + StringUtils.timeStamTodate(item.endtime));
                }
            }
        }

        GlideUtils.load(context, AppConstant.getBaseUrl(context)
                + item.course_item_cover)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_course_default1)
                .into(holder.iv_courseware);
        // The listener is attached on every bind so it captures this row's item; taps that
        // isFastClick rejects do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(isFastClick()){
                  return;
              }
                context.startActivity(new Intent(context, PayCourseWareActivity.class)
                        .putExtra("coursewareId", item.coursewareId)
                        .putExtra("courseId", item.courseId));
            }
        });
        return convertView;
    }

    /**
     * Synchronized check of lastClickTime against a 1500 ms window. Only accepted clicks move it,
     * so after an accepted tap at T, a tap at T+1000 is dropped and a tap at T+1600 is accepted,
     * both measured from T.
     */
    public synchronized boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < 1500) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    private static class ChildHolder {
        RoundImageView iv_courseware;
        ImageView tv_type;
        TextView tv_testlisten;
        RollTextView tv_title;
        TextView tv_intro;
        TextView tv_course_price;
        TextView tv_courseware_nocase;
        TextView tv_teachername;
        View view_line;
        TextView Tv_play_length;
        TextView tv_time;
        ImageView tv_video;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return items.get(groupPosition).items.size();
    }

    @Override
    //每个类别头部
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null or empty group list reports zero groups, so the list can show before setData.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder holder;
        GroupItem item = getGroup(groupPosition);
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_coursewareitem_group, parent, false);
            holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The first group always shows "titletext(titlenum)", and later groups show it only when
        // their GroupId differs from the previous group's; ids 5, 5, 7 put titles on groups 0 and
        // 2 only.
        if (groupPosition == 0) {
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle.setText(item.titletext + "(" + item.titlenum + ")");
        } else {
            GroupItem groupitem = getGroup(groupPosition - 1);
            int bt = item.GroupId;
            if (bt != groupitem.GroupId) {
                holder.textTitle.setVisibility(View.VISIBLE);
                holder.textTitle.setText(item.titletext + "(" + item.titlenum + ")");
            } else {
                holder.textTitle.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private static class GroupHolder {
        TextView textTitle;
    }

    /**
     * 秒转时间
     */
    public static String secToTime(long secdata) {
        // The input is split by 60 into a quotient labelled 小时 and a remainder labelled 分钟: 90
        // gives "1小时30分钟", 120 gives "2小时", 45 gives "45分钟", and zero or less gives "0分钟".
        if (secdata <= 0) {
            return "0分钟";
        } else {
            int min = (int) (secdata / 60);
            int sec = (int) (secdata - min * 60);

            String timeStr = null;
            if (min == 0) {
                timeStr = sec + "分钟";
            } else if (sec == 0) {
                timeStr = min + "小时";
            } else {
                timeStr = min + "小时" + sec + "分钟";

            }
            return timeStr;
        }
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    // Static classes
    public static class GroupItem {
        public String titletext;//类别
        public int titlenum;//数目
        /**
         * Neighbouring groups with an equal GroupId share one header in getGroupView.
         */
        public int GroupId;
        /**
         * Starts empty, so a group given no children reports zero children.
         */
        public List<ChildItem> items = new ArrayList<ChildItem>();
    }

    public static class ChildItem {
        public int courseId;
        public int coursewareId;
        public String tv_course_item_title;
        public String iv_course_item_content;
        public String course_item_realname;//老师名字
        public String course_item_cover;//课程封面
        public String coursewareprice;//课件价格
        public String coursewaretype;//课件类型
        public int coursewarestate;//课件状态
        public long starttime;
        public long endtime;
        public String videoset;
        /**
         * Read by getRealChildView as comma-separated text whose second field is a review deadline
         * date; null or comma-less text shows the live icon once the live part has ended.
         */
        public String AllowBackView;
        public long TimeStamp;
        public long startTimeStamp;
        public long endTimeStamp;
        public long CourseEnd;
        public long coursewareplaylongth;
        public long coursewarelivelongth;
    }
}
