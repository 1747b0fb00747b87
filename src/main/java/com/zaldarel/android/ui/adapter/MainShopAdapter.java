/*
 * Lists shop items in a RecyclerView, each with its name, shipping address, price and first cover
 * image. onBindViewHolder fills a MyViewHolder and records the bound position in it. The click
 * listener, created once per holder, reads that position and the matching beanList entry at click
 * time and passes both to the optional OnItemClickListener. addData appends to the list and
 * setData replaces it, each followed by a full refresh.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.MainShopResponse;
import com.zaldarel.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MainShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MainShopResponse.DataBean.ListBean> beanList = new ArrayList<>();
    /**
     * A single Gson instance is shared across binds to parse each item's cover JSON.
     */
    private Gson gson = new Gson();

    public MainShopAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_main_shop_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Must run on every bind, because the holder's click listener reports whatever position
        // was last recorded here.
        viewHolder.setPosition(position);
        MainShopResponse.DataBean.ListBean b = beanList.get(position);
        viewHolder.shopTitleTv.setText(b.getShopName());
        viewHolder.shopAddressTv.setText("发货地址：" + b.getAddress());
        // The price is divided by 100 and shown with two decimals; for example, a price of 2500
        // displays "25.00".
        float price = b.getPrice() / 100;
        viewHolder.shopPriceTv.setText(String.format("%.2f", price));
        String coverList = b.getCoverList();
        List<MainShopResponse.coverList> coverLists = gson.fromJson(coverList, new TypeToken<List<MainShopResponse.coverList>>() {
        }.getType());
        // Only the first cover is loaded. When the cover list is null or empty, Glide.clear drops
        // any request still aimed at the recycled image view, so another row's image cannot arrive
        // late, and the placeholder is shown instead.
        if (coverLists != null && coverLists.size() > 0) {
            GlideUtils.load(mContext, AppConstant.BASE_URL + coverLists.get(0).getSourcePath())
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.ic_course_default1).into(viewHolder.shopPicIv);
        } else {
            Glide.clear(viewHolder.shopPicIv);
            viewHolder.shopPicIv.setImageResource(R.drawable.res_placeholder_image);
        }


    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void addData(List<MainShopResponse.DataBean.ListBean> list) {
        this.beanList.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<MainShopResponse.DataBean.ListBean> list) {
        this.beanList = list;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView shopTitleTv, shopAddressTv, shopPriceTv;
        private ImageView shopPicIv;
        /**
         * Overwritten on each bind through setPosition and read by the click listener.
         */
        private int position;
        View myItemView;

        public void setPosition(int position) {
            this.position = position;
        }

        public MyViewHolder(final View itemView) {
            super(itemView);
            shopPicIv = (ImageView) itemView.findViewById(R.id.shop_pic);
            shopPriceTv = (TextView) itemView.findViewById(R.id.shop_price);
            shopTitleTv = (TextView) itemView.findViewById(R.id.shop_title);
            shopAddressTv = (TextView) itemView.findViewById(R.id.shop_add);
            myItemView = itemView;
            // Attached once per holder; it looks up beanList when the click happens, and clicks do
            // nothing until setOnItemClickListener has supplied a listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(itemView, position, beanList.get(position));
                    }
                }
            });
        }

    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MainShopResponse.DataBean.ListBean dataBean);
    }

    //创建监听事件
    private OnItemClickListener mOnItemClickListener;

    //设置点击监听事件的方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
