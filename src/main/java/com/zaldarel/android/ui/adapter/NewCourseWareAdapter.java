/*
 * Shows a day's course-ware list, one row per entry, with name, real name, a start time formatted
 * against the chosen day, and a badge and colors picked by the entry's start state. A tap on a row
 * is throttled to one per 2.5 seconds across all rows. It then fetches the course-ware details
 * from the server and routes by the returned type. Types 10, 11 and 2 open their screen at once.
 * Every other type first asks the server for a pending feedback questionnaire, and if one exists
 * for a different course-ware, the questionnaire screen opens instead of the course. The shared
 * fields lastClickTime and chooseday carry state between rows and taps.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sloadingindicatorview.SLoadingIndicatorView;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.FeedbackQuestionnaireEntity;
import com.zaldarel.android.entity.newCourseWareEntity;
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

public class NewCourseWareAdapter extends BaseAdapter
{
    /**
     * A null value means no rows. When it is non-null, every row method reads getList() from it,
     * so that list must then be present.
     */
    private newCourseWareEntity.DataBean data;
    private LayoutInflater inflater;
    private final Activity context;
    /**
     * Time of the last accepted tap, shared by all rows. It starts at zero, so the first tap
     * always passes isFastClick.
     */
    private long lastClickTime;
    /**
     * The day the list is showing, as epoch millis. It only changes how start times are formatted
     * in getView.
     */
    private long chooseday; //选择日期

    public NewCourseWareAdapter(Activity context, newCourseWareEntity.DataBean data)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        // Defaults to now, so until setChooseday is called the list is treated as showing today.
        chooseday = System.currentTimeMillis();
    }

    @Override
    public int getCount()
    {
        // A null DataBean gives zero rows, so the adapter can be built before any data has loaded.
        return data == null ? 0 : data.getList().size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Only stores the value. Rows already drawn keep their old time text until the caller triggers
     * a redraw, such as notifyDataSetChanged.
     */
    public void setChooseday(long chooseday)
    {
        this.chooseday = chooseday;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_new_course_list, null);
            // A holder is made once per inflated row and kept as the view's tag, so recycled rows
            // skip the findViewById lookups below.
            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_course_item_title = (TextView) convertView.findViewById(R.id.tv_classname);
            holder.real_name = (TextView) convertView.findViewById(R.id.real_name);
            holder.tv_new_item_type = (TextView) convertView.findViewById(R.id.tv_new_item_type);

            holder.enter_class = (TextView) convertView.findViewById(R.id.enter_class);
            holder.classingIndicatorView = (SLoadingIndicatorView) convertView.findViewById(R.id.classing);
            holder.classing_layout = (View) convertView.findViewById(R.id.classing_layout);
            holder.classing_layout2 = (View) convertView.findViewById(R.id.classing_layout2);
            holder.iv_first_live = (View) convertView.findViewById(R.id.iv_first_live);
            holder.iv_live = (View) convertView.findViewById(R.id.iv_live);
            holder.stateTv = (TextView) convertView.findViewById(R.id.state);

            holder.timeTv = (TextView) convertView.findViewById(R.id.time);
            holder.startTimeTv = (TextView) convertView.findViewById(R.id.start_time);
            holder.tv_course_item_time = (TextView) convertView.findViewById(R.id.tv_course_item_time);

            holder.iv_new_item_circle = (ImageView) convertView.findViewById(R.id.iv_new_item_circle);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_course_item_title.setText(data.getList().get(position).getCourseWareName());
        holder.real_name.setText(data.getList().get(position).getRealName());

        StringUtils.timeMillis2newCourseTime_end(data.getList().get(position).getStartTimeStamp());

        long thisday = data.getList().get(position).getStartTimeStamp();
        String timeString = "";
        // When the chosen day is today, a start on today shows only HH:mm and a start on another
        // day adds MM/dd before the time. When any other day is chosen, every row shows only
        // HH:mm.
        if (DateTimeUtils.LongIsToday(chooseday))
        {
            if (DateTimeUtils.LongIsToday(thisday))
            {
                timeString = DateTimeUtils.getDateToString(thisday, "HH:mm");
            }
            else
            {
                timeString = DateTimeUtils.getDateToString(thisday, "MM/dd HH:mm");
            }
        }
        else
        {
            timeString = DateTimeUtils.getDateToString(thisday, "HH:mm");
        }
        holder.timeTv.setText(timeString);

        // Recycled rows keep their old visibility, so these three views are reset before the state
        // switch turns on what the current state needs.
        holder.classing_layout.setVisibility(View.GONE);
        holder.classing_layout2.setVisibility(View.GONE);
        holder.iv_live.setVisibility(View.GONE);
        Log.i("Wei", "上课状态: " + data.getList().get(position).getStartState());
        // startState picks the badge. State 1 shows the in-class layout, while states 2 and 4, 3
        // and 5 show the second layout with a state text. A value outside 1 to 5 runs no case, so
        // stateTv and enter_class keep whatever the recycled row last showed.
        switch (data.getList().get(position).getStartState())
        {
            case 1://上课中
                holder.classing_layout.setVisibility(View.VISIBLE);
                holder.classing_layout2.setVisibility(View.GONE);
                // isvideoclass is true for any type other than 1 to 5 and 11. Such rows hide the
                // live icon with INVISIBLE, which keeps its space in the layout so the row does
                // not shift.
                if (isvideoclass(data.getList().get(position)))
                {
                    holder.iv_first_live.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.iv_first_live.setVisibility(View.VISIBLE);
                }
                holder.enter_class.setTextColor(Color.parseColor("#ffffff"));
                // In-class rows get a white-on-red enter button and a visible running indicator.
                holder.enter_class.setBackgroundResource(R.drawable.cor_new_course_red_2);
                holder.classing_layout.setVisibility(View.VISIBLE);
                holder.classingIndicatorView.setVisibility(View.VISIBLE);

                holder.startTimeTv.setTextColor(Color.parseColor("#1890FF"));
                break;
            case 2: // 未开始

                holder.enter_class.setTextColor(Color.parseColor("#27A6FF"));
                holder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);

                holder.classing_layout.setVisibility(View.GONE);
                holder.classing_layout2.setVisibility(View.VISIBLE);
                if (isvideoclass(data.getList().get(position)))
                {
                    holder.iv_live.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.iv_live.setVisibility(View.VISIBLE);
                }
                holder.stateTv.setText("未开始");
                holder.stateTv.setTextColor(Color.parseColor("#27A6FF"));

                break;
            case 3: //已结束

                holder.classing_layout.setVisibility(View.GONE);
                holder.classing_layout2.setVisibility(View.VISIBLE);
                if (isvideoclass(data.getList().get(position)))
                {
                    holder.iv_live.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.iv_live.setVisibility(View.VISIBLE);
                }
                // Ended rows show replay only when getHaveRecode allows it, which turns the text
                // and button green. Otherwise both go grey.
                if (getHaveRecode(data.getList().get(position)))
                {
                    holder.stateTv.setText("回看");
                    holder.stateTv.setTextColor(Color.parseColor("#07C161"));
                    holder.enter_class.setTextColor(Color.parseColor("#07C161"));
                }
                else
                {
                    holder.stateTv.setText("已结束");
                    holder.stateTv.setTextColor(Color.parseColor("#999999"));
                    holder.enter_class.setTextColor(Color.parseColor("#999999"));
                }
                holder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);
                break;
            // State 4 renders exactly like state 2.
            case 4: //未开始
                holder.enter_class.setTextColor(Color.parseColor("#27A6FF"));
                holder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);
                holder.classing_layout.setVisibility(View.GONE);
                holder.classing_layout2.setVisibility(View.VISIBLE);
                if (isvideoclass(data.getList().get(position)))
                {
                    holder.iv_live.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.iv_live.setVisibility(View.VISIBLE);
                }
                holder.stateTv.setText("未开始");
                holder.stateTv.setTextColor(Color.parseColor("#27A6FF"));
                break;
            // State 5 always reads as replay, without the getHaveRecode check that state 3 uses.
            case 5://回看
                holder.enter_class.setTextColor(Color.parseColor("#07C161"));
                holder.enter_class.setBackgroundResource(R.drawable.bg_enter_class1);

                holder.classing_layout.setVisibility(View.GONE);
                holder.classing_layout2.setVisibility(View.VISIBLE);
                if (isvideoclass(data.getList().get(position)))
                {
                    holder.iv_live.setVisibility(View.INVISIBLE);
                }
                else
                {
                    holder.iv_live.setVisibility(View.VISIBLE);
                }
                holder.stateTv.setText("回看");
                holder.stateTv.setTextColor(Color.parseColor("#07C161"));
                break;
        }
        // The tap is throttled by isFastClick and then loads the course-ware details. The next
        // screen opens only from that request's callback.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isFastClick())
                {
                    return;
                }
                getCourseWareDetail(data.getList().get(position).getCourseWareId());
            }
        });
        return convertView;
    }

    /** 判断回看权限 */
    private boolean getHaveRecode(newCourseWareEntity.DataBean.ListBean listBean)
    {
        String courseWareType = listBean.getCourseWareType();
        boolean isHaveRecode = false;

        // Only course-ware types 1 to 5 can offer replay. Every other type returns false.
        if (courseWareType.equals("1") || courseWareType.equals("2") || courseWareType.equals("3") || courseWareType.equals("4") || courseWareType
                .equals("5"))
        {
            long startTime = listBean.getStartTimeStamp();

            long nowTime = System.currentTimeMillis(); //获取当前时间

            // Before the course's end time, replay is never offered.
            if (nowTime < listBean.getEndTimeStamp())
            {
                isHaveRecode = false;
            }
            else
            {
                String allowBackView = listBean.getAllowBackView();

                if (!TextUtils.isEmpty(allowBackView))
                {
                    // allowBackView must contain a comma. The piece after the first comma, with
                    // ']' and double quotes removed and then trimmed, is the replay deadline. For
                    // example, ["1","D"] yields D, which StringUtils.dateToStamp turns into
                    // millis. Text with no comma, or an empty second piece, gives false.
                    if (allowBackView.contains(","))
                    {
                        String s[] = allowBackView.split(",");

                        if (s.length == 0)
                        {
                            isHaveRecode = true;
                        }
                        else
                        {
                            if (s.length > 1 && !TextUtils.isEmpty(s[1]))
                            {
                                s[1] = s[1].replace("]", "");
                                s[1] = s[1].replace("\"", "");
                                s[1] = s[1].trim();
                                long endBackTime = 0;
                                if (TextUtils.isEmpty(s[1]))
                                {
                                    endBackTime = (long) (startTime * 1.2);
                                }
                                else
                                {
                                    endBackTime = StringUtils.dateToStamp(s[1]);
                                }


                                // 回看截止时间之前可以回看
                                if (nowTime < startTime)
                                {
                                    isHaveRecode = true;
                                }
                                else
                                {
                                    // Replay stays open up to and including the deadline
                                    // millisecond.
                                    if (nowTime <= endBackTime)
                                    {
                                        isHaveRecode = true;
                                    }
                                    else
                                    {
                                        isHaveRecode = false;
                                    }
                                }
                            }
                            else
                            {
                                isHaveRecode = false;
                            }
                        }
                    }
                    else
                    {
                        isHaveRecode = false;
                    }
                }
                else
                {
                    isHaveRecode = false;
                }
            }
        }
        else
        {
            isHaveRecode = false;
        }

        return isHaveRecode;
    }

    /**
     * 判读直播类型
     */
    private boolean isvideoclass(newCourseWareEntity.DataBean.ListBean listBean)
    {
        // For example, type 0 or 10 gives true, while type 3 or 11 gives false.
        String courseWareType = listBean.getCourseWareType();
        return !courseWareType.equals("1") && !courseWareType.equals("2") && !courseWareType.equals("3") && !courseWareType.equals("4") && !courseWareType
                .equals("5") && !courseWareType.equals("11");
    }

    /**
     * 防止点击过快
     */
    public synchronized boolean isFastClick()
    {
        // A tap within 2500 ms of the last accepted one is rejected without moving the timestamp.
        // So a tap at 0 passes, one at 1000 is dropped, and one at 2600 passes. synchronized keeps
        // the read and the update of lastClickTime together.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2500)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    //获取课件详情
    private void getCourseWareDetail(int CouserWareid)
    {
        // Sends the id and the project id as query parameters. On failure the base callback's
        // onError runs first and the message is then logged, and nothing is opened.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + CouserWareid)
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(context)
                {

                    @Override
                    public void onError(ApiException e)
                    {
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity response)
                    {
                        // A successful response goes on to routing by the course-ware type it
                        // returns.
                        dealCourseWareType(response);
                    }
                });
    }

    private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity)
    {

        Bundle bundle;
        bundle = new Bundle();
        // Each target screen gets the details in this bundle under the key courseDetailEntity,
        // except the double-teacher screen, which takes the entity directly.
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);

        // Types 10, 11 and 2 open at once. Types 1, 3, 4 and 5, and any other value such as 0 or
        // 8, must first pass the questionnaire check.
        switch (courseDetailEntity.getData().getCourseWareType())
        {     //课件类型

            case "10"://图文直播
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                break;

            case "11"://双师课

                DoubleTeacherActivity.startToActivity(context, courseDetailEntity);
                break;

            case "2"://互动小班课
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, false);
                break;

            case "1":
            case "3":
            case "4":
            case "5":
            default:
                getFeedbackQuestionnaire(courseDetailEntity);//判断问卷

        }

    }

    //获取课后问卷  如果问卷未填写 跳转到问卷页面
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity)
    {

        // Unlike the detail request, the project id travels here as a header. The plain
        // SimpleCallBack is given no activity, so errors are handled only by the log and the toast
        // below.
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>()
                {
                    @Override
                    public void onError(ApiException e)
                    {
                        // A failed lookup is logged and told to the user; the tapped course is not opened.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(context, "获取问卷失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response)
                    {
                        LLog.w("response: " + response);

                        //	查询课后问卷返回值	1 存在问卷

                        if (response.getData().getState().equals("1"))
                        {
                            // A pending questionnaire for this same course-ware does not block it.
                            // One for another course-ware sends the user to the questionnaire
                            // screen with both the questionnaire and the tapped course's details.
                            if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId())
                            {
                                noFeedbackTostartActivity(courseDetailEntity);
                            }
                            else
                            {
                                //前往 上次未填写问卷
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", response);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }
                        }
                        else
                        {
                            // With no pending questionnaire, the course's own screen opens.
                            noFeedbackTostartActivity(courseDetailEntity);

                        }
                    }

                });
    }

    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity)
    {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        // Type 0 opens Video2CourseActivity, and 1, 3, 4 and 5 all open Live2CourseActivity. Type
        // 8 opens AudioCourseActivity, 10 opens GrapTextCourseActivity, 2 opens
        // LittleTalkActivity, and 11 opens DoubleTeacherActivity through its own starter. Any
        // other value goes to AppTools.GoToWdk with the same bundle.
        switch (courseDetailEntity.getData().getCourseWareType())
        {
            case "0":
                AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                break;
            case "1":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "8":
                AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, false);
                break;
            case "3":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "4":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "10"://图文直播
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                break;
            case "5":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                break;
            case "2"://互动小班课
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, false);
                break;
            case "11"://双师课
                DoubleTeacherActivity.startToActivity(context, courseDetailEntity);
                break;
            default:
                AppTools.GoToWdk(context, bundle, false);
                break;
        }
    }

    /**
     * Holds the row's views, found once when the row is inflated and reused through the view tag.
     */
    private static class ViewHolder
    {
        TextView title;
        TextView tv_course_item_title;
        TextView real_name;
        TextView tv_new_item_type;
        TextView enter_class;
        SLoadingIndicatorView classingIndicatorView;

        View classing_layout;//上课中

        /**
         * Shown instead of classing_layout for states 2 to 5.
         */
        View classing_layout2;

        View iv_first_live;
        View iv_live;
        TextView stateTv;
        TextView timeTv;
        TextView startTimeTv;
        TextView tv_course_item_time;
        ImageView iv_new_item_circle;
    }

}
