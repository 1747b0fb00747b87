/*
 * Shows course categories in a RecyclerView grid split into sections. addTitle registers
 * ChooseTitleItem headings at absolute adapter positions, and the GridItem entries fill the
 * positions between them. Headings span the full grid row and carry an arrow that reports the
 * category id and name to the OnChooseClickListener set through setChooseClickListener. Tapping an
 * entry opens CourseListActivity with its id, name and cover, and entry positions are mapped back
 * to dataList indexes by subtracting the headings above them.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.ui.activity.CourseListActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.RollTextView;

import java.util.List;

public class RcvGridTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Heading data keyed by adapter position; isTitle, the span lookup and the index mapping in
     * onBindViewHolder all read these keys.
     */
    private SparseArray<ChooseTitleItem> titles = new SparseArray<>();//保存负责标题显示的角标
    private Activity mContext;
    private List<GridItem> dataList;

    public RcvGridTitleAdapter(Activity context, List<GridItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Heading view types equal their position and so hit the titles key. Entry types are
        // offset by 100000 and miss it unless a heading was registered at that key.
        if (isTitle(viewType)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_grid_title, parent, false);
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
            titleViewHolder.tv.setText(titles.get(position).getClassifyName());

            // The position is captured for the arrow listener, which looks the heading up again at
            // click time and does nothing while no listener is set.
            final int f_Position = position;
            titleViewHolder.iv_choose_classify_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseClickListener !=null){
                        chooseClickListener.onClick(titles.get(f_Position).getCourseClassifyId(),
                                titles.get(f_Position).getClassifyName());
                    }
                }
            });

        } else {
            // s becomes the dataList index after the headings above the position are subtracted.
            // With headings at 0 and 4, position 2 maps to 1 and position 6 maps to 4.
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

            GlideUtils.load(mContext, dataList.get(s).getCover()).
                    dontAnimate().centerCrop().error(R.drawable.ic_course_default1).into(myViewHolder.iv_new_item_cover);

            // Final copy of the index for the entry's click listener, which sends courseid, title
            // and cover to CourseListActivity.
            final int itemIndex = s;
            myViewHolder.myItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseid", dataList.get(itemIndex).getCourseId());
                    bundle.putString("title",dataList.get(itemIndex).getCourseName());
                    bundle.putString("cover",dataList.get(itemIndex).getCover());
                    AppTools.startForwardActivity(mContext, CourseListActivity.class, bundle, false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Entry count plus heading count; 9 entries under 3 headings give 12 positions.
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
        // The RecyclerView must already use a GridLayoutManager when the adapter is attached.
        // Headings then take every span of a row, and entries take one span each.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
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
    public void addTitle(int position, ChooseTitleItem title) {
        // Keys count headings and entries together, so with a heading at 0 followed by 3 entries,
        // the next heading goes at 4. No notify method is called here, so the caller must notify
        // the adapter if headings change after it is shown.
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
        private final ImageView iv_teach_icon_1;
        private final ImageView iv_teach_icon_2;
        private final ImageView iv_teach_icon_3;
        private final ImageView iv_teach_icon_4;
        private final ImageView iv_teach_icon_5;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_new_item_courseName = (TextView) itemView.findViewById(R.id.tv_new_item_courseName);
            tv_new_item_courseWareCount = (TextView) itemView.findViewById(R.id.tv_new_item_courseWareCount);
            iv_new_item_cover = (ImageView) itemView.findViewById(R.id.iv_new_item_cover);
            myItemView = itemView;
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

        /**
         * tv holds the heading name, and the arrow next to it is the only view on a heading that
         * gets a click listener in onBindViewHolder.
         */
        RollTextView tv;
        ImageView iv_choose_classify_arrow;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv = (RollTextView) itemView.findViewById(R.id.tv_grid_item_title);
            iv_choose_classify_arrow = (ImageView) itemView.findViewById(R.id.iv_choose_classify_arrow);
        }
    }

    /**
     * Null until setChooseClickListener is called; the heading arrow checks it before each call.
     */
    public OnChooseClickListener chooseClickListener;

    /**
     * Receives the courseClassifyId and classify name of the heading whose arrow was tapped.
     */
    public interface OnChooseClickListener {
        void onClick(int courseClassifyId,String className);
    }

    public void setChooseClickListener(OnChooseClickListener listener){
        chooseClickListener = listener;
    }
}
