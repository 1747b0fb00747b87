/*
 * Lists search-history strings in a RecyclerView, each row showing the text and a delete icon.
 * setDatas stores the given list and redraws every row. onBindViewHolder wires the two views of a
 * row to the two callbacks of OnClickListener, so the host learns the position and whether the
 * delete icon or the text was tapped. The adapter does not remove entries itself; what a tap does
 * is left to the listener.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;

import java.util.ArrayList;
import java.util.List;

public class NewSearchHistoryAdapter extends RecyclerView.Adapter<NewSearchHistoryAdapter.ViewHolder> {

    protected List<String> datas = new ArrayList<>();
    private Context context;
    private OnClickListener onClickListener;
    private LayoutInflater inflater;


    public NewSearchHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // With a null root, the layout_width and layout_height set on the row layout's root are
        // not applied. RecyclerView gives the view its default layout params when it attaches it.
        View view = getInflater().inflate(R.layout.item_searchhistory, null);

        return new ViewHolder(view);
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
     notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Both click listeners are replaced on every bind, so a recycled row reports the position
        // it currently shows.
        viewHolder.tv_message.setText(datas.get(position));
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClickListener(position);
            }
        });
        viewHolder.tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onTextClickListener(position);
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


    public class ViewHolder extends NewSearchHistoryAdapter.Baseviewholder {

        ImageView iv_delete;
        TextView tv_message;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);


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
     * One listener carries two callbacks: onClickListener fires for the delete icon and
     * onTextClickListener fires for the text.
     */
    public interface OnClickListener {
        void onClickListener(int position);

        void onTextClickListener(int position);
    }
}
