package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldarel.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单里的单选网格，选中项用选中颜色和背景显示，-1 表示没有选中
 */
public class ConstellationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> list = new ArrayList<>();
    private int checkItemPosition = -1;

    public ConstellationAdapter(Context context, List<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        }
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_constellation, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(list.get(position));
        if (checkItemPosition == position) {
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.textColor_269));
            viewHolder.text.setBackgroundResource(R.drawable.check_bg);
        } else {
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            viewHolder.text.setBackgroundResource(R.drawable.uncheck_bg);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView text;
    }
}
