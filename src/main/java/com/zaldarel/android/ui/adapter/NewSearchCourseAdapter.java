/*
 * Shows a list of courses in a RecyclerView, one row per CourseListBean, each with a cover image,
 * a type badge and the course name. A caller hands the list in through setDatas, which stores that
 * list reference and redraws every row. onBindViewHolder then reads the bean at each bound
 * position. A tap on a row is forwarded, as that row's position, to the OnClickListener set
 * through setOnClickListener.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseListBean;
import com.zaldarel.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSearchCourseAdapter extends RecyclerView.Adapter<NewSearchCourseAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount reports zero before setDatas is called. setDatas
     * stores the caller's list itself rather than a copy.
     */
    protected List<CourseListBean> datas = new ArrayList<>();
    private Context context;
    private OnClickListener onClickListener;
    private LayoutInflater inflater;


    public NewSearchCourseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NewSearchCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The parent is passed so the row layout's own size attributes are applied. attachToRoot
        // is false because RecyclerView attaches the row itself.
        View view = getInflater().inflate(R.layout.item_coursesearch, parent, false);

        return new ViewHolder(view);
    }

    public List<CourseListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CourseListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NewSearchCourseAdapter.ViewHolder viewHolder, final int position) {
        // The cover path from the bean is appended to the base URL from AppConstant. If loading
        // fails, the default course drawable is shown instead.
        GlideUtils.load(context, AppConstant.getBaseUrl(context) + datas.get(position).getCover()).dontAnimate().error(R.drawable.ic_course_default).into(viewHolder.iv_course);
        // A price of 0 shows the free badge whatever the course type. Otherwise type "2" picks the
        // courses badge and any other type picks the coursewares badge. For example, price 0 with
        // type "2" gives the free badge, and price 10 with type "1" gives the coursewares badge.
        if (datas.get(position).getPrice() == 0) {
            viewHolder.iv_type_courses.setBackground(context.getResources().getDrawable(R.drawable.ic_shopping_free));
        } else {
            if (datas.get(position).getCourseType().equals("2")) {   // 2课程
                viewHolder.iv_type_courses.setBackground(context.getResources().getDrawable(R.drawable.ic_type_courses2));
            } else {
                viewHolder.iv_type_courses.setBackground(context.getResources().getDrawable(R.drawable.ic_type_coursewares2));
            }
        }
        viewHolder.tv_new_item_courseName.setText(datas.get(position).getCourseName());
        // A new listener is set on every bind. It replaces the one left by the view's previous
        // position and reports the position captured for this bind.
        viewHolder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows, the same as an empty one.
        if (datas == null || datas.size() <= 0) {
            return 0;
        } else {
            return datas.size();
        }
    }


    /**
     * Caches the four child views once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends NewSearchCourseAdapter.Baseviewholder {

        RelativeLayout all_item;
        ImageView iv_course;
        ImageView iv_type_courses;
        TextView tv_new_item_courseName;    //课程名称


        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (RelativeLayout) itemView.findViewById(R.id.all_item);
            iv_course = (ImageView) itemView.findViewById(R.id.iv_course);
            iv_type_courses = (ImageView) itemView.findViewById(R.id.iv_type_courses);
            tv_new_item_courseName = (TextView) itemView.findViewById(R.id.tv_new_item_courseName);
        }

    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }


    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The host receives only the tapped row's position and reads the bean from getDatas if it
     * needs it.
     */
    public interface OnClickListener {
        void onClickListener(int position);

    }
}
