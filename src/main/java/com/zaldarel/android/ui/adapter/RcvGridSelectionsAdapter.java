/*
 * Binds a CourseSelectionListEntity DataBean to a RecyclerView with a single row layout. Each row
 * shows the course name, the main teacher in the introduce field, a cover image and a type tag. A
 * tap on a row opens PayCourseActivity with the course id and type. The row count and every bound
 * value come from dataList.getList(), which is read on each call.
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

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseSelectionListEntity;
import com.zaldarel.android.ui.activity.PayCourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;

public class RcvGridSelectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    /**
     * Held by reference, so the wrapped list is read fresh in getItemCount and on each bind.
     * getList() has to return a list whenever the RecyclerView asks for a count, since size() is
     * called on it directly.
     */
    private CourseSelectionListEntity.DataBean dataList;

    public RcvGridSelectionsAdapter(Activity context, CourseSelectionListEntity.DataBean dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        View mItemView;
        TextView tv_new_item_courseName;
        TextView tv_new_item_courseWareCount;
        ImageView iv_new_item_cover;
        TextView tv_new_item_introduce;
        ImageView iv_type_courses;



        ViewHolder(View itemView) {
            super(itemView);
            tv_new_item_introduce = (TextView) itemView.findViewById(R.id.tv_new_item_introduce);
            iv_type_courses = (ImageView) itemView.findViewById(R.id.iv_type_courses);
            tv_new_item_courseName = (TextView) itemView.findViewById(R.id.tv_new_item_courseName);
            tv_new_item_courseWareCount = (TextView) itemView.findViewById(R.id.tv_new_item_courseWareCount);
            iv_new_item_cover = (ImageView) itemView.findViewById(R.id.iv_new_item_cover);
            mItemView = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_selection_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_new_item_courseName.setText(dataList.getList().get(position).getCourseName());
        holder.tv_new_item_introduce.setText(dataList.getList().get(position).getMainTeacher());

        // The cover is appended to the base URL from AppConstant.getBaseUrl, so getCover is
        // treated as a relative path here; the error drawable is shown if loading fails.
        GlideUtils.load(mContext, AppConstant.getBaseUrl(mContext)+dataList.getList().get(position).getCover())
        .dontAnimate().centerCrop().error(R.drawable.ic_course_default1).into(holder.iv_new_item_cover);
        // The listener reads dataList again at click time using the position captured at bind, and
        // sends courseid and courseType in the Bundle.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("courseid", dataList.getList().get(position).getCourseId());
                bundle.putString("courseType",dataList.getList().get(position).getCourseType());
                AppTools.startForwardActivity(mContext, PayCourseActivity.class, bundle, false);
            }
        });
        // Course type "2" gets the course tag and every other value gets the courseware tag;
        // because equals is called on getCourseType, a null type would throw.
        if (dataList.getList().get(position).getCourseType().equals("2")){
            holder.iv_type_courses.setBackground(mContext.getResources().getDrawable(R.drawable.ic_type_courses));
        }else {
            holder.iv_type_courses.setBackground(mContext.getResources().getDrawable(R.drawable.ic_type_coursewares));
        }

    }

    @Override
    public int getItemCount() {
        return dataList.getList().size();
    }

}
