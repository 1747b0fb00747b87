/*
 * Lists homework classifications by name in a RecyclerView and highlights one chosen row.
 * currentIndex holds the highlighted position. A tap stores the tapped position and redraws every
 * row, and onBindViewHolder chooses the highlighted or plain text color and background by
 * comparing each row's position with it. setData only replaces the list, so the rows change on
 * screen at the next notify call.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.ListHomeworkClassifytEntity;
import com.zaldarel.android.utils.LLog;

import java.util.List;

public class PopExamsAdapter extends RecyclerView.Adapter {

    private       List<ListHomeworkClassifytEntity.DataBean> mData;
    /**
     * -1 matches no position, so every row is drawn plain until the first tap.
     */
    private int currentIndex = -1;

    private final Context context;

    public PopExamsAdapter(List<ListHomeworkClassifytEntity.DataBean> mData,Context context) {
        this.mData = mData;
        this.context = context;
    }

    public void setData(List<ListHomeworkClassifytEntity.DataBean> mData) {
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_width and layout_height set on the row layout's root are
        // not applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_exams, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder)holder;

        vh.mTextView.setText(mData.get(position).getClassifyName());
        // Only the row equal to currentIndex gets textColor_269 on cor_exam_pop_item. Every other
        // row gets textColor_333 on cor_hor_edit, which also resets a recycled row that was
        // highlighted before.
        if(currentIndex == position){
            vh.mTextView.setTextColor(context.getResources().getColor(R.color.textColor_269));
            vh.mTextView.setBackground(context.getResources().getDrawable(R.drawable.cor_exam_pop_item));
        } else {
            vh.mTextView.setTextColor(context.getResources().getColor(R.color.textColor_333));
            vh.mTextView.setBackground(context.getResources().getDrawable(R.drawable.cor_hor_edit));
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.w("position:  "+position);
                // A tap moves the highlight to the tapped row.
                currentIndex = position;
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_content);
        }
    }

}
