/*
 * Builds an expandable two-level list of course groups and their courseware rows, and opens the
 * matching course screen when a row is tapped. Group and child titles come from the GroupItem
 * list, while each row's type label, colours, start time and teacher come from the parallel
 * ListBean list at the same group and child positions. A tap is debounced, then the courseware
 * detail is fetched and routed by dealCourseWareType. Live and default types first ask the server
 * for a feedback questionnaire, and then either show it or go straight on through
 * noFeedbackTostartActivity.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zaldarel.android.widget.AnimatedExpandableListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.List;

//TODO 横竖版视频课程的adapter
    public class VideoCourseHorListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {


    /**
     * The host Activity is used to inflate rows, read colours and drawables, show toasts and start
     * screens, and it is finished when a type "11" courseware is opened.
     */
    private final Activity context;
    private LayoutInflater inflater;
    /**
     * Group and child titles; the list view's group and child counts are taken from here.
     */
    private List<VideoCourseListAdapter.GroupItem> items;

    /**
     * Server courseware data indexed by the same group and child positions as items, so both lists
     * must have the same shape or getRealChildView goes out of bounds.
     */
    private List<CourseByIdWaresEntity.DataBean.ListBean> list;

    public VideoCourseHorListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the two references and does not refresh the list itself, so a caller must set
     * both before the list is drawn.
     */
    public void setData(List<VideoCourseListAdapter.GroupItem> items, List<CourseByIdWaresEntity.DataBean.ListBean> list) {
        this.items = items;
        this.list = list;
    }

    @Override
    public VideoCourseListAdapter.ChildItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they only stay valid while the data is not reordered.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        VideoCourseListAdapter.ChildItem item = getChild(groupPosition, childPosition);
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_video_coursetlist_hor_list, parent, false);
            holder.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
            holder.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
            holder.tv_video_teacher = (TextView) convertView.findViewById(R.id.tv_video_teacher);
            holder.iv_video_type = (ImageView) convertView.findViewById(R.id.iv_video_type);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Reads the server bean at the same positions as the title item from getChild, relying on
        // the two lists being parallel.
        CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean = list.get(groupPosition).getCourseWares().get(childPosition);
        String courseWareType = courseWaresBean.getCourseWareType();
        int livePercentAvg = courseWaresBean.getLivePercentAvg();
        int percentAvg = courseWaresBean.getPercentAvg();
        // Recycled rows may still carry the highlight colour from an ended live course, so the
        // time and teacher colours are reset before each bind.
        holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.textColor_666));
        holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.textColor_666));
        long timeStamp = courseWaresBean.getTimeStamp();
        long courseStartTime = courseWaresBean.getGmtCourseStartTimeStamp();
        // A missing server time of 0 falls back to the device clock for the comparisons below.
        if (timeStamp==0){
            timeStamp=System.currentTimeMillis();

        }
        long courseEndTime = courseWaresBean.getGmtCourseEndTimeStamp();
        // A zero end timestamp falls back to getGmtCourseEnd(), so a course with neither value set
        // compares against 0 and counts as ended.
        if (courseEndTime==0){
            courseEndTime=courseWaresBean.getGmtCourseEnd();
        }
        Log.i("Lan","课件类型: "+courseWareType);
        Log.i("Lan","课件名称: "+item.tv_course_item_title);
        Log.i("Lan","课件file: "+courseWaresBean.getSourceSuffix());

        // Types 1, 2, 3, 4, 5 and 11 are drawn as live courseware and get a live prefix; every
        // other type is classified by file suffix in the else branch.
        if (courseWareType.equals("1") || courseWareType.equals("2") || courseWareType.equals("3") || courseWareType.equals("4") || courseWareType.equals("5") || courseWareType.equals("11")) {
            holder.tv_video_title.setText("【直播】" + item.tv_course_item_title);
            // Sets the default live icon before the timing checks below may replace it.
            holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));
            // The course has not reached its end time yet, so the title gets the active colour and
            // the live icon.
            if (timeStamp < courseEndTime) {
                holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_269));
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));
            } else {
               String allowBackView= courseWaresBean.getAllowBackView();
               // Without a comma there is no second field to read a replay limit from, so the
               // ended course is greyed out entirely.
               if (TextUtils.isEmpty(allowBackView)||!allowBackView.contains(",")){
                   holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                   holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
                   holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
                   holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));
               }else {
                   // The limit of -1 keeps trailing empty fields, so a value that contains a comma
                   // always yields at least two elements and split[1] exists.
                   String[] split = allowBackView.split(",", -1);
                   if (split.length==0){
                       holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                       holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                   }else {
                       if (split[1]!=null) {
                           // Strips closing brackets, quotes and spaces from the second field, so
                           // a value ending in ,"" becomes an empty string.
                           split[1] = split[1].replace("]", "").replace("\"", "").trim();
                           long historyViewStart = 0l;
                           if (TextUtils.isEmpty(split[1])) {
                               // With no replay limit given, the cutoff is derived from the start
                               // time; for example a start of 1000 gives a cutoff of 1200.
                               historyViewStart = (long) (courseStartTime * 1.2);
                           } else {
                               historyViewStart = StringUtils.dateToStamp(split[1]);
                           }
                           // The current time is still before the course start, so the row keeps
                           // the normal viewable style.
                           if (timeStamp < courseStartTime) {
                               holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                               holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                           } else if (timeStamp > historyViewStart) {
                               holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                               holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
                               holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
                               holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));
                           } else {
                               holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                               holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                           }
                       }
                   }
               }
            }
        } else {
            //非直播课根据课件路径的后缀名来判断ppt,word,pic,视频

            if (courseWaresBean.getSourceSuffix() == null || courseWaresBean.getSourceSuffix().equals("")) {
                // A null or empty suffix is shown as video.
                holder.tv_video_title.setText("【视频】" + item.tv_course_item_title);
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_video2));
            } else {
                // Suffix matching is exact and case-sensitive, so "mp3" is audio but "MP3" falls
                // through to the document branch.
                if ("mp3".equals(courseWaresBean.getSourceSuffix())) {
                    holder.tv_video_title.setText("【音频】" + item.tv_course_item_title);
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_mp32));
                } else if ("flv".equals(courseWaresBean.getSourceSuffix()) || "mp4".equals(courseWaresBean.getSourceSuffix()) || "avi".equals(courseWaresBean.getSourceSuffix()) || "swf".equals(courseWaresBean.getSourceSuffix()) || "mov".equals(courseWaresBean.getSourceSuffix()) || "wmv".equals(courseWaresBean.getSourceSuffix())
                        || "mpg".equals(courseWaresBean.getSourceSuffix()) || "rmvb".equals(courseWaresBean.getSourceSuffix())) {
                    holder.tv_video_title.setText("【视频】" + item.tv_course_item_title);
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_video2));
                } else {
                    // Any suffix not in the lists above, such as "pdf" or "MP4", is shown as a
                    // document.
                    holder.tv_video_title.setText("【文档】" + item.tv_course_item_title);
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_doc2));
                }
            }
            // Non-live rows always use the mid grey colour for all three texts, whatever a
            // recycled row held before.
            holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_666));
            holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.textColor_666));
            holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.textColor_666));
        }
        // The start time is always shown formatted as yyyy-MM-dd HH:mm, including for non-live
        // courseware.
        holder.tv_video_time.setText("" +DateTimeUtils.format(courseWaresBean.getGmtCourseStartTimeStamp(), "yyyy-MM-dd HH:mm"));
        holder.tv_video_teacher.setText(courseWaresBean.getRealName());

        //TODO 课程条目点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within the debounce window are dropped before any network request is made.
                if (isFastClick()) return;
                // Each row's listener captures its own bean, so the fetched id is the one for the
                // row that was bound, even after the view is recycled.
                getCourseWareDetail(courseWaresBean.getCourseWareId());

            }
        });

        return convertView;
    }
    // 两次点击按钮之间的点击间隔不能少于1500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime;

    /**
     * lastClickTime is shared by every row of this adapter and only moves on accepted taps; for
     * example, with an accepted tap at 10000 ms, a tap at 11200 is rejected (1200 < 1500) and a
     * tap at 11600 is accepted.
     */
    public synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 获取调查问卷
     *
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        // Asks the server whether a questionnaire is pending for this courseware, sending the id
        // as a query parameter and the project id as a header.
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure nothing opens and the user is told.
                        HttpLog.e("###############　ApiException message: "+e.getCode());
                        ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity entity) {
                        LLog.w("response: "+entity);
                        // State "1" means a questionnaire is pending; any other state opens the
                        // course directly.
                        if (entity.getData().getState().equals("1")) {
                            // When the pending questionnaire belongs to this same courseware, it
                            // is skipped and the course opens directly.
                            if(courseDetailEntity.getData().getCourseWareId()==entity.getData().getCourseWareId()){
                                noFeedbackTostartActivity(courseDetailEntity);
                            }else {
                                // Otherwise the questionnaire screen is opened with both the
                                // questionnaire and the course detail, so it can carry on to the
                                // course afterwards.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", entity);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(context,LivePreFeedbackQuestionnaireActivity.class,bundle,false);
                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    /**
     * Opens the course screen for a courseware type, passing the detail entity under
     * "courseDetailEntity"; types 1, 3, 4 and 5 go to the live screen, 2 and 10 to their own
     * screens, and 9 through AppTools.GoToWdk.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", entity);
        switch (entity.getData().getCourseWareType()) {
            case "5":
                //TODO 连麦直播课
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                //TODO 做个小情话
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);
                break;
            case "10":
                //TODO 图文课
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);
                break;
            case "9":
                //TODO 维度课
                AppTools.GoToWdk(context, bundle, true);
                break;
            case "1":
                //TODO 真人直播课,(双师直播课和公开直播课)
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "3":
                //TODO 真人直播课,(双师直播课和公开直播课)
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "4":
                //TODO 真人直播课,(双师直播课和公开直播课)
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            default:
                //TODO 单纯的录播课
                switch (String.valueOf(entity.getData().getSourceSuffix())) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    // Only "mp3" opens the audio screen.
                    case "mp3":
                        AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, true);
                        break;
                    default:
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                }
                break;
        }
    }

    private void getCourseWareDetail(int courseWareId) {
        // Fetches the full courseware detail with both the id and the project id as query
        // parameters; ExSimpleCallBack is given the Activity, and onError runs its handling before
        // logging the message.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(context) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: "+e.getMessage());
                    }

                    @Override
                    public void onSuccess(final CourseWareInfoEntity courseWareInfoEntity) {
                        // The detail entity, not the list bean, decides which screen opens next.
                        dealCourseWareType(courseWareInfoEntity);
                    }
                });
    }

    /**
     * First routing step after a tap: types 2 and 10 open directly, type 11 opens the two-teacher
     * screen, and live types 1, 3, 4, 5 and every other type first go through the questionnaire
     * check.
     */
    private void dealCourseWareType(CourseWareInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", entity);
        switch (entity.getData().getCourseWareType()) {
            case "5":
                //TODO 连麦直播课
                getFeedbackQuestionnaire(entity);
                break;
            case "2":
                //TODO 做个小情话
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);
                break;
            case "10":
                //TODO 图文课
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                //TODO 双师课
                DoubleTeacherActivity.startToActivity(context,entity);
                if(context instanceof Activity){
                    context.finish();
                }
                break;
            case "1":
                //TODO 真人直播课,(双师直播课和公开直播课)
                getFeedbackQuestionnaire(entity);
                break;
            case "3":
                //TODO 真人直播课,(双师直播课和公开直播课)
                getFeedbackQuestionnaire(entity);
                break;
            case "4":
                //TODO 真人直播课,(双师直播课和公开直播课)
                getFeedbackQuestionnaire(entity);
                break;
            default:
                // Unlisted types, including recorded video and audio, also go through the
                // questionnaire request before noFeedbackTostartActivity picks a screen by suffix.
                getFeedbackQuestionnaire(entity);
                break;
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Counts come from items, not from list, which is why the two must match in shape.
        return items.get(groupPosition).items.size();
    }

    @Override
    public VideoCourseListAdapter.GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        VideoCourseListAdapter.GroupItem item = getGroup(groupPosition);
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_video_courselist_group, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.iv_video_title_right = (ImageView) convertView.findViewById(R.id.iv_video_title_right);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(item.title);
        // Group titles are always drawn white.
        holder.title.setTextColor(context.getResources().getColor(R.color.color_white));
        // The arrow drawable follows the expanded state: down when open, right when collapsed.
        if (isExpanded) {
            holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_down));
        } else {
            holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_right));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Declares stable ids even though ids are positions, so they only hold while the data
        // keeps its order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders are stored in each row view's tag so recycled views skip the findViewById lookups.
     */
    private static class GroupHolder {
        TextView title;
        ImageView iv_video_title_right;
        TextView tv_courselist_course_number;
    }

    private static class ChildHolder {
        TextView tv_video_title, tv_video_time, tv_video_teacher;
        ImageView iv_video_type;

    }

    /**
     * Returns the same server list reference given to setData.
     */
    public List<CourseByIdWaresEntity.DataBean.ListBean> getData(){
        return list;
    }

}
