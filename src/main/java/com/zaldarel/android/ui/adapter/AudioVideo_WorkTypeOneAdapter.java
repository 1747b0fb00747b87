package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.AudioVideo_WorkTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品分类选择：一级分类一行，其下列出二级分类；选中项（ispress）用主题色显示，点一级或二级各有回调
 */
public class AudioVideo_WorkTypeOneAdapter extends RecyclerView.Adapter<AudioVideo_WorkTypeOneAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    protected List<AudioVideo_WorkTypeEntity.DataBean> datas = new ArrayList<>();
    private OnClickListener onClickListener;

    public AudioVideo_WorkTypeOneAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = inflater.inflate(R.layout.item_audiovideo_worktype, viewGroup, false);
        return new ViewHolder(item);
    }

    public void setDatas(List<AudioVideo_WorkTypeEntity.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AudioVideo_WorkTypeEntity.DataBean bean = datas.get(position);
        holder.tv_type_name.setText(bean.getClassifyName());
        holder.tv_type_name.setTextColor(context.getResources().getColor(bean.isIspress() ? R.color.textColor_269 : R.color.textColor333));
        holder.tv_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onitemClickListener(position);
            }
        });
        holder.ll_type_children.removeAllViews();
        if (bean.getChildren() != null) {
            for (int j = 0; j < bean.getChildren().size(); j++) {
                final int childPosition = j;
                TextView child = (TextView) inflater.inflate(R.layout.item_audiovideo_worktype_child, holder.ll_type_children, false);
                child.setText(bean.getChildren().get(j).getClassifyName());
                child.setTextColor(context.getResources().getColor(bean.getChildren().get(j).isIspress() ? R.color.textColor_269 : R.color.textColor333));
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) onClickListener.onchilditemClickListener(position, childPosition);
                    }
                });
                holder.ll_type_children.addView(child);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type_name;
        LinearLayout ll_type_children;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
            ll_type_children = (LinearLayout) itemView.findViewById(R.id.ll_type_children);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onitemClickListener(int groupPosition);

        void onchilditemClickListener(int groupPosition, int childPosition);
    }
}
