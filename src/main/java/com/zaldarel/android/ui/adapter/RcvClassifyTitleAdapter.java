/*
 * Shows courses in a RecyclerView grid split into sections. addTitle registers section headings at
 * absolute adapter positions in a SparseArray, and the course rows fill the remaining positions.
 * getItemCount adds the heading count to the course count, getItemViewType and isTitle tell
 * headings from courses, and onBindViewHolder maps each course position back to a dataList index
 * by subtracting the headings before it. onAttachedToRecyclerView makes headings span the full
 * grid row, and tapping a course opens PayCourseActivity with its id and type.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.ui.activity.PayCourseActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;

import java.util.List;

public class RcvClassifyTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SparseArray<String> titles = new SparseArray<>();//保存负责标题显示的角标
    private Activity mContext;
    /**
     * Course entries in display order, without headings; an index here is an adapter position
     * minus the number of headings above it.
     */
    private List<GridItem> dataList;

    public RcvClassifyTitleAdapter(Activity context, List<GridItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * viewType is the value from getItemViewType, which equals the position for a heading, so
     * isTitle(viewType) finds headings by the same key. Course types are offset by 100000 and so
     * miss the lookup unless a heading is registered at that key.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isTitle(viewType)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_management, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isTitle(position)) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tv.setText(titles.get(position));

        } else {
            // s starts as the adapter position and becomes the dataList index once the headings
            // above it are subtracted. With headings at 0 and 5, position 3 gives 3 - 1 = 2, and
            // position 7 gives 7 - 2 = 5.
            int s = position;
            //分别循环标记标题为position
            for (int n = 0; n < titles.size(); n++) {
                int ma = titles.keyAt(n);
                /*如果position比最后一个标题坐标还大，
                说明此item位于最后一个标题下面，总坐标需减掉整个标题的size*/
                if (position > titles.keyAt(titles.size() - 1)) {
                    s = position - titles.size();
                    break;
                }
                //根据标题减去其前面标题的数量获得对应item真实的坐标
                if (ma < position && position < titles.keyAt(n + 1)) {
                    s = position - (1 + n);
                    break;
                }
            }
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.tv_new_item_courseName.setText(dataList.get(s).getCourseName());

            //价格不大于0时不显示价格
            if(dataList.get(s).getPrice()<=0){
                myViewHolder.tv_new_item_price.setVisibility(View.INVISIBLE);
            }else {
                myViewHolder.tv_new_item_price.setVisibility(View.VISIBLE);
                String str;
                // The price is treated as an integer count of hundredths: the whole part is price
                // / 100, and the fraction is written one digit at a time, with the second digit
                // added only when it is non-zero. 1250 becomes "￥12.5", 1205 becomes "￥12.05" and
                // 50 becomes "￥0.5"; a whole price such as 1200 shows no decimal point.
                if (dataList.get(s).getPrice()/100>0){
                    str = "￥"+dataList.get(s).getPrice()/100;
                }else {
                    str ="￥0";
                }
                if (dataList.get(s).getPrice()%100>0){
                    str +=("."+(dataList.get(s).getPrice()%100)/10);//小数点后第一位
                    if((dataList.get(s).getPrice()%100)%10!=0){//增加第二位小数
                        str +=((dataList.get(s).getPrice()%100)%10);
                    }
                }

                myViewHolder.tv_new_item_price.setText(str);
            }

            //免费的课程绘制免费的标签
            if(dataList.get(s).getPrice()==0){
                //表示免费的标签
                myViewHolder.iv_type_courses.setBackground(mContext.getResources().getDrawable(R.drawable.ic_shopping_free));
            }
            else {
                // A non-zero price picks the tag by course type: "2" gives the course tag and any
                // other type the courseware tag. Negative prices also land here, even though their
                // price text is hidden.
                if (dataList.get(s).getCourseType().equals("2")) {
                    myViewHolder.iv_type_courses.setBackground(mContext.getResources().getDrawable(R.drawable.ic_type_courses2));
                }else {
                    myViewHolder.iv_type_courses.setBackground(mContext.getResources().getDrawable(R.drawable.ic_type_coursewares2));
                }
            }
            myViewHolder.iv_type_courses.setVisibility(View.VISIBLE);

            Log.i("CourseLog", "dataList.get(s).getCover(): "+dataList.get(s).getCover());
            GlideUtils.load(mContext, dataList.get(s).getCover()).
                    dontAnimate().centerCrop().error(R.drawable.ic_course_default1).into(myViewHolder.iv_new_item_cover);

            // Copied into a final local so the anonymous click listener can capture the dataList
            // index of this binding.
            final int itemIndex = s;
            myViewHolder.myItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseid", dataList.get(itemIndex).getCourseId());
                    bundle.putString("courseType",dataList.get(itemIndex).getCourseType());
                    Log.i("CourseLog", "发出的type2: "+dataList.get(itemIndex).getCourseType());
                    AppTools.startForwardActivity(mContext, PayCourseActivity.class, bundle, false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Headings sit between courses, so the total is both counts added together; 10 courses and
        // 2 headings give 12 positions.
        return dataList.size() + titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            return position;//返回标题的所在的标志位
        }
        //非标题项加上偏移量，与标题的类型区分
        return 100000 + position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView must already use a GridLayoutManager when the adapter is attached,
        // because the cast and the setSpanSizeLookup call run here.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A heading takes every span so that it fills its own row, and each course takes
                // one span.
                if (isTitle(position)) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 判断item的类型是否是标题
     *
     * @param position 坐标
     */
    private boolean isTitle(int position) {
        return titles.get(position) != null;
    }

    /**
     * 添加标题 以及在整个集合中的坐标
     *
     * @param position 坐标
     * @param title    标题
     */
    public void addTitle(int position, String title) {
        // Keys are absolute adapter positions that count headings too; for example, a heading at 0
        // with 3 courses below it puts the next heading at 4. No notify method is called here, so
        // the caller must notify the adapter if headings change after it is shown.
        titles.put(position, title);
    }

    /**
     * 对应每个item的ViewHolder
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View myItemView;
        TextView tv_new_item_courseName;
        TextView tv_new_item_courseWareCount;
        ImageView iv_new_item_cover;
        ImageView iv_type_courses;
        private final ImageView iv_teach_icon_1;
        private final ImageView iv_teach_icon_2;
        private final ImageView iv_teach_icon_3;
        private final ImageView iv_teach_icon_4;
        private final ImageView iv_teach_icon_5;
        TextView tv_new_item_price;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_new_item_courseName = (TextView) itemView.findViewById(R.id.tv_new_item_courseName);
            tv_new_item_price = (TextView) itemView.findViewById(R.id.tv_new_item_price);
            tv_new_item_courseWareCount = (TextView) itemView.findViewById(R.id.tv_new_item_courseWareCount);
            iv_new_item_cover = (ImageView) itemView.findViewById(R.id.iv_new_item_cover);
            myItemView = itemView;
            iv_type_courses = (ImageView) itemView.findViewById(R.id.iv_type_courses);
            iv_teach_icon_1 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_1);
            iv_teach_icon_2 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_2);
            iv_teach_icon_3 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_3);
            iv_teach_icon_4 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_4);
            iv_teach_icon_5 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_5);

        }
    }


    /**
     * 对应每个标题的ViewHolder
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_grid_item_title);
        }
    }
}
