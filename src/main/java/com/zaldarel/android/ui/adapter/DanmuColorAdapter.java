/*
 * Shows danmu text-colour swatches in RecyclerView rows from item_danmucolor. Each row maps its
 * entity's hex code to one of the app's colour resources, draws it in a round image, and shows a
 * second round image when the entity is marked chosen. setDatas replaces and addDatas appends
 * entities, and both refresh every row. A tap on a swatch reports its position through the
 * OnClickListener the caller sets.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.DanmuColorEntity;
import com.zaldarel.android.widget.NoFastClickListener;
import com.zaldarel.android.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕设置adapter
 */

public class DanmuColorAdapter extends RecyclerView.Adapter<DanmuColorAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty; setDatas keeps the caller's own list object, so a later addDatas appends to
     * that list.
     */
    protected List<DanmuColorEntity> datas = new ArrayList<>();
    private OnClickListener onClickListener;

    public DanmuColorAdapter(Context context){
        this.context =context;
        inflater= LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DanmuColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_danmucolor, parent, false);
        DanmuColorAdapter.ViewHolder vh = new DanmuColorAdapter.ViewHolder(view);
        return vh;
    }

    public List<DanmuColorEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<DanmuColorEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<DanmuColorEntity> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DanmuColorAdapter.ViewHolder holder, final int position) {
        // Round mode is applied on each bind, before the image is set.
        holder.niv_textcolor.setRoundMode(RoundImageView.RoundMode.ROUND_VIEW);
        // Exact, case-sensitive match against twenty six-digit codes, each tied to the colour
        // resource with the same suffix, so "ff0000" matches none. When no code matches,
        // setImageDrawable is not called and a recycled swatch keeps the drawable of its previous
        // row.
        if (datas.get(position).getColornum().equals("000000")) {
            // Resources.getDrawable on a colour resource id returns a drawable filled with that
            // colour.
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_000000));
        }else if (datas.get(position).getColornum().equals("FFFFFF")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_FFFFFF));
        }else if (datas.get(position).getColornum().equals("FF0000")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_FF0000));
        }else if (datas.get(position).getColornum().equals("FF9900")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_FF9900));
        }else if (datas.get(position).getColornum().equals("FFF100")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_FFF100));
        }else if (datas.get(position).getColornum().equals("00FF12")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_00FF12));
        }else if (datas.get(position).getColornum().equals("00FCFF")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_00FCFF));
        }else if (datas.get(position).getColornum().equals("008CEE")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_008CEE));
        }else if (datas.get(position).getColornum().equals("8600FF")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_8600FF));
        }else if (datas.get(position).getColornum().equals("FF6600")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_FF6600));
        }else if (datas.get(position).getColornum().equals("FF0096")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_FF0096));
        }else if (datas.get(position).getColornum().equals("920683")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_920683));
        }else if (datas.get(position).getColornum().equals("601886")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_601886));
        }else if (datas.get(position).getColornum().equals("1D24A4")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_1D24A4));
        }else if (datas.get(position).getColornum().equals("804E21")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_804E21));
        }else if (datas.get(position).getColornum().equals("9D6A3C")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_9D6A3C));
        }else if (datas.get(position).getColornum().equals("DE8A3E")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_DE8A3E));
        }else if (datas.get(position).getColornum().equals("90C41E")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_90C41E));
        }else if (datas.get(position).getColornum().equals("21AC38")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_21AC38));
        }else if (datas.get(position).getColornum().equals("009139")) {
            holder.niv_textcolor.setImageDrawable(context.getResources().getDrawable(R.color.danmucolor_009139));
        }

        // Both outcomes set visibility, so a recycled row drops the highlight of its previous
        // entity.
        if(datas.get(position).isChoosen()){
            holder.niv_backcolor.setVisibility(View.VISIBLE);
        }else {
            holder.niv_backcolor.setVisibility(View.GONE);
        }

        // NoFastClickListener calls onSingleClick for the taps it passes on; the bind-time
        // position goes to the caller's listener, which must be set before any tap.
        holder.niv_textcolor.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty data reports zero items.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * Both swatch views are looked up once, when the holder is created.
     */
    public class ViewHolder extends Baseviewholder {
        RoundImageView niv_textcolor;
        RoundImageView niv_backcolor;

        public ViewHolder(View itemView) {
            super(itemView);
            niv_backcolor = itemView.findViewById(R.id.niv_backcolor);
            niv_textcolor= itemView.findViewById(R.id.niv_textcolor);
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
     * Receives the adapter position of the tapped swatch.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

}
