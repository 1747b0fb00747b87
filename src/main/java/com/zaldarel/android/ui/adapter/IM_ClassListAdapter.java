/*
 * Lists IM groups by name and reports which row was tapped. Groups come in through setDatas or
 * addDatas, and each call redraws the whole list. Binding writes only the group name and attaches
 * a click handler that passes the row position to the registered OnClickListener, which the caller
 * sets before rows can be tapped.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.GroupInfo;

import com.zaldarel.android.R;

import java.util.ArrayList;
import java.util.List;

public class IM_ClassListAdapter extends RecyclerView.Adapter<IM_ClassListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Empty at construction so addDatas can append before any setDatas call; setDatas swaps in the
     * caller's own list object, and later appends go into that object.
     */
    protected List<GroupInfo> datas = new ArrayList<GroupInfo>();
    private OnClickListener onClickListener;

    public IM_ClassListAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public IM_ClassListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item;
        // Inflating against the parent with attachToRoot false gives the row proper layout params
        // and leaves adding the view to the RecyclerView.
        item = getInflater().inflate(R.layout.item_classlist, viewGroup, false);
        return new IM_ClassListAdapter.ViewHolder(item);
    }

    public List<GroupInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<GroupInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<GroupInfo> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final IM_ClassListAdapter.ViewHolder holder, final int position) {

        holder.tv_classname.setText(datas.get(position).getGroupName());

        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound; notifyDataSetChanged in both data
                // setters rebinds rows, so the index matches getDatas() when the tap arrives.
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    /**
     * Finds the row's views once per inflation so binding only updates them.
     */
    public class ViewHolder extends Baseviewholder {
        LinearLayout all_item;
        ImageView riv_classavatar;
        TextView tv_classname;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            riv_classavatar = (ImageView) itemView.findViewById(R.id.riv_classavatar);
            tv_classname = (TextView) itemView.findViewById(R.id.tv_classname);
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
     * pos is an index into getDatas().
     */
    public interface OnClickListener {
        void onClickListener(int pos);
    }
}
