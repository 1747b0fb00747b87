/*
 * Binds course sub-items into RecyclerView rows from item_coursebackage, showing title,
 * introduction, cover, a struck-through market price and a scaled price. The scaled price uses two
 * adapter-wide numbers, courseprice and oldcourseprice, which must hold their intended values
 * before rows bind, because neither setter refreshes the list. setDatas and addDatas change the
 * list and refresh every row, and a tap on a row reports its position to the caller's
 * OnClickListener.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseDetailEntity;
import com.zaldarel.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseBackageAdapter extends RecyclerView.Adapter<CourseBackageAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty, so getItemCount and addDatas work before setDatas; setDatas keeps the caller's
     * own list object, so a later addDatas appends to that same list.
     */
    protected List<CourseDetailEntity.DataBean.CourseSubListBean> datas = new ArrayList<>();
    private OnClickListener onClickListener;
    /**
     * courseprice and oldcourseprice are used only as a ratio that scales each row's market price
     * in onBindViewHolder.
     */
    private int courseprice;
    private int oldcourseprice;

    public CourseBackageAdapter(Context context){
        this.context =context;
        inflater= LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CourseBackageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_coursebackage, parent, false);
        CourseBackageAdapter.ViewHolder vh = new CourseBackageAdapter.ViewHolder(view);
        return vh;
    }

    public List<CourseDetailEntity.DataBean.CourseSubListBean> getDatas() {
        return datas;
    }

   public void setoldcourseprice(int oldcourseprice){
        this.oldcourseprice =oldcourseprice;
   }
    public void setcourseprice(int courseprice){
        this.courseprice =courseprice;
    }
    public void setDatas(List<CourseDetailEntity.DataBean.CourseSubListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<CourseDetailEntity.DataBean.CourseSubListBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseBackageAdapter.ViewHolder holder, final int position) {
        holder.tv_title.setText(datas.get(position).getCourseName());
        holder.tv_intro.setText(datas.get(position).getIntroduce());
        // The price is courseprice × marketPrice ÷ oldcourseprice ÷ 100 in float, shown to two
        // decimals; for example courseprice 8000, oldcourseprice 10000 and marketPrice 5000 give
        // 8000×5000/10000/100 = 40, shown as "¥ 40.00".
        holder.tv_price.setText("¥ "+ String.format("%.2f",(float)courseprice*(float)datas.get(position).getMarketPrice()/oldcourseprice/100));
        // Market price is held in hundredths, so 5000 shows as "¥ 50.00".
        holder.tv_price_old.setText("¥ " + String.format("%.2f",(float)datas.get(position).getMarketPrice()/100));
        // ORing keeps the paint's other flags, and each bind sets the strike again, so recycled
        // holders keep it.
        holder.tv_price_old.getPaint().setFlags(holder.tv_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间线
        GlideUtils.load(context, AppConstant.getBaseUrl(context)
                + datas.get(position).getCover())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_course_default1)
                .into(holder.iv_courseware);

        // The listener captures the position given at bind time and passes it to onClickListener,
        // which must be set before the first tap.
        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing on size().
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends Baseviewholder {
        RelativeLayout all_item;
        TextView tv_title;
        ImageView iv_courseware;
        TextView tv_lookdetail;
        TextView tv_intro;
        TextView tv_price;
        TextView tv_price_old;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = itemView.findViewById(R.id.all_item);
            tv_title= itemView.findViewById(R.id.tv_title);
            iv_courseware= itemView.findViewById(R.id.iv_courseware);
            tv_lookdetail= itemView.findViewById(R.id.tv_lookdetail);
            tv_intro= itemView.findViewById(R.id.tv_intro);
            tv_price= itemView.findViewById(R.id.tv_price);
            tv_price_old= itemView.findViewById(R.id.tv_price_old);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public CourseBackageAdapter.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(CourseBackageAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

}
