/*
 * Shows the user's courseware as rows of name and cover image, and opens a course screen when a
 * row is tapped. A tap fetches the courseware details by id. dealCourseWareType then routes on the
 * courseware type string: types "2", "10" and "11" open their screen at once, and every other type
 * first asks for a feedback questionnaire. Depending on the questionnaire's state and courseware
 * id, that step shows the questionnaire screen or calls noFeedbackTostartActivity, which picks a
 * screen by type and then by file suffix. Each screen receives the detail entity in a Bundle under
 * "courseDetailEntity". activeQuestionnaire and feedbackQuestionnaire2 form a separate chain: a
 * PUT, then a questionnaire lookup that never opens the course itself.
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

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.MyCourseWaresEntity;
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
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

/**
 * Row count and row contents both come from dataList.getList(), read fresh on every call, so any
 * change to that list must be reported to the adapter before rows are rebound.
 */
public class RcvMyCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as an Activity, not a plain Context, because it is used to start screens and show
     * toasts from the network callbacks after a tap.
     */
    private Activity mContext;
    private final MyCourseWaresEntity.DataBean dataList;


    public RcvMyCoursesAdapter(Activity context, MyCourseWaresEntity.DataBean dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only to supply layout params; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_courseselection_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_new_item_courseName.setText(dataList.getList().get(position).getCourseWareName());
        // The cover field is a path relative to the app's base URL, so the two are joined here; a
        // failed load shows ic_course_default1 and no fade animation runs.
        GlideUtils.load(mContext, AppConstant.getBaseUrl(mContext) + dataList.getList().get(position).getCover())
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.ic_course_default1)
                .into(viewHolder.iv_new_item_cover);


        // The listener captures the position from bind time, so a tap reads whatever entry sits at
        // that index in the list when it fires.
        viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCourseWareDetail(dataList.getList().get(position).getCourseWareId());
            }
        });


    }


    /**
     * The id travels as a string query parameter together with projectid 14; only a successful
     * response moves on to routing, while errors go to the base callback and the log.
     */
    private void getCourseWareDetail(int courseWareId) {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(mContext) {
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
     * The bundle built here is used only by types "2" and "10"; every other path builds its own.
     * For example, type "7" matches no case, so it falls to default and goes through the
     * questionnaire check like "1", "3", "4" and "5".
     */
    private void dealCourseWareType(CourseWareInfoEntity response) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", response);
        // Java's String switch throws NullPointerException if the type is null.
        switch (response.getData().getCourseWareType()) {

            case "1":
                getFeedbackQuestionnaire(response);
                break;

            case "3":
                getFeedbackQuestionnaire(response);
                break;

            case "4":
                getFeedbackQuestionnaire(response);
                break;

            case "5":
                getFeedbackQuestionnaire(response);
                break;

            //专题/微课
            case "2":
                AppTools.startForwardActivity(mContext, LittleTalkActivity.class, bundle, false);
                break;
            //图文课
            case "10":
                AppTools.startForwardActivity(mContext, GrapTextCourseActivity.class, bundle, false);
                break;

            //双师课
            case "11":
                DoubleTeacherActivity.startToActivity(mContext, response);
                break;

            default:
                getFeedbackQuestionnaire(response);
                break;

        }
    }

    /**
     * Unlike the detail request, projectid goes in a header here, not in a query parameter. The
     * outcome decides whether the course opens directly or the questionnaire screen comes first.
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")

                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    // On failure no course opens and the user is told.
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(mContext, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        //存在问卷调查
                        if (response.getData().getState().equals("1")) {
                            // A questionnaire tied to this same courseware does not block it. For
                            // example, opening courseware 42 while the questionnaire belongs to 17
                            // shows the questionnaire screen, with both entities passed along.
                            if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", response);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(mContext, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }


                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }

                    }
                });

    }

    /**
     * 发送近期问卷调查Id
     */
    protected void activeQuestionnaire(final CourseWareInfoEntity courseDetailEntity, final FeedbackQuestionnaireEntity response) {
        // Sends both ids as string fields of a JSON body, with projectid 38 as a query parameter.
        // Only on success does it go on to feedbackQuestionnaire2; a failure is only logged.
        PutRequest request = EasyHttp.put("/api/common/activeQuestionnaire");

        request.json("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .json("questionnaireId", "" + response.getData().getQuestionnaireId())
                .params("projectid", "38")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("setUserInfo  response: " + response);
                        feedbackQuestionnaire2(courseDetailEntity);


                    }
                });
    }

    /**
     * Sends the same request as getFeedbackQuestionnaire but acts differently on the result: it
     * never opens the course, and can only show the questionnaire screen.
     */
    protected void feedbackQuestionnaire2(final CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")

                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(mContext, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {

                        LLog.w("response: " + response);
                        // A questionnaire for this same courseware ends the chain with no screen
                        // shown.
                        if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                            return;
                        }
                        //存在问卷调查
                        if (response.getData().getState().equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("feedEntity", response);
                            bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                            AppTools.startForwardActivity(mContext, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                        }

                    }
                });

    }

    /**
     * Types "1", "3", "4" and "5", which dealCourseWareType sends through the questionnaire check,
     * all end up in Live2CourseActivity. Types "2", "10" and "11" go to the same screens as in
     * dealCourseWareType.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", response);
        switch (response.getData().getCourseWareType()) {

            case "1":
                AppTools.startForwardActivity(mContext, Live2CourseActivity.class, bundle, false);
                break;

            case "3":
                AppTools.startForwardActivity(mContext, Live2CourseActivity.class, bundle, false);
                break;

            case "4":
                AppTools.startForwardActivity(mContext, Live2CourseActivity.class, bundle, false);
                break;

            case "5":
                AppTools.startForwardActivity(mContext, Live2CourseActivity.class, bundle, false);
                break;

            //专题
            case "2":
                AppTools.startForwardActivity(mContext, LittleTalkActivity.class, bundle, false);
                break;
            //图文课
            case "10":
                AppTools.startForwardActivity(mContext, GrapTextCourseActivity.class, bundle, false);
                break;

            //双师课
            case "11":
                DoubleTeacherActivity.startToActivity(mContext, response);
                break;

            default:

                // Unlisted types fall back to the file suffix. The match is exact and
                // case-sensitive, so "MP4" reaches GoToWdk, and so does a null suffix.
                switch (TextUtils.isEmpty(response.getData().getSourceSuffix()) ? "" : response.getData().getSourceSuffix()) {
                    case "mp3":
                        AppTools.startForwardActivity(mContext, AudioCourseActivity.class, bundle, false);
                        // Returning here, not breaking, keeps the GoToWdk call below from also
                        // running.
                        return;
                    case "flv"://视频
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mpg":
                    case "mov":
                    case "wmv":
                    case "rmvb":
                        AppTools.startForwardActivity(mContext, Video2CourseActivity.class, bundle, false);
                        return;
                }
                // Reached for any suffix not listed above, empty included, with the same bundle
                // the other screens get.
                AppTools.GoToWdk(mContext, bundle, false);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.getList().size();
    }

    /**
     * Finds the row's views once per inflated row, so binding only sets text and image. mItemView
     * keeps the whole row so a tap anywhere on it counts.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_new_item_courseName;
        ImageView iv_new_item_cover;
        View mItemView;

        ViewHolder(View itemView) {
            super(itemView);
            tv_new_item_courseName = (TextView) itemView.findViewById(R.id.tv_new_item_courseName);
            iv_new_item_cover = (ImageView) itemView.findViewById(R.id.iv_new_item_cover);

            mItemView = itemView;
        }
    }


}
