/*
 * Lists the user's collected course projects in a RecyclerView. Each row shows the course name,
 * introduction, lesson count and a cover image, and tapping a row opens PayCourseActivity with the
 * course id and type. The adapter also holds a request chain. getCourseWareDetail fetches
 * course-ware info and passes it to checkUserViewRight. That check opens the pay page when viewing
 * is refused, and otherwise passes the info to dealCourseWareType. That method either opens a page
 * by type or first calls getFeedbackQuestionnaire, which chooses between the questionnaire page
 * and noFeedbackTostartActivity. isFastClick gives a 1500 ms click guard through the shared
 * lastClickTime.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CourseProjectEntity;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.DoubleTeacherActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.LivePreFeedbackQuestionnaireActivity;
import com.zaldarel.android.ui.activity.PayCourseActivity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.List;

/**
 * 我的收藏 课程项目适配器
 */
public class CollectProjectAdapter extends RecyclerView.Adapter<CollectProjectAdapter.ViewHolder> {
    /**
     * The Activity is used for inflating, image loading, toasts and starting every target page.
     */
    private final Activity context;
    private LayoutInflater inflater;
    /**
     * Stored by reference, not copied. Null is treated as an empty list by getItemCount.
     */
    private List<CourseProjectEntity.DataBean> data;
    /**
     * Time in milliseconds of the last click that isFastClick accepted. It starts at 0, so the
     * first call always passes.
     */
    private long lastClickTime;

    public CollectProjectAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws every row. Passing null shows no rows.
     */
    public void setData(List<CourseProjectEntity.DataBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the parent's layout params apply while
        // RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_collect_project, viewGroup, false);
        return new CollectProjectAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both text views are made visible on every bind, so a recycled holder always shows them
        // whatever state it was left in.
        holder.mIvCourseItemCount.setVisibility(View.VISIBLE);
        holder.mIvCourseItemIntroduce.setVisibility(View.VISIBLE);
        String detail = data.get(position).getDetail();
        if (!TextUtils.isEmpty(detail)) {
            StringUtils.StripHT(detail);
        }
        holder.mTvCourseItemTitle.setText(data.get(position).getCourseName());
        holder.mIvCourseItemIntroduce.setText(data.get(position).getIntroduce());
        // Formats the lesson count with the "课时" suffix. For example, a count of 12 gives "12课时".
        holder.mIvCourseItemCount.setText(String.format("%d课时", data.get(position).getCourseWareCount()));
        // The cover URL is the base URL joined with the item's relative cover path. The
        // placeholder shows until loading finishes, and centerCrop fills the image view.
        GlideUtils.load(context, AppConstant.BASE_URL + data.get(position).getCover())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_course_default1)
                .into(holder.mIvCourseItem);
        // A new listener is set on every bind. It captures the bind-time position and reads the
        // item from the current list only when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("courseid", data.get(position).getCourseId());
                bundle.putString("courseType", data.get(position).getCourseType());
                AppTools.startForwardActivity(context, PayCourseActivity.class, bundle, false);
            }
        });
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change whenever rows move.
        return i;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Fields are package-private so the generated binding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvNewItemStartState;
        TextView mTvCourseItemTitle;
        ImageView mIvCourseItem;
        TextView mIvCourseItemIntroduce;
        TextView mIvCourseItemCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @param courseWareId courseWareId
     */
    private void getCourseWareDetail(int courseWareId) {
        // Requests course-ware info by id, sent as a string parameter. On success the result goes
        // straight on to checkUserViewRight. Errors are handled by ExSimpleCallBack first and then
        // logged.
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
                    public void onSuccess(CourseWareInfoEntity entity) {
                        checkUserViewRight(entity);
                    }
                });
    }

    /**
     * 按课件类型跳转
     *
     * @param courseDetailEntity courseDetailEntity
     */
    private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity) {
        // The whole entity travels as a Serializable, so the target page receives all the
        // course-ware fields.
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        // Type codes "1", "3", "4", "5" and any unknown code go through the questionnaire check.
        // "2" and "10" open their pages directly, and "11" uses DoubleTeacherActivity's own
        // starter.
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                //跳转到课前问卷页面
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                //跳转到课前问卷页面
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "4":
                //跳转到课前问卷页面
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "5":
                //跳转到课前问卷页面
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(context, courseDetailEntity);
                break;
            default:
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
        }
    }

    /**
     * 防止两次点击调到两次
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;

    /**
     * Returns true when called within 1500 ms of the last accepted call. Only accepted calls move
     * lastClickTime, so rapid taps do not extend the window. For example, with a call accepted at
     * 10000, a call at 11000 returns true (1000 < 1500). A call at 11600 then returns false and
     * becomes the new stamp. The method is synchronized so concurrent callers read and write
     * lastClickTime consistently.
     */
    public synchronized boolean isFastClick() {
        //当前时间
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }


    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        // Asks for the questionnaire tied to this course-ware id. A failure only logs the error
        // code and shows a retry toast, so no page opens.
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
                    public void onSuccess(FeedbackQuestionnaireEntity feedbackQuestionnaireEntity) {

                        LLog.w("response: " + feedbackQuestionnaireEntity);
                        // When the state is "1" and the returned course-ware id differs from this
                        // one, the questionnaire page opens with both entities. When the ids
                        // match, or the state is anything else, the course page opens directly.
                        if (feedbackQuestionnaireEntity.getData().getState().equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == feedbackQuestionnaireEntity.getData().getCourseWareId()
                            ) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", feedbackQuestionnaireEntity);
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
     * 无问卷
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity1) {
        // Uses the same type codes as dealCourseWareType, but here "1", "3", "4" and "5" open
        // Live2CourseActivity. Unknown codes fall back to choosing by source suffix.
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity1);
        switch (courseDetailEntity1.getData().getCourseWareType()) {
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
                DoubleTeacherActivity.startToActivity(context, courseDetailEntity1);
                break;
            default:
                // 其他类型按资源后缀选择页面
                switch (String.valueOf(courseDetailEntity1.getData().getSourceSuffix())) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "rmvb":
                    case "mpg":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;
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
     * 课程鉴权
     *
     * @param courseDetailEntity courseDetailEntity
     */
    protected void checkUserViewRight(final CourseWareInfoEntity courseDetailEntity) {
        // Checks whether the user may view this course-ware, sending both ids as strings. Errors
        // are only logged, so a failed check leaves the user on the current screen.
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .params("courseId", courseDetailEntity.getData().getCourseId() + "")
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity rightEntity) {
                        LLog.w("rightEntity:   " + rightEntity);
                        // When the right is refused, only the course id goes to the pay page. When
                        // it is granted, routing continues by course-ware type.
                        if (!rightEntity.getData().isCheckViewRight()) {
                            LLog.w("跳转到支付页面:  ");
                            Bundle bundle = new Bundle();
                            bundle.putInt("courseid", courseDetailEntity.getData().getCourseId());
                            AppTools.startForwardActivity(context, PayCourseActivity.class, bundle, false);
                        } else {
                            dealCourseWareType(courseDetailEntity);
                        }
                    }

                });
    }
}
