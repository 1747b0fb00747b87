package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.AudioVideoWorksEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品列表：标题、简介；“…”按钮展开编辑/删除菜单（展开状态存在数据的 isopen 上），点整行看详情
 */
public class AudioVideoWorksListAdapter extends RecyclerView.Adapter<AudioVideoWorksListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<AudioVideoWorksEntity.DataBean.ListBean> datas = new ArrayList<>();
    private OnClickListener onClickListener;

    public AudioVideoWorksListAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.item_audiovideo_works, viewGroup, false);
        return new ViewHolder(item);
    }

    public List<AudioVideoWorksEntity.DataBean.ListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<AudioVideoWorksEntity.DataBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<AudioVideoWorksEntity.DataBean.ListBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeposition(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AudioVideoWorksEntity.DataBean.ListBean bean = datas.get(position);
        holder.tv_work_title.setText(bean.getTitle());
        holder.tv_work_detail.setText(bean.getDetail());
        holder.ll_work_function.setVisibility(bean.isIsopen() ? View.VISIBLE : View.GONE);
        holder.tv_work_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onfunctionClickListener(position);
            }
        });
        holder.tv_work_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.oneditClickListener(position);
            }
        });
        holder.tv_work_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.ondeleteClickListener(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onitemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_work_title;
        TextView tv_work_detail;
        TextView tv_work_more;
        LinearLayout ll_work_function;
        TextView tv_work_edit;
        TextView tv_work_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_work_title = (TextView) itemView.findViewById(R.id.tv_work_title);
            tv_work_detail = (TextView) itemView.findViewById(R.id.tv_work_detail);
            tv_work_more = (TextView) itemView.findViewById(R.id.tv_work_more);
            ll_work_function = (LinearLayout) itemView.findViewById(R.id.ll_work_function);
            tv_work_edit = (TextView) itemView.findViewById(R.id.tv_work_edit);
            tv_work_delete = (TextView) itemView.findViewById(R.id.tv_work_delete);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onfunctionClickListener(int position);

        void oneditClickListener(int position);

        void ondeleteClickListener(int position);

        void onitemClickListener(int position);
    }
}
