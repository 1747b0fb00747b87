package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldarel.android.R;

import java.util.List;

/**
 * 底部选择框里的文字列表
 */
public class AnswerDialog1seAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> list;

    public AnswerDialog1seAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer_dialog1se, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_text)).setText(list.get(position));
        return convertView;
    }
}
