// Replacement for the ExpandTab library: a two-level pick view, parents on the left and the chosen
// parent's children on the right (children list i belongs to parent i). Picking a child, or a
// parent that has no children, reports (shown text, parent key, child key or "").
package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopTwoListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String showText, String parentKey, String childrenKey);
    }

    private final ListView parentList;
    private final ListView childList;
    private ExpandPopTabView expandPopTabView;
    private List<KeyValueBean> parents = new ArrayList<>();
    private List<ArrayList<KeyValueBean>> children = new ArrayList<>();
    private OnSelectListener listener;
    private String defaultParentValue;
    private String defaultChildValue;
    private int parentPosition = -1;
    private int childPosition = -1;

    public PopTwoListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        parentList = new ListView(context);
        childList = new ListView(context);
        addView(parentList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(childList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parentPosition = position;
                childPosition = -1;
                showLists();
                if (childrenOf(position).isEmpty()) {
                    KeyValueBean p = parents.get(position);
                    pick(p.getValue(), p.getKey(), "");
                }
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childPosition = position;
                showLists();
                KeyValueBean c = childrenOf(parentPosition).get(position);
                pick(c.getValue(), parents.get(parentPosition).getKey(), c.getKey());
            }
        });
    }

    /** Marks the parent and child with these texts as chosen; null leaves nothing chosen. */
    public void setDefaultSelectByValue(String parentValue, String childValue) {
        defaultParentValue = parentValue;
        defaultChildValue = childValue;
    }

    public void setCallBackAndData(ExpandPopTabView expandPopTabView, List<KeyValueBean> parentLists,
                                   List<ArrayList<KeyValueBean>> childrenListLists, OnSelectListener listener) {
        this.expandPopTabView = expandPopTabView;
        this.parents = parentLists;
        this.children = childrenListLists;
        this.listener = listener;
        parentPosition = -1;
        childPosition = -1;
        for (int i = 0; defaultParentValue != null && i < parents.size(); i++) {
            if (defaultParentValue.equals(parents.get(i).getValue())) {
                parentPosition = i;
                List<KeyValueBean> list = childrenOf(i);
                for (int j = 0; defaultChildValue != null && j < list.size(); j++) {
                    if (defaultChildValue.equals(list.get(j).getValue())) {
                        childPosition = j;
                    }
                }
            }
        }
        showLists();
    }

    private List<KeyValueBean> childrenOf(int parent) {
        return parent >= 0 && parent < children.size() ? children.get(parent) : new ArrayList<KeyValueBean>();
    }

    private void pick(String showText, String parentKey, String childKey) {
        if (listener != null) {
            listener.getValue(showText, parentKey, childKey);
        }
        if (expandPopTabView != null) {
            expandPopTabView.onPicked(this, showText);
        }
    }

    private void showLists() {
        parentList.setAdapter(new Adapter(getContext(), parents, parentPosition));
        childList.setAdapter(new Adapter(getContext(), childrenOf(parentPosition), childPosition));
    }

    private static class Adapter extends ArrayAdapter<KeyValueBean> {
        private final int chosen;

        Adapter(Context context, List<KeyValueBean> items, int chosen) {
            super(context, android.R.layout.simple_list_item_1, items);
            this.chosen = chosen;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setText(getItem(position).getValue());
            tv.setTextColor(position == chosen ? Color.parseColor("#1890FF") : Color.DKGRAY);
            return tv;
        }
    }
}
