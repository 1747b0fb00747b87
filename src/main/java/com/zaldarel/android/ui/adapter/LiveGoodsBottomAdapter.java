/*
 * Binds the same live-room course and goods items as LiveGoodsAdapter, with the same mutators,
 * shop-type branching, price text and click callback. It differs only in inflating
 * item_livegoodsbottom and holding the goods picture as a RoundImageView. Each change to datas
 * triggers notifyDataSetChanged, which rebinds every visible row from the bean at its position.
 * Clicks reach the listener from setOnClickListener as a bare position.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.RoundImageView;
import com.zaldarel.android.entity.LiveGoodsBean;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.NoFastClickListener;
import com.zaldarel.android.widget.RollTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveGoodsBottomAdapter extends RecyclerView.Adapter<LiveGoodsBottomAdapter.ViewHolder> {

    /**
     * Created once in the constructor and used for every row inflation.
     */
    private LayoutInflater inflater;
    private Context context;

    /**
     * Empty at start so items can be added before a full list is set.
     */
    protected List<LiveGoodsBean> datas = new ArrayList<>();

    public LiveGoodsBottomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves both item kinds; binding shows or hides the two picture views.
        View view = getInflater().inflate(R.layout.item_livegoodsbottom, null);
        return new ViewHolder(view);
    }

    public List<LiveGoodsBean> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list object, not a copy, so both then work on the same list.
     */
    public void setDatas(List<LiveGoodsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * New items go after the current ones; the whole list is then redrawn.
     */
    public void addDatas(List<LiveGoodsBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * The added item becomes row 0 and all others shift down one position.
     */
    public void addOneData(LiveGoodsBean onedata) {
        this.datas.add(0, onedata);
        notifyDataSetChanged();
    }
    /**
     * Drops all rows whose shop id equals the given item's, then refreshes once.
     */
    public void removeOneData(LiveGoodsBean onedata) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getShopId() == onedata.getShopId()) {
                Log.i("dev", "onedata.getShopId(): "+onedata.getShopId());
                datas.remove(i);
                // Going back one index makes the loop test the element that slid into slot i. For
                // ids [3, 3, 8] and id 3, both threes are removed.
                i--;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * A holder may be reused across kinds, so each branch resets the icon, picture visibility,
     * name wrapping and price. Shop types other than "1" and "2" only get their name and click
     * handler bound again.
     */
    @Override
    public void onBindViewHolder(final LiveGoodsBottomAdapter.ViewHolder holder, int position) {
        //1为课程：
        if (datas.get(position).getShopType().equals("1")) {
            //课程：写入类别
            if (datas.get(position).getShopInfoType().equals("1") || datas.get(position).getShopInfoType().equals("3")) {//1视频课程 course
                // Info types "1"/"3" map to one icon and "2"/"4" to another; other values keep the
                // icon unchanged.
                holder.iv_type.setImageResource(R.drawable.ic_goods_course);
            } else if (datas.get(position).getShopInfoType().equals("2") || datas.get(position).getShopInfoType().equals("4")) {//2直播课程liveCourse
                holder.iv_type.setImageResource(R.drawable.ic_goods_coursebar);
            }
            // The rebate box shows only for a nonzero rate, written like "12.5%".
            if (datas.get(position).getFirstLevelScale() == 0.0f) {
                holder.ll_rebate.setVisibility(View.GONE);
            } else {
                holder.ll_rebate.setVisibility(View.VISIBLE);
                holder.tv_rebatenum.setText(datas.get(position).getFirstLevelScale() + "%");
            }
            //课程：图片
            GlideUtils.load(context, AppConstant.getBaseUrl(context) + datas.get(position).getCover())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_course_default1)
                    .into(holder.iv_class_pic);
            // Courses show the rounded class picture and hide the goods picture; the goods branch
            // does the reverse.
            holder.iv_class_pic.setVisibility(View.VISIBLE);
            holder.iv_goods_pic.setVisibility(View.GONE);
            // Allows course names up to two lines; goods reset to one line.
            holder.tv_goodsname.setSingleLine(false);
            holder.tv_goodsname.setMaxLines(2);
            //现价
            if (datas.get(position).getPrice() == 0) {//等于0，是免费
                // A price of 0 is written as the free label in green.
                holder.tv_goods_price.setText("免费");
                holder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.price_green));
            } else {//红色文字
                // The price is in cents: 500 becomes "￥5.0", or "￥5.0/7天" with a 7-day deadline. A
                // deadline of 0 omits the suffix.
                if (datas.get(position).getDeadline() == 0) {
                    holder.tv_goods_price.setText("￥" + (double)datas.get(position).getPrice() / 100);
                }else {
                    holder.tv_goods_price.setText("￥" + (double)datas.get(position).getPrice() / 100 + "/" + datas.get(position).getDeadline() + "天");
                }
                holder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.price_red));
            }
            //商品：直播商品
        } else if (datas.get(position).getShopType().equals("2")) {
            //商品：写入类别
            holder.iv_type.setImageResource(R.drawable.ic_goods_goods);
            // Hidden for goods, since an earlier course binding on this holder may have shown it.
            holder.ll_rebate.setVisibility(View.GONE);
            //商品：图片
            GlideUtils.load(context, AppConstant.getBaseUrl(context) + datas.get(position).getCover())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_course_default1)
                    .into(holder.iv_goods_pic);
            holder.iv_class_pic.setVisibility(View.GONE);
            holder.iv_goods_pic.setVisibility(View.VISIBLE);
            holder.tv_goodsname.setSingleLine(true);
            //现价
            if (!TextUtils.isEmpty(datas.get(position).getStandardsPrice())) {
                // The text holds cent values; only the first of comma-separated values is shown,
                // so "800,1200" gives "￥8.0". Text that is not a number throws
                // NumberFormatException.
                if (datas.get(position).getStandardsPrice().contains(",")) {
                    String[] price = datas.get(position).getStandardsPrice().split(",");
                    holder.tv_goods_price.setText("￥" + Double.parseDouble(price[0]) / 100);
                } else {
                    holder.tv_goods_price.setText("￥" + Double.parseDouble(datas.get(position).getStandardsPrice()) / 100);
                }
            } else {
                // No standards price (null or empty) leaves the price blank rather than showing an
                // old value.
                holder.tv_goods_price.setText("");
            }
            holder.tv_goods_price.setTextColor(context.getResources().getColor(R.color.price_red));
        }
        holder.tv_goodsname.setText(datas.get(position).getShopName());
        // Reports the bound position to the listener from setOnClickListener, which must be set
        // before any row is clicked.
        holder.all_item.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    /**
     * Plain subclass of RecyclerView.ViewHolder with no added state.
     */
    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds each child view once per created row so later bindings reuse the references.
     */
    public class ViewHolder extends Baseviewholder {
        LinearLayout all_item;//整个item的布局
        RoundImageView iv_class_pic;//课程图片
        LinearLayout ll_rebate;//课程返现 LinearLayout
        TextView tv_rebatenum;//课程返现 字符串
        /**
         * The goods picture here is a RoundImageView, matching item_livegoodsbottom.
         */
        RoundImageView iv_goods_pic;//商品图片
        ImageView iv_type;//课程类型
        RollTextView tv_goodsname;//课程名 商品名字符串
        TextView tv_goods_price;//字符串现价

        public ViewHolder(View view) {
            super(view);
            all_item = view.findViewById(R.id.all_item);
            iv_class_pic = view.findViewById(R.id.iv_class_pic);
            ll_rebate = view.findViewById(R.id.ll_rebate);
            tv_rebatenum = view.findViewById(R.id.tv_rebatenum);
            iv_goods_pic = view.findViewById(R.id.iv_goods_pic);
            iv_type = view.findViewById(R.id.iv_type);
            tv_goodsname = view.findViewById(R.id.tv_goodsname);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }


    /**
     * Null until setOnClickListener is called; one listener serves all rows.
     */
    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only the position is passed; the receiver reads the item from getDatas.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }
}
