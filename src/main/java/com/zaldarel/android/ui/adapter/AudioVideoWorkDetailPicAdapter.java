package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.WorkDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品点评里的图片，按预览地址加载
 */
public class AudioVideoWorkDetailPicAdapter extends RecyclerView.Adapter<AudioVideoWorkDetailPicAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> datas = new ArrayList<>();

    public AudioVideoWorkDetailPicAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.item_audiovideo_workdetail_pic, viewGroup, false);
        return new ViewHolder(item);
    }

    public void setDatas(List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context).load(AppConstant.getBaseUrl(context) + datas.get(position).getPreviewUrl()).dontAnimate().into(holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
