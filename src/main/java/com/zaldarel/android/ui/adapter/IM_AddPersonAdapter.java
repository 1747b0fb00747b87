package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.IM_FriendAddEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请列表：头像、姓名，未处理的申请显示“同意”按钮，点按钮回调下标；dealresult 为 1 表示已同意
 */
public class IM_AddPersonAdapter extends RecyclerView.Adapter<IM_AddPersonAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<IM_FriendAddEntity.DataBean.ListBean> datas = new ArrayList<>();
    private OnClickListener onClickListener;

    public IM_AddPersonAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.item_im_addperson, viewGroup, false);
        return new ViewHolder(item);
    }

    public List<IM_FriendAddEntity.DataBean.ListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<IM_FriendAddEntity.DataBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        IM_FriendAddEntity.DataBean.ListBean bean = datas.get(position);
        Glide.with(context).load(AppConstant.getBaseUrl(context) + bean.getHeadPortrait()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.riv_avatar);
        holder.tv_realname.setText(bean.getRealName());
        if (bean.getDealresult() == 1) {
            holder.tv_agree.setText("已添加");
            holder.tv_agree.setEnabled(false);
            holder.tv_agree.setOnClickListener(null);
        } else {
            holder.tv_agree.setText("同意");
            holder.tv_agree.setEnabled(true);
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClickListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView riv_avatar;
        TextView tv_realname;
        TextView tv_agree;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_avatar = (ImageView) itemView.findViewById(R.id.riv_avatar);
            tv_realname = (TextView) itemView.findViewById(R.id.tv_realname);
            tv_agree = (TextView) itemView.findViewById(R.id.tv_agree);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }
}
