package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

import java.util.List;

/**
 * 分类筛选（选课/资讯/商城共用）：每行一个一级分类，下面排二级分类；点一级回调 (下标, -1)，点二级回调 (一级下标, 二级下标)
 */
public abstract class ChooseClassifyBaseAdapter<G, C> extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<G> list;
    /**
     * 选中的一级下标和二级下标，-1 表示没有
     */
    private int selectPosition = -1;
    private int selectIndex = -1;
    private onItemClickChooseListener onItemClickChooseListener;

    public ChooseClassifyBaseAdapter(Context context, List<G> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClickChooseListener(onItemClickChooseListener onItemClickChooseListener) {
        this.onItemClickChooseListener = onItemClickChooseListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public G getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_classify, parent, false);
            holder = new ViewHolder();
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.ll_children = (LinearLayout) convertView.findViewById(R.id.ll_children);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        G group = list.get(position);
        holder.tv_group_name.setText(getGroupName(group));
        holder.tv_group_name.setSelected(selectPosition == position && selectIndex == -1);
        holder.tv_group_name.setTextColor(context.getResources().getColor(selectPosition == position && selectIndex == -1 ? R.color.textColor_269 : R.color.textColor333));
        holder.tv_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                selectIndex = -1;
                notifyDataSetChanged();
                if (onItemClickChooseListener != null) {
                    onItemClickChooseListener.onItemClick(position, -1);
                }
            }
        });
        holder.ll_children.removeAllViews();
        List<C> children = getChildren(group);
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                final int index = i;
                C child = children.get(i);
                TextView tv_child = (TextView) inflater.inflate(R.layout.item_choose_classify_child, holder.ll_children, false);
                tv_child.setText(getChildName(child));
                boolean selected = selectPosition == position && selectIndex == i;
                tv_child.setSelected(selected);
                tv_child.setTextColor(context.getResources().getColor(selected ? R.color.textColor_269 : R.color.textColor333));
                tv_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition = position;
                        selectIndex = index;
                        notifyDataSetChanged();
                        if (onItemClickChooseListener != null) {
                            onItemClickChooseListener.onItemClick(position, index);
                        }
                    }
                });
                holder.ll_children.addView(tv_child);
            }
        }
        return convertView;
    }

    protected abstract String getGroupName(G group);

    protected abstract List<C> getChildren(G group);

    protected abstract String getChildName(C child);

    static class ViewHolder {
        TextView tv_group_name;
        LinearLayout ll_children;
    }

    public interface onItemClickChooseListener {
        void onItemClick(int isGroup, int isChild);
    }
}
