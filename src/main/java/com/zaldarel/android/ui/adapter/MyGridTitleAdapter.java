/*
 * Shows courses in a grid broken up by full-width category headers, with header and course cells
 * in one RecyclerView. Headers sit in a SparseArray keyed by their adapter position and are
 * registered through addTitle, while dataList holds only courses. getItemCount adds the two
 * counts, and onBindViewHolder maps a course cell's adapter position back to its dataList index by
 * subtracting the headers before it. Tapping a header's arrow reports its category through
 * OnChooseClickListener, and tapping a course opens CourseListActivity with the course's id, name
 * and cover.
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

public class MyGridTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Activity mContext;
  private List<GridItem> dataList;
  /**
   * Keyed by the adapter position each header occupies; a position with no entry is a course cell.
   */
  private SparseArray<ChooseTitleItem> titles = new SparseArray<>();
  public OnChooseClickListener chooseClickListener;

  public MyGridTitleAdapter(Activity context, List<GridItem> dataList) {
    this.mContext = context;
    this.dataList = dataList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // 分类标题
    if (isTitle(viewType)) {
      View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_grid_title, parent, false);
      return new TitleViewHolder(convertView);
    } else {
      View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_management, parent, false);
      return new MyViewHolder(convertView);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
    // 分类标题
    if (isTitle(pos)) {
      TitleViewHolder textviewholder = (TitleViewHolder) holder;
      textviewholder.tv.setText(titles.get(pos).getClassifyName());

      final int position = pos;
      textviewholder.iv_choose_classify_arrow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (chooseClickListener != null) {
            chooseClickListener.onClick(titles.get(position).getCourseClassifyId(),
                    titles.get(position).getClassifyName());
          }
        }
      });
    }
    // 课程item列表
    else {
      int position = pos;
      // Example with headers at 0 and 4: position 2 lies between them, so one header precedes it
      // and it maps to index 1. Position 6 lies past the last header, so both headers are
      // subtracted and it maps to index 4.
      for (int i = 0; i < titles.size(); i++) {
        int key = titles.keyAt(i);
        if (position > titles.keyAt(titles.size() - 1)) {
          position = position - titles.size();
          break;
        } else if (key < position && position < titles.keyAt(i + 1)) {
          position = position - (i + 1);
          break;
        }
      }
      MyViewHolder itemholder = (MyViewHolder) holder;
      itemholder.tv_new_item_courseName.setText(dataList.get(position).getCourseName());
      GlideUtils.load(mContext, dataList.get(position).getCover())
          .dontAnimate().centerCrop().error(R.drawable.ic_course_default1).into(itemholder.iv_new_item_cover);

      // Copied into a final local so the click handler reads dataList by the mapped index rather
      // than the adapter position.
      final int itemPosition = position;
      itemholder.myItemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Bundle bundle = new Bundle();
          bundle.putInt("courseid", dataList.get(itemPosition).getCourseId());
          bundle.putString("title", dataList.get(itemPosition).getCourseName());
          bundle.putString("cover", dataList.get(itemPosition).getCover());
          AppTools.startForwardActivity(mContext, CourseListActivity.class, bundle, false);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return dataList.size() + titles.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Each header gets its own view type, equal to its position, so onCreateViewHolder can test
    // the type with isTitle. Course positions are offset by 100000 so they miss the header keys
    // unless a header was registered that high.
    return isTitle(position) ? (position) : (position + 100000);
  }

  /**
   * 设置网格布局的跨列规则
   *
   * @param recyclerView
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    // The layout manager is cast to GridLayoutManager, so the RecyclerView must use one before
    // this adapter is attached; headers then span the whole row and each course takes one column.
    final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // 标题占满一行
        return isTitle(position) ? layoutManager.getSpanCount() : 1;
      }
    });
  }

  private boolean isTitle(int position) {
    return titles.get(position) != null;
  }


  /**
   * Positions and getItemCount come from this map, so headers have to be added before the list is
   * shown or before the adapter is notified. Adding a header at a position that already has one
   * replaces it.
   */
  public void addTitle(int position, ChooseTitleItem title) {
    titles.put(position, title);
  }


  public static class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tv_new_item_courseName;
    TextView tv_new_item_courseWareCount;
    ImageView iv_new_item_cover;
    View myItemView;
    private final ImageView iv_teach_icon_1;
    private final ImageView iv_teach_icon_2;
    private final ImageView iv_teach_icon_3;
    private final ImageView iv_teach_icon_4;
    private final ImageView iv_teach_icon_5;

    public MyViewHolder(View itemView) {
      super(itemView);
      tv_new_item_courseName = (TextView) itemView.findViewById(R.id.tv_new_item_courseName);
      tv_new_item_courseWareCount = (TextView) itemView.findViewById(R.id.tv_new_item_courseWareCount);
      iv_new_item_cover= (ImageView) itemView.findViewById(R.id.iv_new_item_cover);
      myItemView = itemView;

      iv_teach_icon_1 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_1);
      iv_teach_icon_2 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_2);
      iv_teach_icon_3 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_3);
      iv_teach_icon_4 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_4);
      iv_teach_icon_5 = (ImageView) itemView.findViewById(R.id.iv_teach_icon_5);
    }
  }

  public static class TitleViewHolder extends RecyclerView.ViewHolder {
    RollTextView tv;
    ImageView iv_choose_classify_arrow;

    public TitleViewHolder(View itemView) {
      super(itemView);
      tv = (RollTextView) itemView.findViewById(R.id.tv_grid_item_title);
      iv_choose_classify_arrow = (ImageView) itemView.findViewById(R.id.iv_choose_classify_arrow);
    }
  }

  public void setChooseClickListener(OnChooseClickListener chooseClickListener) {
    this.chooseClickListener = chooseClickListener;
  }

  /**
   * Receives the category id and name of the header whose arrow was tapped; with no listener set,
   * the tap does nothing.
   */
  public interface OnChooseClickListener {
    void onClick(int courseClassifyId, String classifyName);
  }
}
