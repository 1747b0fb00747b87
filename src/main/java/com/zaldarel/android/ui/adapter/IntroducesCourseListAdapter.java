/*
 * Feeds a two-level expandable list of course groups and their wares, and turns a tap on a ware
 * into a network fetch followed by opening the matching course screen. Rows take their text and
 * images from the GroupItem and ChildItem lists, and their progress donut, start-state badge,
 * media icon and play-rate bar from the parallel CenterWaresEntity list. Both lists passed to
 * setData must therefore agree by group and child index. A tap passes a 1500 ms click guard shared
 * by all rows, loads the ware detail, and dealCourseWareType either opens a screen at once or asks
 * for a feedback questionnaire first. The questionnaire reply then opens either the questionnaire
 * screen or noFeedbackTostartActivity, which picks the activity by ware type and then by source
 * suffix.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CenterWaresEntity;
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
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zaldarel.android.widget.RollTextView;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Child rows come through getRealChildView and getRealChildrenCount, the overrides the animated
 * base adapter calls in place of the plain child methods.
 */
public class IntroducesCourseListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Used for inflating, for resources and image loading, and as the launcher passed to every
     * AppTools and DoubleTeacherActivity call.
     */
    private final Activity context;
    /**
     * Display model of group titles and per-row text and image paths; null until setData, so every
     * count and getter throws before then.
     */
    private List<GroupItem> items;
    /**
     * Source of per-row state; group i, child j here must describe the same ware as group i, child
     * j of items, since getRealChildView reads both with the same indexes.
     */
    private List<CenterWaresEntity.DataBean.ListBean> list;
    private LayoutInflater inflater;
    /**
     * Time of the last accepted tap in ms; it starts at 0, so the first tap always passes, and it
     * is shared by all rows, so an accepted tap on one row blocks taps on every row for 1500 ms.
     */
    private long lastClickTime;

    public IntroducesCourseListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the references and does not call notifyDataSetChanged, so the caller must
     * refresh the list after changing data.
     */
    public void setData(List<GroupItem> items, List<CenterWaresEntity.DataBean.ListBean> list) {
        this.items = items;
        this.list = list;
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // No bounds checks: positions beyond the stored lists throw IndexOutOfBoundsException.
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the position inside the group, just as group ids are the group position.
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        final ChildHolder holder;
        ChildItem item = getChild(groupPosition, childPosition);
        // Views are looked up and cached in a ChildHolder only for a freshly inflated row;
        // recycled rows reuse the holder from the tag, so each bind below must reset every view it
        // changes.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_introduce_coursetlist_list, parent, false);
            holder.tv_course_item_title = (TextView) convertView.findViewById(R.id.tv_course_item_title);
            holder.ll_course_item_container = (LinearLayout) convertView.findViewById(R.id.ll_course_item_container);
            holder.donut_progress = (DonutProgress) convertView.findViewById(R.id.donut_progress);
            holder.iv_course_item_content = (TextView) convertView.findViewById(R.id.iv_course_item_content);
            holder.tv_course_item_realname = (TextView) convertView.findViewById(R.id.tv_course_item_realname);
            holder.tv_popularityCount = (TextView) convertView.findViewById(R.id.tv_popularityCount);
            holder.iv_fg_photo = (ImageView) convertView.findViewById(R.id.iv_fg_photo);
            holder.ic_videoico = (ImageView) convertView.findViewById(R.id.ic_videoico);
            holder.tv_new_item_startState = (TextView) convertView.findViewById(R.id.tv_new_item_startState);
            holder.tv_new_item_livetime = (TextView) convertView.findViewById(R.id.tv_new_item_livetime);
            holder.iv_course_item = (ImageView) convertView.findViewById(R.id.iv_course_item);
            holder.iv_live_rate = (ImageView) convertView.findViewById(R.id.iv_live_rate);
            holder.fl_live_rate_container = (FrameLayout) convertView.findViewById(R.id.fl_live_rate_container);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Set on every bind in pixels converted from 11 dp.
        holder.donut_progress.setTextSize(PUtil.dip2px(context, 11));
        CenterWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean = list.get(groupPosition).getCourseWares().get(childPosition);
        int studyRate = courseWaresBean.getStudyRate();
        // Only 1 to 100 counts as progress: studyRate 37 shows the donut at 37, while 0, negatives
        // and values above 100 hide it.
        if (studyRate >= 1 && studyRate <= 100) {
            holder.donut_progress.setVisibility(View.VISIBLE);
            holder.donut_progress.setDonut_progress(studyRate + "");
            holder.donut_progress.setFinishedStrokeWidth(PUtil.dip2px(context, 2));
            holder.donut_progress.setUnfinishedStrokeWidth(PUtil.dip2px(context, 2));
        } else {
            holder.donut_progress.setVisibility(View.GONE);
        }
        // Posted rather than run now, so the container has been laid out and getWidth returns its
        // real width when the bar is sized.
        holder.fl_live_rate_container.post(new LiveRateRunnable(courseWaresBean, holder));
        holder.tv_course_item_title.setText(item.tv_course_item_title);
        holder.iv_course_item_content.setText(item.iv_course_item_content);
        holder.tv_course_item_realname.setText(item.course_item_realname);
        holder.tv_popularityCount.setText(item.popularityCount + "");
        String courseWareType = courseWaresBean.getCourseWareType();
        // Types 1 to 5 get the start-state badge; courseWareType must be non-null, since equals is
        // called on it.
        if (courseWareType.equals("1") || courseWareType.equals("2") || courseWareType.equals("3") || courseWareType.equals("4") || courseWareType.equals("5")) {
            holder.tv_new_item_startState.setVisibility(View.VISIBLE);
            long timeStamp = courseWaresBean.getTimeStamp();
            long gmtCourseStartTimeStamp = courseWaresBean.getGmtCourseStartTimeStamp();
            // A reference time of 0 falls back to the device clock.
            if (timeStamp == 0) {
                timeStamp = System.currentTimeMillis();
            }
            long gmtCourseEndTimeStamp = courseWaresBean.getGmtCourseEndTimeStamp();
            // An end timestamp of 0 falls back to the plain end value.
            if (gmtCourseEndTimeStamp == 0) {
                gmtCourseEndTimeStamp = courseWaresBean.getGmtCourseEnd();
            }
            // Before the end time the row shows the live badge, whatever the replay setting says.
            if (timeStamp < gmtCourseEndTimeStamp) {
                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));
            } else {
                String allowBackView = courseWaresBean.getAllowBackView();
                // Past the end, the badge depends on allowBackView, a comma-separated value whose
                // second field, once cleaned, gives a cutoff time; a value with no comma shows the
                // live badge.
                if (!TextUtils.isEmpty(allowBackView) && allowBackView.contains(",")) {
                    // split drops trailing empty strings: "a," yields ["a"], which is padded below
                    // to {"a", ""}, and "," alone yields an empty array, which takes the review
                    // badge.
                    String[] allowTime = allowBackView.split(",");
                    if (allowTime.length == 1) {
                        allowTime = new String[]{allowTime[0], ""};
                    }
                    if (allowTime.length == 0) {
                        holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_iconn_review));
                    } else {
                        if (allowTime[1] != null) {
                            // Strips closing brackets and double quotes and trims, so for
                            // ["x","y"] the second piece "y"] becomes y before it is parsed.
                            allowTime[1] = allowTime[1].replace("]", "").replace("\"", "").trim();
                            long timeStamp2;
                            if (TextUtils.isEmpty(allowTime[1])) {
                                // With no second field the cutoff is the start timestamp times
                                // 1.2, e.g. a start of 1000000 gives a cutoff of 1200000.
                                timeStamp2 = (long) (gmtCourseStartTimeStamp * 1.2);
                            } else {
                                timeStamp2 = StringUtils.dateToStamp(allowTime[1]);
                            }
                            // The review badge shows only when start <= timeStamp <= cutoff;
                            // before the start or after the cutoff the live badge is used.
                            if (timeStamp < gmtCourseStartTimeStamp) {
                                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));
                            } else if (timeStamp > timeStamp2) {
                                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));
                            } else {
                                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_iconn_review));
                            }
                        }
                    }
                } else {
                    holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live__iconn));
                }
            }
        } else {
            // All other types hide the badge.
            holder.tv_new_item_startState.setVisibility(View.GONE);
        }
        // The cover is loaded from the base URL with a default placeholder; the photo below comes
        // from the CDN prefix with no placeholder.
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + item.course_item_cover)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_course_default1)
                .into(holder.iv_course_item);
        GlideUtils.load(context, AppConstant.CDN + item.course_item_photo)
                .dontAnimate()
                .centerCrop()
                .into(holder.iv_fg_photo);
        // Hidden first on each bind so a recycled row does not keep the icon from an earlier ware.
        holder.ic_videoico.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(courseWaresBean.getSourceSuffix())) {
            // Only types 0 and 6 to 9 with one of the listed suffixes show the icon; the switch is
            // case-sensitive, so "MP4" does not match.
            if (courseWareType.equals("0") || courseWareType.equals("6") || courseWareType.equals("7")
                    || courseWareType.equals("8") || courseWareType.equals("9")) {
                switch (courseWaresBean.getSourceSuffix()) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                    case "mp3":
                        holder.ic_videoico.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // A new listener is set on every bind, replacing the one from the row's earlier ware, so a
        // tap fetches the ware now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                // The id comes from the CenterWaresEntity ware, not from the ChildItem.
                getCourseWareDetail(courseWaresBean.getCourseWareId());
            }
        });
        return convertView;
    }

    /**
     * return true表示快速点击,false表示正常点击
     */
    public synchronized boolean isFastClick() {
        // Example: after an accepted tap at 10000 ms, a tap at 11000 gives a gap of 1000 < 1500
        // and returns true without updating lastClickTime; a tap at 11600 gives 1600 and is
        // accepted.
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < 1500) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    /**
     * Decides whether a questionnaire screen comes before the course. On error, nothing opens.
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        // courseDetailEntity must carry data, since its ware id is read to build the request.
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############\u3000ApiException message: " + e.getCode());
                        ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity entity) {
                        LLog.w("response: " + entity);
                        // With state "1", a questionnaire whose ware id differs from this ware's
                        // opens the questionnaire screen carrying both entities; the same id, or
                        // any other state, opens the course directly.
                        if (entity.getData().getState().equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == entity.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", entity);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);

                                AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }

                });

    }

    /**
     * Opens the course screen from the detail's type: 1, 3, 4 and 5 share Live2CourseActivity, 2,
     * 9, 10 and 11 each have their own path, and every other type falls through to a choice by
     * source suffix.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", entity);
        String courseWareType = entity.getData().getCourseWareType();
        switch (courseWareType) {
            case "1":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "4":

                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "5":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "9":// 问答课
                AppTools.GoToWdk(context, bundle, true);
                break;

            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(context, entity);
                break;
            default:
                // A null or empty suffix becomes "" because a switch on a null String throws
                // NullPointerException; "" then reaches the default and opens the video screen.
                switch (TextUtils.isEmpty(entity.getData().getSourceSuffix()) ? "" : entity.getData().getSourceSuffix()) {
                    case "flv":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    case "mp4":

                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    case "avi":

                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    case "swf":

                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    case "mov":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    case "wmv":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    case "mpg":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    case "rmvb":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    // mp3 is the only suffix that opens the audio screen; every other suffix,
                    // listed or not, opens the video screen.
                    case "mp3":
                        AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, false);
                        break;
                    default:
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                }
                break;
        }
    }

    /**
     * Fetches the full ware detail by id and hands it to dealCourseWareType; nothing opens unless
     * this request succeeds.
     */
    private void getCourseWareDetail(int courseWareId) {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // The base callback's error handling runs first, then the message is
                        // logged.
                        super.onError(e);
                        HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity entity) {
                        dealCourseWareType(entity);
                    }
                });
    }

    /**
     * Types 2, 10 and 11 open at once and skip the questionnaire check; 1, 3, 4, 5 and every other
     * type go through getFeedbackQuestionnaire first.
     */
    private void dealCourseWareType(CourseWareInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", entity);
        String courseWareType = entity.getData().getCourseWareType();
        switch (courseWareType) {

            case "1":
                getFeedbackQuestionnaire(entity);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                getFeedbackQuestionnaire(entity);
                break;
            case "4":
                getFeedbackQuestionnaire(entity);
                break;
            case "5":
                getFeedbackQuestionnaire(entity);
                break;
            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(context, entity);
                break;
            default:

                // Unlisted types, such as 9 or media wares, also pass the questionnaire check
                // before noFeedbackTostartActivity opens them.
                getFeedbackQuestionnaire(entity);
                break;
        }

    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The child count comes from items, not list, so list must hold at least as many wares per
        // group or getRealChildView fails on the index.
        return items.get(groupPosition).items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // items must be set before the list asks for counts, or this throws on null.
        return items.size();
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
            convertView = inflater.inflate(R.layout.item_courselist_group, parent, false);
            holder.title = (RollTextView) convertView.findViewById(R.id.textTitle);
            holder.tv_courselist_course_number = (TextView) convertView.findViewById(R.id.tv_courselist_course_number);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(item.title);
        // Appends the lesson-unit suffix, so "12" shows as "12课时"; a null count shows as "null课时".
        holder.tv_courselist_course_number.setText(item.course_numbers + "课时");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable; taps are handled by the row's own click listener set in
        // getRealChildView.
        return true;
    }

    /**
     * Caches group row views in the row's tag so recycled rows skip the lookups.
     */
    private static class GroupHolder {
        TextView title;
        TextView tv_courselist_course_number;
    }

    /**
     * Holds the child row views looked up once per inflated row and reused on every later bind of
     * that row.
     */
    private static class ChildHolder {
        TextView tv_course_item_title;
        LinearLayout ll_course_item_container;
        TextView tv_course_item_realname;
        TextView tv_popularityCount;
        TextView iv_course_item_content;
        ImageView iv_course_item;
        ImageView iv_fg_photo;
        ImageView ic_videoico;
        TextView tv_new_item_livetime;
        TextView tv_new_item_startState;
        ImageView iv_live_rate;

        FrameLayout fl_live_rate_container;
        DonutProgress donut_progress;
    }

    /**
     * Display values for one ware row, filled by the caller; cover and photo are paths appended to
     * the base URL and the CDN prefix.
     */
    public static class ChildItem {
        public String tv_course_item_title;
        public String iv_course_item_content;
        public String course_item_realname;
        public String course_item_cover;
        public String course_item_photo;
        /**
         * Shown through string concatenation, so 0 displays as "0".
         */
        public int popularityCount;
    }

    public static class GroupItem {
        public String title;
        public String course_numbers;
        /**
         * Starts empty so a group without wares reports zero children.
         */
        public List<ChildItem> items = new ArrayList<>();
    }

    /**
     * Sizes the play-rate bar after layout; it keeps the holder and ware given when posted and
     * applies that ware's rate to the holder's views.
     */
    private class LiveRateRunnable implements Runnable {
        private final CenterWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
        private final ChildHolder holder;

        public LiveRateRunnable(CenterWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder) {
            this.courseWaresBean = courseWaresBean;
            this.holder = holder;
        }

        @Override
        public void run() {
            int livePlayRate = courseWaresBean.getLivePlayRate();
            // Rates up to 1 hide the bar with INVISIBLE, which keeps its space in the row; higher
            // rates show it.
            if (livePlayRate>1) {
                holder.fl_live_rate_container.setVisibility(View.VISIBLE);
                int width1 = holder.fl_live_rate_container.getWidth();
                // Width is the container width times rate/100, e.g. a 300 px container with rate
                // 40 gives a 120 px bar.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width1 * (livePlayRate / 100f)), FrameLayout.LayoutParams.MATCH_PARENT);
                holder.iv_live_rate.setLayoutParams(params);
            }else{
                holder.fl_live_rate_container.setVisibility(View.INVISIBLE);
            }

        }
    }
}
