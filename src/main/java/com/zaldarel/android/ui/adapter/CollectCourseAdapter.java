/*
 * Shows the user's collected courseware in a RecyclerView and, when a row is tapped, runs a chain
 * of requests before opening a screen. setData replaces the list and redraws it, and
 * onBindViewHolder fills in the title, introduction, stripped detail text, teacher name and cover
 * image. A tap fetches the courseware details and then checks the user's viewing right; users
 * without it go to the pay screen. With the right, the courseware type either picks a screen at
 * once or leads to a feedback-questionnaire lookup, which opens the questionnaire or the type's
 * screen. Every launch uses the Activity passed to the constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckUserViewRightEntity;
import com.zaldarel.android.entity.CollectCourseWareListEntity;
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
import com.zaldarel.android.widget.NoFastClickListener;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.List;

public class CollectCourseAdapter extends RecyclerView.Adapter<CollectCourseAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and as the starting point for every screen that the request
     * callbacks open.
     */
    private final Activity context;

    /**
     * Null until setData is first called; getItemCount treats null as an empty list.
     */
    private List<CollectCourseWareListEntity.DataBean> data;
    /**
     * Time of the last accepted click, read and written only by isFastClick.
     */
    private long lastClickTime;
    private LayoutInflater inflater;

    public CollectCourseAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and redraws every row; later changes to that list show only
     * after another notify call.
     */
    public void setData(List<CollectCourseWareListEntity.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params without being added to
        // it; RecyclerView adds it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_collect_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set visible on every bind, so a recycled holder shows the introduction whatever its
        // earlier state was.
        holder.mIvCourseItemIntroduce.setVisibility(View.VISIBLE);
        // The detail holds HTML; a null or empty detail skips stripping and is set as it is.
        String html = data.get(position).getDetail();
        if (!TextUtils.isEmpty(html)) {
            html = StringUtils.StripHT(html);// 去掉其它的<br>之类的标签
        }

        holder.mTvCourseItemTitle.setText(data.get(position).getCourseWareName());
        holder.mIvCourseItemIntroduce.setText(data.get(position).getIntroduce());
        holder.mIvCourseItemContent.setText(html);
        holder.mTvClassteachername.setText(data.get(position).getTeacherName());

        // The URL is BASE_URL with the cover path appended, so a cover of "img/a.jpg" loads
        // BASE_URL + "img/a.jpg"; the default drawable shows until the image arrives.
        GlideUtils.load(context, AppConstant.BASE_URL + data.get(position).getCover())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_course_default1)
                .into(holder.mIvCourseItem);

        //courseWareType ={1：Live视频课,5:文档,2:小Talk,10:图文课,3：Vod视频课,4:音频课,11:双师课}
        holder.itemView.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                // Starts the request chain for this row's courseware id: details first, then the
                // viewing right, then possibly the questionnaire check.
                getCourseWareDetail(data.get(position).getCourseWareId());

            }


        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return data == null ? 0 : data.size();
    }


    @Override
    public long getItemId(int position) {
        // The item id is just the adapter position, so it follows the row's place in the list, not
        // the courseware.
        return position;
    }

    /**
     * Field names must match the ones the generated ViewBinding class assigns, and each id must
     * exist in item_collect_course.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course_item)
        ImageView mIvCourseItem;
        @BindView(R.id.tv_new_item_startState)
        TextView  mTvNewItemStartState;
        @BindView(R.id.tv_course_item_title)
        TextView  mTvCourseItemTitle;
        @BindView(R.id.iv_course_item_content)
        TextView  mIvCourseItemContent;
        @BindView(R.id.iv_collect_img)
        ImageView mIvCollectImg;
        @BindView(R.id.tv_classteachername)
        TextView  mTvClassteachername;
        @BindView(R.id.LL_teacherName)
        LinearLayout mLLTeacherName;
        @BindView(R.id.tv_collect_time)
        TextView  mTvCollectTime;
        @BindView(R.id.LL_collectTime)
        LinearLayout mLLCollectTime;
        @BindView(R.id.iv_course_item_introduce)
        TextView  mIvCourseItemIntroduce;
        @BindView(R.id.iv_course_item_count)
        TextView  mIvCourseItemCount;


        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class. The returned
            // Unbinder is not kept, so the fields stay set for the holder's lifetime.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 获取课件详情
     *
     * @param courseid 课件id
     */
    private void getCourseWareDetail(int courseid) {
        // Both callbacks run once the response arrives; only onSuccess continues the chain.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", courseid + "")
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // The base callback, which was given the Activity, handles the error
                        // first, and the message is logged after it.
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }


                    @Override
                    public void onSuccess(CourseWareInfoEntity response) {
                        // The whole detail entity is passed on, so later steps can read its ids
                        // and type.
                        checkUserViewRight(response);

                    }
                });
    }

    /**
     * Needs a non-null courseWareType, because a switch on a null String throws
     * NullPointerException. Types 2, 10 and 11 open their screens at once. Every other value,
     * listed or not, goes through the questionnaire check first, so an unknown type such as "7"
     * ends up there too.
     */
    private void dealCourseWareType(CourseWareInfoEntity response) {
        //跳转到详情页面
        final String courseWareType = response.getData().getCourseWareType();
        Bundle bundle = new Bundle();
        // This bundle is used only by the two direct launches; the other branches build their own.
        bundle.putSerializable("courseDetailEntity", response);
        switch (courseWareType) {
            case "1":
                getFeedbackQuestionnaire(response);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, false);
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
            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(context, response);
                break;
            default:
                getFeedbackQuestionnaire(response);
                break;
        }
    }

    /**
     * Accepts a click only when at least 1500 ms have passed since the last accepted one, and
     * moves the timestamp only on acceptance. Clicks at t, t+1000 and t+1600 return false, true,
     * false, because t+1600 is measured from t. The first call passes because lastClickTime starts
     * at 0.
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
     * 检查用户是否有观看权限，没有则跳转到支付页面
     */
    protected void checkUserViewRight(final CourseWareInfoEntity courseDetailEntity) {
        // Sends courseWareId and courseId as strings. A failure is only logged, so the tap then
        // has no visible effect.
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

                        // Without the right, PayCourseActivity opens with the course id, not the
                        // courseware id, under the key "courseid". With it, routing by type
                        // continues.
                        if (!rightEntity.getData().isCheckViewRight()) {
                            //跳转到支付页面去
                            LLog.w("跳转到支付页面:  ");
                            Bundle paybundle = new Bundle();
                            paybundle.putInt("courseid", courseDetailEntity.getData().getCourseId());
                            AppTools.startForwardActivity(context, PayCourseActivity.class, paybundle, false);
                        } else {
                            dealCourseWareType(courseDetailEntity);
                        }

                    }
                });
    }

    /**
     * 获取反馈问卷是否存在
     *
     * @param courseDetailEntity 课件详情
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        // Unlike the other requests, projectid goes in a header here, not as a query parameter.
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + "")
                .headers("projectid", "14")

                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        // A failed lookup stops all navigation and only asks the user to retry.
                        ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);

                        // Only state "1" together with a questionnaire tied to a different
                        // courseware opens the questionnaire, for example state "1", courseware 42
                        // and questionnaire courseware 7. A matching id or any other state opens
                        // the course screen directly. A null state throws, because equals is
                        // called on it.
                        if (response.getData().getState().equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                //跳转问卷调查页面
                                Bundle fbbundle = new Bundle();
                                fbbundle.putSerializable("feedEntity", response);
                                // Both entities are passed, so the questionnaire screen gets the
                                // course details as well as the questionnaire.
                                fbbundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class, fbbundle, false);

                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);

                        }

                    }
                });
    }

    /**
     * 不存在反馈问卷,则跳转以下页面
     *
     * @param response 课件详情
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", response);
        String courseWareType = response.getData().getCourseWareType();
        switch (courseWareType) {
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
                DoubleTeacherActivity.startToActivity(context, response);
                break;
            default:

                // The file suffix decides the screen only for types outside the listed cases.
                String sourcesuffix = response.getData().getSourceSuffix();
                // Suffixes are matched without the dot and case-sensitively, so "MP4" goes to the
                // default branch, and so does a null suffix.
                switch (TextUtils.isEmpty(sourcesuffix) ? "" : sourcesuffix) {
                    case "flv"://.flv
                    case "mp4"://.mp4
                    case "avi"://.avi
                    case "swf"://.swf

                    case "mov"://.mov

                    case "wmv"://.wmv

                    case "mpg"://.mpg
                    case "rmvb"://.rmvb

                        // Every video suffix above falls through to this one launch; "rmvb", for
                        // example, opens Video2CourseActivity.
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                        break;

                    case "mp3"://.mp3
                        AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, false);
                        break;

                    default:
                        // Any other suffix, including an empty one or "pdf", goes to
                        // AppTools.GoToWdk with the same bundle.
                        AppTools.GoToWdk(context, bundle, false);
                        break;
                }
                break;
        }
    }
}
