/*
 * A RecyclerView adapter that shows a list of picture paths as square thumbnails. Any entry equal
 * to "addpic" is drawn as an add-picture tile with no delete icon. Taps on that tile, and on the
 * delete icon of any other entry, are passed with their position to the OnClickListener set
 * through setOnClickListener. The clicks call that listener directly, so it has to be set before
 * items can be tapped. The list comes from setDatas, which replaces it, or from addDatas, which
 * appends to it, and both redraw every item.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPicAdapter extends RecyclerView.Adapter<FeedbackPicAdapter.ViewHolder> {
    /**
     * Starts out as an empty list. setDatas stores the caller's own list rather than a copy, so
     * the caller's later edits show up after the next notify.
     */
    protected List<String> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnClickListener onClickListener;

    public FeedbackPicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the item layout's root width and height attributes are not
        // applied to the row.
        View view = this.getInflater().inflate(R.layout.item_feedbackpic, null);
        return new ViewHolder(view);
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        // A null list is accepted here, and getItemCount then reports zero items.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<String> datas) {
     // Appends to whatever list is current, including one that was handed in through setDatas.
     this.datas.addAll(datas);
     notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // With a null or empty list nothing is bound, which matches getItemCount returning 0 in
        // that case.
        if (datas != null && datas.size() > 0) {
            // "addpic" is the marker entry for the add tile, so only this exact string gets the
            // add icon and a hidden delete button.
            if (datas.get(position).equals("addpic")) {
                viewHolder.iv_feedback_pic.setImageResource(R.drawable.ic_feedback_addpic);
                viewHolder.iv_delete.setVisibility(View.GONE);
            } else {
                // Every other entry is treated as a path for GlideUtils to load, and a failed load
                // shows the default course image.
                GlideUtils.load(context, datas.get(position))
                        .dontAnimate()
                        .error(R.drawable.ic_course_default)
                        .into(viewHolder.iv_feedback_pic);
                viewHolder.iv_delete.setVisibility(View.VISIBLE);
            }

            // The position is captured when the item is bound, so a tap reports the index the item
            // had at that bind.
            viewHolder.iv_feedback_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add tile reacts to a tap on the image, and taps on ordinary
                    // thumbnails do nothing.
                    if (datas.get(position).equals("addpic")) {
                        onClickListener.onAddPicClickListener(position);
                    }
                }
            });
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon is visible only on entries other than "addpic", so this
                    // fires only for real pictures.
                    onClickListener.onDeleteClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * 定义一个ViewHolder
     */
    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the thumbnail and the delete icon, both looked up once when the holder is created.
     */
    public class ViewHolder extends FeedbackPicAdapter.Baseviewholder {
        SquareImageView iv_feedback_pic;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_feedback_pic = itemView.findViewById(R.id.iv_feedback_pic);
            iv_delete = itemView.findViewById(R.id.iv_delete);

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
     * Both callbacks receive the adapter position that was captured at bind time.
     */
    public interface OnClickListener {
        void onAddPicClickListener(int position);

        void onDeleteClickListener(int position);
    }
}
