/*
 * Binds a list of course-ware items to rows of a timeline-style list, each row showing the item's
 * name and teacher, a type tag and a coloured start-state badge. Every binding reads the list held
 * in data by position. Clicks on all rows share one 1500 ms throttle. Types "1" to "5" open a
 * management popup for the current user's own item, or else a detail screen. Any other type is
 * first fetched over HTTP, and the screen to open is then chosen from the fetched type or the file
 * suffix.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.entity.TeachNewCourseEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.AudioCourseActivity;
import com.zaldarel.android.ui.activity.DocCourseActivity;
import com.zaldarel.android.ui.activity.GrapTextCourseActivity;
import com.zaldarel.android.ui.activity.LittleTalkActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.ui.activity.ShamCourseActivity;
import com.zaldarel.android.ui.activity.ThLiveCourseDetail2Activity;
import com.zaldarel.android.ui.activity.Video2CourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.widget.PopowinNewCourseManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class ThNewCourseWareAdapter extends BaseAdapter{

    /**
     * Used to inflate rows, to look up drawables, as the owner of the popup and as the starting
     * point for every screen this adapter opens.
     */
    private final Activity context;
    private LayoutInflater inflater;
    private TeachNewCourseEntity.DataBean data;
    /**
     * Shared by all rows, so a click on one row also blocks clicks on any other row for the
     * throttle window; it starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    public ThNewCourseWareAdapter(Activity context,TeachNewCourseEntity.DataBean data) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null data bean gives an empty list, and the other methods are only asked about
        // positions below this count.
        return null == data ? 0 : data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        // Position must be in 0 to getCount() - 1, as with the other position lookups here.
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id follows the position and not the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once and cached in the tag; a
        // recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_course_teacher, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_course_item_title =  convertView.findViewById(R.id.tv_course_item_title);
            holder.tv_new_item_type =  convertView.findViewById(R.id.tv_new_item_type);
            holder.tv_new_item_state = convertView.findViewById(R.id.tv_new_item_state);
            holder.li_top_half = convertView.findViewById(R.id.li_top_half);
            holder.li_lower_part = convertView.findViewById(R.id.li_lower_part);
            holder.iv_new_item_circle =  convertView.findViewById(R.id.iv_new_item_circle);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Hides the connector above the first row and below the last row so the timeline line
        // stops at both ends. Both branches are needed because a recycled row keeps its old
        // visibility. With 3 items, row 0 hides its top, row 2 hides its lower part and row 1
        // shows both; a single item hides both.
        if(position == 0){
            holder.li_top_half.setVisibility(View.INVISIBLE);
        } else {
            holder.li_top_half.setVisibility(View.VISIBLE);
        }
        if(position == data.getList().size() - 1){
            holder.li_lower_part.setVisibility(View.INVISIBLE);
        }else {
            holder.li_lower_part.setVisibility(View.VISIBLE);
        }


        //课程名     老师名
        holder.tv_course_item_title.setText(data.getList().get(position).getCourseWareName() + "，" + data.getList().get(position).getRealName());

        // Also captured by the click listener below, which applies the same "1" to "5" test to
        // choose what a click does.
        String courseWareType= data.getList().get(position).getCourseWareType();
        if(courseWareType.equals("1")||courseWareType.equals("2")||courseWareType.equals("3")||courseWareType.equals("4")||courseWareType.equals("5")){
            holder.tv_new_item_type.setVisibility(View.VISIBLE);
        }else {
            holder.tv_new_item_type.setVisibility(View.GONE);
        }



        // Computed for every row even though state 4 shows a different date format instead.
        String stamp = StringUtils.timeMillis2newCourseTime_end (data.getList().get(position).getStartTimeStamp ());
        // Reset on every bind because state 4 shrinks the text to 13, and a recycled row would
        // otherwise keep that size.
        holder.tv_new_item_state.setTextSize(15);
        // State 1 shows a fixed label in red, 2 shows the end-format time in yellow, 4 shows a
        // date in blue with smaller text, and 3 or any other value shows the end-format time in
        // grey.
        switch (data.getList().get(position).getStartState()) {
            case 1:   //正在上课
                holder.tv_new_item_state.setText("正在上课");
                holder.iv_new_item_circle.setBackground(context.getResources().getDrawable(R.drawable.cor_circle_red));
                holder.tv_new_item_state.setBackground(context.getResources().getDrawable(R.drawable.cor_new_course_red_2));
                break;
            case 2:   //黄色
                holder.tv_new_item_state.setText(stamp);
                holder.iv_new_item_circle.setBackground(context.getResources().getDrawable(R.drawable.cor_circle_yellow));
                holder.tv_new_item_state.setBackground(context.getResources().getDrawable(R.drawable.cor_new_course_yellow_2));

                break;
            case 3:   //灰色
            holder.tv_new_item_state.setText(stamp);
            holder.iv_new_item_circle.setBackground(context.getResources().getDrawable(R.drawable.cor_circle_gray));
            holder.tv_new_item_state.setBackground(context.getResources().getDrawable(R.drawable.cor_new_course_gray));
            break;
            case 4:   //蓝色
                holder.tv_new_item_state.setTextSize(13);
                String stamTodate = StringUtils.timeStamTodate(data.getList().get(position).getStartTimeStamp ());
                holder.tv_new_item_state.setText(stamTodate);
                holder.iv_new_item_circle.setBackground(context.getResources().getDrawable(R.drawable.cor_circle_blue));
                holder.tv_new_item_state.setBackground(context.getResources().getDrawable(R.drawable.cor_new_course_blue_2));
                break;
            default:  //灰色
                holder.tv_new_item_state.setText(stamp);
                holder.iv_new_item_circle.setBackground(context.getResources().getDrawable(R.drawable.cor_circle_gray));
                holder.tv_new_item_state.setBackground(context.getResources().getDrawable(R.drawable.cor_new_course_gray));
        }

        // A new listener replaces the old one on each bind, so a recycled row acts on its current
        // position and type.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Rapid repeat taps are dropped before any popup, screen or request is started.
                if (isFastClick()) return;
                if(courseWareType.equals("1")||courseWareType.equals("2")||courseWareType.equals("3")||courseWareType.equals("4")||courseWareType.equals("5")){
                    // 自己的课件弹出管理菜单，其他人的课件进入详情
                    if(data.getList().get(position).getUserId() == AppConstant.USERID){
                        // The popup receives the item's type, its id and the whole list entry.
                        PopowinNewCourseManager   popowinManager = new PopowinNewCourseManager(context);
                        popowinManager.createpopupView(context, view, data.getList().get(position).getCourseWareType(),data.getList().get(position).getCourseWareId(),data.getList().get(position));
                    }else{
                        // Only the course-ware id is passed, under the key "cwid".
                        Bundle bundle = new Bundle();
                        bundle.putInt("cwid", data.getList().get(position).getCourseWareId());
                        AppTools.startForwardActivity(context, ThLiveCourseDetail2Activity.class, bundle, false);
                    }
                } else {
                    // Items of the other types need their full details fetched before a screen can
                    // be chosen.
                    startForwardActivity(data, position);
                }
            }
        });


        return convertView;
    }
        /**
         * Returns true when less than 1500 ms have passed since the last accepted click. Only
         * accepted clicks update the time, so rapid tapping does not stretch the window. Example:
         * a click accepted at 10000 blocks a tap at 11000 (gap 1000) but allows one at 11600 (gap
         * 1600). Synchronized on the adapter so the check and the update happen together.
         */
        public  synchronized  boolean isFastClick() {
            long time = System.currentTimeMillis();
            if ( time - lastClickTime < 1500) {
                return true;
            }
            lastClickTime = time;
            return false;
        }




    private static class ViewHolder {

        TextView title;
        TextView tv_course_item_title;
        TextView tv_new_item_type;
        TextView tv_new_item_state;
        View       li_top_half;
        View       li_lower_part;
        ImageView  iv_new_item_circle;
    }

    /**
     * Takes the id from the bean passed in, while the callback reads the type back from the data
     * field by the same position.
     */
    private void startForwardActivity(TeachNewCourseEntity.DataBean data_, int position) {
        int cwId = data_.getList().get(position).getCourseWareId();
        getCourseWareDetail(cwId, position);
    }

    /**
     * 获取课件详情
     */
    private void getCourseWareDetail(int cwId, int position) {
        // Sends the id as a string together with a fixed projectid parameter; navigation happens
        // only once the response arrives.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwId)
                .params("projectid", "14")
                .execute(new ExSimpleCallBack<CourseWareInfoEntity>(context) {
                    @Override
                    public void onError(ApiException e) {
                        // After the base handling, the error is only logged and no screen is
                        // opened.
                        super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final CourseWareInfoEntity entity) {
                        // Every target screen gets the whole fetched entity under the same key,
                        // "courseDetailEntity".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("courseDetailEntity", entity);
                        // Types "1", "3" and "4" share Live2CourseActivity, while "2" and "5" each
                        // have their own screen.
                        switch (data.getList().get(position).getCourseWareType()) {
                            case "1":
                                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                                break;
                            case "2":
                                LLog.w("2小班化直播");
                                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, false);
                                break;
                            case "3":
                                LLog.w("3手机直播");
                                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                                break;
                            case "4":
                                LLog.w("4设备直播");
                                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, false);
                                break;
                            case "5":
                                LLog.w("5伪直播");
                                AppTools.startForwardActivity(context, ShamCourseActivity.class, bundle, false);
                                break;
                            default:
                                // Here the fetched entity's type is tested, not the list's type:
                                // "10" opens the graphic-text screen, and anything else is routed
                                // by the fetched file suffix.
                                if (entity.getData().getCourseWareType().equals("10")) {
                                    AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, false);
                                } else {
                                    String sourceSuffix = entity.getData().getSourceSuffix();
                                    dealSuffix(bundle, sourceSuffix);
                                }

                                break;
                        }
                    }
                });
    }

    private void dealSuffix(Bundle bundle, String sourceSuffix) {
        // The string switch is case-sensitive: "MP4" is not matched and goes to the document
        // screen, as does a null suffix.
        switch (String.valueOf(sourceSuffix)) {
            // Eight video suffixes open the video screen, "mp3" opens the audio screen, and any
            // other value opens the document screen; for example "pdf" opens DocCourseActivity.
            case "wmv":
            case "flv":
            case "mov":
            case "rmvb":
            case "avi":
            case "mpg":
            case "mp4":
            case "swf":
                AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, false);
                break;
            case "mp3":
                AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, false);
                break;
            default:
                AppTools.startForwardActivity(context, DocCourseActivity.class, bundle, false);
                break;
        }
    }
}
