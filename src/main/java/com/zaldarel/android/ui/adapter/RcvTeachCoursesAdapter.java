/*
 * RecyclerView adapter for a teacher's course list. Each card shows a course's cover, name,
 * introduction, popularity and courseware counts, plus up to five teacher avatars. Tapping a card
 * opens the courseware list for that course, passing its id, type, price and name in a Bundle. All
 * rows read from the list inside the single data object given to the constructor.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseListEntity;
import com.zaldarel.android.ui.activity.ThCourseWareListActivity;
import com.zaldarel.android.utils.AppTools;

import java.util.List;

public class RcvTeachCoursesAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    /**
     * getList() must return a non-null list, since getItemCount and every bind read it without a
     * check.
     */
    private final CourseListEntity.DataBean dataList;
    private Activity mContext;

    public RcvTeachCoursesAdapter (Activity context, CourseListEntity.DataBean dataList){
        this.mContext = context;
        this.dataList = dataList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false lets the layout's params apply while
        // leaving attachment to the RecyclerView.
        View itemView= LayoutInflater.from(mContext).inflate(R.layout.item_teach_courseselection_list,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one view type exists, so every holder is this class.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_new_item_courseName.setText(dataList.getList().get(position).getCourseName());
        viewHolder.tv_new_item_introduce.setText(dataList.getList().get(position).getIntroduce());
        // Each count becomes a String before setText; passing an int would select the overload
        // that looks up a string resource id.
        viewHolder.tv_course_lis_populars.setText(dataList.getList().get(position).getPopularityCount()+"");
        viewHolder.tv_course_lis_courses.setText(dataList.getList().get(position).getCoursewareCount()+"");
        viewHolder.tv_course_lis_teacher.setVisibility(View.GONE);
        // The cover URL is the base URL plus the course's cover path; on a load failure the
        // default course image is shown, center-cropped.
        Glide.with(mContext).load(AppConstant.getBaseUrl
                (mContext)
                + dataList.getList().get(position).getCover())
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.ic_course_default1)
                .into(viewHolder.iv_new_item_cover);
        //加载主讲老师头像
        for (int j = 0; j < 5; j ++) {
            // All five avatar slots are hidden first because a recycled holder may still show a
            // previous course's teachers. For example, a course with 2 teachers bound after one
            // with 5 leaves slots 3 to 5 hidden.
            switch (j) {
                case 0:
                    viewHolder.iv_teach_icon_1.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    viewHolder.iv_teach_icon_2.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    viewHolder.iv_teach_icon_3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    viewHolder.iv_teach_icon_4.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    viewHolder.iv_teach_icon_5.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        // Teacher avatars load from the CDN prefix rather than the base URL used for the cover.
        List<CourseListEntity.DataBean.ListBean.TeacherListBean> teacherList = dataList.getList().get(position).getTeacherList();
        // With a null or empty teacher list, all five slots stay invisible.
        if (teacherList != null && teacherList.size() > 0) {
            for (int i = 0; i < teacherList.size(); i++) {
                DrawableRequestBuilder<String> load = Glide.with(mContext).
                        load(AppConstant.CDN +
                                teacherList.get(i).getHeadPortrait()).dontAnimate();
                // Teacher i fills slot i+1; teachers past the fifth match no case and are not
                // shown.
                switch (i) {
                    case 0:
                        load.into(viewHolder.iv_teach_icon_1);
                        viewHolder.iv_teach_icon_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        load.into(viewHolder.iv_teach_icon_2);
                        viewHolder.iv_teach_icon_2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        load.into(viewHolder.iv_teach_icon_3);
                        viewHolder.iv_teach_icon_3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        load.into(viewHolder.iv_teach_icon_4);
                        viewHolder.iv_teach_icon_4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        load.into(viewHolder.iv_teach_icon_5);
                        viewHolder.iv_teach_icon_5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // A new listener is set on each bind; it reads the item at the position captured when this
        // row was bound.
        viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The started activity reads these keys: courseid, courseType, price and title.
                bundle.putInt("courseid", dataList.getList().get(position).getCourseId());
                bundle.putString("courseType", dataList.getList().get(position).getCourseType());
                bundle.putInt("price", dataList.getList().get(position).getPrice());
                bundle.putString("title", dataList.getList().get(position).getCourseName ());
                AppTools.startForwardActivity(mContext, ThCourseWareListActivity.class,bundle,false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.getList().size();
    }


    /**
     * Looks up every child view once per inflated card so that binding only sets content.
     */
    public  static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_course_lis_populars,tv_course_lis_courses,tv_course_lis_teacher,
                tv_new_item_introduce, tv_new_item_courseName,tv_new_item_courseWareCount;
        ImageView  iv_new_item_cover ;
        private final ImageView iv_teach_icon_4;
        private final ImageView iv_teach_icon_5;
        private final ImageView iv_teach_icon_3;
        private final ImageView iv_teach_icon_2;
        private final ImageView iv_teach_icon_1;
        View mItemView;
        ViewHolder(View itemView){
            super(itemView);
            tv_course_lis_populars = (TextView) itemView.findViewById(R.id.tv_course_lis_populars);
            tv_course_lis_courses = (TextView) itemView.findViewById(R.id.tv_course_lis_courses);
            tv_course_lis_teacher = (TextView) itemView.findViewById(R.id.tv_course_lis_teacher);
            tv_new_item_introduce = (TextView) itemView.findViewById(R.id.tv_new_item_introduce);
            tv_new_item_courseName = (TextView) itemView.findViewById(R.id.tv_new_item_courseName);
            tv_new_item_courseWareCount = (TextView) itemView.findViewById(R.id.tv_new_item_courseWareCount);
            iv_new_item_cover = (ImageView) itemView.findViewById(R.id.iv_new_item_cover);
            iv_teach_icon_1 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_1);
            iv_teach_icon_2 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_2);
            iv_teach_icon_3 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_3);
            iv_teach_icon_4 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_4);
            iv_teach_icon_5 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_5);
            // The card's root view, which takes the tap that opens the course.
            mItemView = itemView;
        }
    }
}
