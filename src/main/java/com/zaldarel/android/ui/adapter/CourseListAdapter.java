/*
 * Feeds an expandable list of course directories, each group a directory and each child one course
 * ware, and starts the matching course screen when a child row is tapped. getGroupView and
 * getChildView bind recycled rows through holder objects stored in each view's tag; child rows
 * show progress bars, a status badge, a cover image and a play length that depend on the ware's
 * type string. A tap passes through isFastClick, then getCourseWareDetail fetches full details,
 * dealCourseWareType routes by type, and most types first ask getFeedbackQuestionnaire whether a
 * questionnaire screen must come before the course screen chosen by noFeedbackTostartActivity. The
 * list set by setData and the last-click time are the only state shared across these calls.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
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
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.TimeUtils;
import com.zaldarel.android.widget.RollTextView;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ExpandableListAdapter directly, so every interface method is written out here.
 */
public class CourseListAdapter implements ExpandableListAdapter {
    /**
     * Used for inflating, resources, image loading, toasts and starting every course and
     * questionnaire screen.
     */
    private final Activity context;
    private LayoutInflater inflater;
    /**
     * Groups are taken from this list by position; it starts empty so counts are 0 before setData
     * runs.
     */
    private List<CourseByIdWaresEntity.DataBean.ListBean> list;
    /**
     * Holds the time of the last accepted click; isFastClick measures from it.
     */
    private long lastClickTime;

    public CourseListAdapter(Activity context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and notifies no observer, so the list view must be
     * refreshed separately; a null list would make getGroupCount throw.
     */
    public void setData(List<CourseByIdWaresEntity.DataBean.ListBean> list) {
        this.list = list;
    }

    /**
     * Observers are not stored, so this adapter never sends change events itself.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A directory whose course ware list is null or empty gives a group with no children.
        return list.get(groupPosition).getCourseWares() == null ? 0 : list.get(groupPosition).getCourseWares().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * Assumes the group has a non-null course ware list, since children are only requested when
     * getChildrenCount returned more than zero.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getCourseWares().get(childPosition);
    }

    /**
     * Ids are positions, so a group's id changes when the list order changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        final CourseByIdWaresEntity.DataBean.ListBean bean = list.get(groupPosition);
        final GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_courselist_group, parent, false);
            holder.title = (RollTextView) convertView.findViewById(R.id.textTitle);
            holder.tv_courselist_course_number = (TextView) convertView.findViewById(R.id.tv_courselist_course_number);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(bean.getDirectoryName());
        // The lesson count is joined to a fixed text suffix by string concatenation.
        holder.tv_courselist_course_number.setText(bean.getCourseWareCount()+"课时");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        // Resolves the same course ware as courseWaresBean further down; both names are used for
        // reading fields.
        final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean bean = list.get(groupPosition).getCourseWares().get(childPosition);
        View convertView1;
        // A fresh row is inflated and all its views cached in a ChildHolder; a recycled row gives
        // back its holder from the tag.
        if (convertView == null) {
            convertView1 = inflater.inflate(R.layout.item_coursetlist_list, parent, false);
            holder = new ChildHolder();

            holder.tv_course_item_title = (RollTextView) convertView1.findViewById(R.id.tv_course_item_title);
            holder.tv_play_length = (TextView) convertView1.findViewById(R.id.Tv_play_length);
            holder.ll_course_item_container = (LinearLayout) convertView1.findViewById(R.id.ll_course_item_container);
            holder.donut_progress = (DonutProgress) convertView1.findViewById(R.id.donut_progress);
            holder.iv_course_item_content = (TextView) convertView1.findViewById(R.id.iv_course_item_content);
            holder.tv_course_item_realname = (TextView) convertView1.findViewById(R.id.tv_course_item_realname);
            holder.ic_videoico = (ImageView) convertView1.findViewById(R.id.ic_videoico);
            holder.tv_new_item_startState = (TextView) convertView1.findViewById(R.id.tv_new_item_startState);
            holder.tv_new_item_livetime = (TextView) convertView1.findViewById(R.id.tv_new_item_livetime);
            holder.iv_course_item = (ImageView) convertView1.findViewById(R.id.iv_course_item);
            holder.iv_live_rate = (ImageView) convertView1.findViewById(R.id.iv_live_rate);
            holder.iv_record_rate = (ImageView) convertView1.findViewById(R.id.iv_record_rate);
            holder.iv_learnning_rate = (ImageView) convertView1.findViewById(R.id.iv_learnning_rate);
            holder.fl_live_rate_container = (LinearLayout) convertView1.findViewById(R.id.fl_live_rate_container);
            holder.fl_learnning_rate = (FrameLayout) convertView1.findViewById(R.id.fl_learnning_rate);
            holder.fl_live_rate = (FrameLayout) convertView1.findViewById(R.id.fl_live_rate);
            holder.fl_record_progress = (FrameLayout) convertView1.findViewById(R.id.fl_record_progress);
            holder.tv_courselist_live_rate = (TextView) convertView1.findViewById(R.id.tv_courselist_live_rate);
            holder.tv_courselist_record_rate = (TextView) convertView1.findViewById(R.id.tv_courselist_record_rate);
            holder.ll_donut_progress = (LinearLayout) convertView1.findViewById(R.id.ll_donut_progress);
            holder.ll_learnning_progress = (LinearLayout) convertView1.findViewById(R.id.ll_learnning_progress);
            holder.tv_courselist_learnning_rate = (TextView) convertView1.findViewById(R.id.tv_courselist_learnning_rate);
            holder.line_courselist = convertView1.findViewById(R.id.line_courselist);
            convertView1.setTag(holder);
        } else {
            convertView1 = convertView;
            holder = (ChildHolder) convertView1.getTag();
        }
        // The first row of each group hides the divider view.
        if (childPosition == 0) {
            holder.line_courselist.setVisibility(View.INVISIBLE);
        } else if(childPosition ==list.get(groupPosition).getCourseWares().size()){
            holder.line_courselist.setVisibility(View.INVISIBLE);
        } else {
            holder.line_courselist.setVisibility(View.VISIBLE);
        }

        final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean = list.get(groupPosition).getCourseWares().get(childPosition);


        String courseWareType = courseWaresBean.getCourseWareType();
        int livePercentAvg =  courseWaresBean.getLivePercentAvg();
        int percentAvg =  courseWaresBean.getPercentAvg();


        //直播显示两个，非直播显示一个
        if (courseWareType.equals("1") || courseWareType.equals("2") || courseWareType.equals("3") || courseWareType.equals("4") || courseWareType.equals("5") ) {
            holder. ll_learnning_progress.setVisibility(View.GONE);
            //直播进度
            if (livePercentAvg < 1) {
                holder.fl_live_rate_container.setVisibility(View.GONE);
            }else{
                if (livePercentAvg > 100) {
                    livePercentAvg = 100;
                }

                holder.tv_courselist_live_rate.setText(livePercentAvg + "%");
                // The bar width is set in a posted runnable because the frame's width is only
                // known after layout has run.
                holder.fl_live_rate.post(new LiveRateRunnable1( courseWaresBean,  holder,  livePercentAvg));
                holder.fl_live_rate_container.setVisibility(View.VISIBLE);
            }
            //录播进度
            if (percentAvg < 1) {
                holder.ll_donut_progress.setVisibility(View.GONE);
            }else{
                if (percentAvg > 100) {
                    percentAvg =100;
                }
                holder.fl_record_progress.post(new LiveRateRunnable2(  courseWaresBean,  holder,  percentAvg));
                holder.tv_courselist_record_rate.setText(percentAvg+ "%");
                holder.ll_donut_progress.setVisibility(View.VISIBLE);
            }

        } else {
            holder.ll_learnning_progress.setVisibility(View.GONE);
            //学习进度
            if (percentAvg < 1) {
                holder.ll_donut_progress.setVisibility(View.GONE);
            }else{
                if (percentAvg > 100) {
                    percentAvg =100;
                }
                 // Copies the clamped value into a final local before handing it to the runnable.
                 final  int finalPercentAvg = percentAvg;
                holder.fl_learnning_rate.post(new LiveRateRunnable3(  courseWaresBean,  holder, finalPercentAvg));
                holder.tv_courselist_learnning_rate.setText(percentAvg+ "%");

                holder. ll_learnning_progress.setVisibility(View.VISIBLE);

            }

            holder.fl_live_rate_container.setVisibility(View.GONE);
            holder. ll_donut_progress.setVisibility(View.GONE);

        }


        holder.tv_course_item_title.setText(bean.getCourseWareName());
        holder.iv_course_item_content.setText(bean.getIntroduce());
        holder.tv_course_item_realname.setText(bean.getRealName());

        // Types 11 and 1 to 5 get a status badge; all other types hide it.
        if (courseWareType.equals("11")||
                        courseWareType.equals("1")||
                        courseWareType.equals("2") ||
                        courseWareType.equals("3")||
                        courseWareType.equals("4")||
                        courseWareType.equals("5")) {
            holder.tv_new_item_startState.setVisibility(View.VISIBLE);
            long timeMillis0 = courseWaresBean.getTimeStamp();
            long gmtCourseStart = courseWaresBean.getGmtCourseStartTimeStamp();

            // A missing server timestamp (0) falls back to the device clock for the comparisons
            // below.
            if (timeMillis0==0){
                long timeMillis1 = System.currentTimeMillis();
                timeMillis0=timeMillis1;
            }
            long gmtCourseEnd = courseWaresBean.getGmtCourseEndTimeStamp();
            // If the end timestamp is 0 the value from getGmtCourseEnd is used instead.
            if (gmtCourseEnd==0) {
                gmtCourseEnd= courseWaresBean.getGmtCourseEnd();
            }
            // Before the end time the badge uses ic_live_icon2; afterwards the replay window in
            // allowBackView decides.
            if (timeMillis0 < gmtCourseEnd) {
                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_icon2));

            } else {
                String allowBackView =bean .getAllowBackView();
                // A value with no comma gives no replay window and keeps the ic_live_icon2 badge.
                if (TextUtils.isEmpty(allowBackView)||!allowBackView.contains(",")) {
                    holder .tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_icon2));
                }else {
                    String[] split = allowBackView.split(",");
                    // An array of length 0 comes back only when the text is made solely of commas,
                    // e.g. ",", and then the review badge is shown.
                    if (split.length==0){
                        holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_iconn_review));
                    }else {
                        // The second comma-separated part is the replay end; brackets and double
                        // quotes are stripped, so a part like "T"] becomes T before parsing.
                        String ss1 = split.length > 1 ? split[1] : "";

                        if (ss1!=null) {
                            ss1=ss1 .replace("]", "").replace("\"", "").trim();
                            long timeStamp;
                            if (!TextUtils.isEmpty(ss1)) {
                                timeStamp = StringUtils.dateToStamp(ss1);
                            }else{
                                // With no replay end given, the end is taken as 1.2 times the
                                // start timestamp, e.g. a start of 1000 gives 1200.
                                double d = gmtCourseStart;
                                d=d*1.2;
                                timeStamp = (long)d;
                            }

                            // Before the start, or after the replay end, the badge is
                            // ic_live_icon2; between them it is ic_live_iconn_review2.
                            if (timeMillis0 < gmtCourseStart) {
                                holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_icon2));
                            } else {
                                if (timeMillis0 > timeStamp) {
                                    holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_icon2));
                                } else {
                                    holder.tv_new_item_startState.setBackground(context.getResources().getDrawable(R.drawable.ic_live_iconn_review2));
                                }
                            }
                        }
                    }
                }
            }

        } else {
            holder.tv_new_item_startState.setVisibility(View.GONE);
        }

        // The cover path is appended to the configured base URL, cached in memory and on disk, and
        // shows a default image while loading.
        GlideUtils.load(context, AppConstant.getBaseUrl(context)+bean.getCover()).dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_course_default1).into(holder.iv_course_item);
        // Both play-length views are hidden first so a recycled row only shows them when the check
        // below passes.
        holder.ic_videoico.setVisibility(View.GONE);
        holder.tv_play_length.setVisibility(View.GONE);
        // Only types 0 and 6 to 9 with a non-empty suffix in the listed media formats show a play
        // length and the video icon.
        if (!TextUtils.isEmpty(courseWaresBean.getSourceSuffix()) && (courseWareType.equals("0") || courseWareType.equals("6") || courseWareType.equals("7") || courseWareType.equals("8") || courseWareType.equals("9")))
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
                    try {
                        // The first two parts of the converted play length are shown as "a:b"; a
                        // conversion failure leaves the text empty but the views still become
                        // visible.
                        String[] time = TimeUtils.getTime(courseWaresBean.getPlayLength());
                        holder.tv_play_length.setText(String.format("%s:%s", time[0], time[1]));
                    } catch (Exception e) {
                        holder.tv_play_length.setText("");
                        Log.e("Exception", e.getMessage() + " =");
                    }
                    holder.tv_play_length.setVisibility(View.VISIBLE);
                    holder.ic_videoico.setVisibility(View.VISIBLE);
                    break;
            }
        // A new listener is set on every bind, so the tap always uses the course ware currently
        // shown in the row.
        convertView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                getCourseWareDetail(courseWaresBean.getCourseWareId());
            }
        });
        return convertView1;
    }

    /**
     * Returns true for a click less than 1500 ms after the last accepted one; a rejected click
     * does not move lastClickTime, e.g. clicks at 1000, 2000 and 2600 give false, true, false.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Asks the server for a questionnaire; state "1" with a different courseWareId opens the
     * questionnaire screen with both entities, while any other state, or a matching id, goes
     * straight to the course screen.
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14").execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
                // On failure the user only sees a toast and no course screen is opened.
                ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                // Throws if the response carries no data or no state, since both are read without
                // checks.
                if (response.getData().getState().equals("1")) {
                    if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                        noFeedbackTostartActivity(courseDetailEntity);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("feedEntity", response);
                    bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                    AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class, bundle, false);

                } else {
                    noFeedbackTostartActivity(courseDetailEntity);
                }
            }
        });
    }

    /**
     * Sends both ids in a PUT JSON body with projectid as a request parameter, and on success
     * re-checks the questionnaire via feedbackQuestionnaire2.
     */
    protected void activeQuestionnaire(final CourseWareInfoEntity courseDetailEntity, FeedbackQuestionnaireEntity response) {
        EasyHttp.put("/api/common/activeQuestionnaire")
                .json("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .json("questionnaireId", response.getData().getQuestionnaireId() + "")
                .params("projectid", "38")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String o) {
                        LLog.w("setUserInfo  response: " + o);
                        feedbackQuestionnaire2(courseDetailEntity);
                    }
                });
    }

    /**
     * Same request as getFeedbackQuestionnaire, but it never opens a course screen: a matching
     * courseWareId ends here and only state "1" opens the questionnaire screen.
     */
    protected void feedbackQuestionnaire2(final CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14").execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
                ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);

                // The id check runs before the state check, the reverse of the order in
                // getFeedbackQuestionnaire.
                if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                    return;
                }
                if (response.getData().getState().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("feedEntity", response);
                    bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                    AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class, bundle, false);

                }
            }
        });
    }

    /**
     * Chooses the screen for a course ware once no questionnaire has to be shown. Live types 1, 3,
     * 4 and 5 share one screen. Unlisted types are routed by file suffix, and a null suffix takes
     * the default route of the inner switch.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "4":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "5":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(context, courseDetailEntity);
                break;
            default:
                // An empty or null suffix is mapped to "" so the switch reaches its default and
                // AppTools.GoToWdk is used.
                switch (TextUtils.isEmpty(courseDetailEntity.getData().getSourceSuffix()) ? "" : courseDetailEntity.getData().getSourceSuffix()) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
                    // mp3 opens the audio screen here, while the list row groups it with the video
                    // formats.
                    case "mp3":
                        AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, false);
                        break;
                    default:
                        AppTools.GoToWdk(context, bundle, false);
                        break;
                }
                break;
        }
    }

    /**
     * Fetches full details for the tapped course ware; ExSimpleCallBack is given the activity, and
     * onError calls its handling first before logging.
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
                    public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                        // Routing happens only after a successful response, so a failed request
                        // opens nothing.
                        dealCourseWareType(courseWareInfoEntity);
                    }
                });
    }

    /**
     * Types 2, 10 and 11 open their screens at once; every other type, including unlisted ones,
     * goes through getFeedbackQuestionnaire first.
     */
    private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        // The bundle is only read by the type 2 and type 10 branches.
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "4":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "5":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                // Type 11 hands the entity to DoubleTeacherActivity's own starter instead of a
                // bundle.
                DoubleTeacherActivity.startToActivity(context, courseDetailEntity);
                break;
            default:
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Reports non-empty even when the list holds no groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Returns 0 for every pair instead of combining the ids from getGroupId and getChildId.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Public-field model of a group row with its title, course count text and child items.
     */
    public static class GroupItem {
        public String title;
        public String course_numbers;
        public List<ChildItem> items = new ArrayList<ChildItem>();

    }

    /**
     * Public-field model of one child row's texts, images and counts.
     */
    public static class ChildItem {
        public String tv_course_item_title;
        public String iv_course_item_content;
        public String course_item_realname;
        public String course_item_photo;
        public String course_item_cover;
        public int childNums;
        public int popularityCount;

    }

    /**
     * Caches every view of a child row so rebinding a recycled row needs no lookups; the runnables
     * also read their frame and bar views from it.
     */
    private static class ChildHolder {
        RollTextView tv_course_item_title;
        TextView iv_course_item_content;
        TextView tv_course_item_realname;
        LinearLayout ll_course_item_container;
        DonutProgress donut_progress;
        ImageView iv_course_item,  ic_videoico;
        TextView tv_play_length, tv_new_item_startState, tv_new_item_livetime, tv_courselist_live_rate, tv_courselist_record_rate;
        ImageView iv_live_rate, iv_record_rate, iv_learnning_rate;
        FrameLayout fl_live_rate, fl_record_progress, fl_learnning_rate;
        LinearLayout fl_live_rate_container, ll_donut_progress, ll_learnning_progress;
        TextView tv_courselist_learnning_rate;
        View line_courselist;
    }

    /**
     * Caches the title and lesson-count views of a group row.
     */
    private static class GroupHolder {
        TextView title;
        TextView tv_courselist_course_number;
    }

    /**
     * Sizes the learning-progress bar to the clamped percentage of its frame's width once the
     * frame is laid out.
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
            int width = holder.fl_learnning_rate.getWidth();
            // Width is frame width times percent over 100, truncated, e.g. 300 px at 45 gives 135
            // px; the bar fills the frame's height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width * (percentAvg / 100.0f)), FrameLayout.LayoutParams.MATCH_PARENT);
            holder.iv_learnning_rate.setLayoutParams(layoutParams);

        }
    }

    /**
     * Sizes the recorded-progress bar inside fl_record_progress the same way as the other bar
     * runnables.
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
            // A frame not yet measured reports width 0, which gives a zero-width bar.
            int width = holder.fl_record_progress .getWidth();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( (int)(width*(percentAvg/100.0f)), FrameLayout.LayoutParams.MATCH_PARENT);
            holder.iv_record_rate.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sizes the live-progress bar inside fl_live_rate from the clamped live percentage.
     */
    private class LiveRateRunnable1 implements Runnable {
        private final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
        private final ChildHolder holder;
        private final int percentAvg;

        public LiveRateRunnable1(CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder, int percentAvg) {

            this.courseWaresBean = courseWaresBean;
            this.holder = holder;
            this.percentAvg = percentAvg;
        }

        @Override
        public void run() {
            // The width is kept as a float before scaling, e.g. 250 px at 100 percent gives 250 px
            // after the int cast.
            float width =   holder.fl_live_rate.getWidth();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(     (int) (width* (percentAvg/100.0f)), FrameLayout.LayoutParams.MATCH_PARENT);
            holder.iv_live_rate.setLayoutParams(layoutParams);
        }
    }

}
