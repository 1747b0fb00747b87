/*
 * Feeds a ListView of question rows from a list of QuestionResponse list beans. getView inflates a
 * row or reuses one through a ViewHolder kept in the row's tag. It fills the title with markup
 * stripped by html2text and the creation time formatted as yyyy-MM-dd HH:mm, and greys out rows
 * whose close time has passed. addData and setData change the backing list and then call
 * notifyDataSetChanged, so the list asks getCount and getView again.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.QuestionResponse;
import com.zaldarel.android.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QuestionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing rows; the list starts empty, so getCount returns 0 before any data arrives. setData
     * swaps in the caller's list object, and later addData calls append to that same object.
     */
    private List<QuestionResponse.DataBean.ListBean> beanList = new ArrayList<>();
    private LayoutInflater mInflater;
    String reg = "<[a-zA-Z]+.*?>([\\s\\S]*?)</[a-zA-Z]*>";

    public QuestionAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView = convertView;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder is cached with setTag. A recycled row returns its holder from getTag, which
        // avoids repeated findViewById calls.
        if (convertView == null) {
            itemView = mInflater.inflate(R.layout.item_question_list, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        QuestionResponse.DataBean.ListBean listBean = beanList.get(position);
        String title = listBean.getTitle();
        String str = html2text(title);
        viewHolder.titleTv.setText(str);
        viewHolder.timeTv.setText(DateTimeUtils.getDateToString(listBean.getGmtCreate(), "yyyy-MM-dd HH:mm"));
        listBean.getIsQuestion();
        // gmtClose is compared with System.currentTimeMillis, so it is taken as epoch
        // milliseconds, and the strict less-than keeps a question open when its close time equals
        // the current time. Both branches set the colours and the arrow visibility, because a
        // recycled row still carries whatever the previous row set.
        long gmtClose = listBean.getGmtClose();
        //已截止的题目显示灰色并隐藏箭头，未截止的显示深色
        if (gmtClose < System.currentTimeMillis()) {
            viewHolder.titleTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.timeTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.arrowIv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.titleTv.setTextColor(Color.parseColor("#333333"));
            viewHolder.timeTv.setTextColor(Color.parseColor("#333333"));
            viewHolder.arrowIv.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    /**
     * 将html格式文本截取为文字
     */
    public static String html2text(String inputString) {
        String htmlStr = inputString; // 含html标签的字符串
        String textStr = "";
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;
        java.util.regex.Pattern p_style;
        java.util.regex.Matcher m_style;
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;
        // Removes script blocks and style blocks together with their content first, then removes
        // every remaining tag, so only the text between tags is left; for example "<p>Hi
        // <b>there</b></p>" becomes "Hi there". A null input makes matcher throw, the exception is
        // logged, and the method returns an empty string.
        try {
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; // 定义script的正则表达式
            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; // 定义style的正则表达式
            String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); // 过滤script标签
            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); // 过滤style标签
            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); // 过滤html标签
            textStr = htmlStr;
        } catch (Exception e) {
            Log.d("截取字符串Error", "getView: " + e.getMessage());
        }
        // Collapses each run of spaces to one space, then in multiline mode drops every line that
        // is empty or only whitespace, together with its line break.
        textStr = textStr.replaceAll("[ ]+", " ");
        textStr = textStr.replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
        return textStr;// 返回文本字符串
    }

    private class ViewHolder {
        private TextView titleTv;
        private TextView timeTv;
        private View contentLayout;
        private View arrowIv;

        public ViewHolder(View view) {
            titleTv = (TextView) view.findViewById(R.id.title);
            timeTv = (TextView) view.findViewById(R.id.time);
            contentLayout = view.findViewById(R.id.content_layout);
            arrowIv = view.findViewById(R.id.arrow);
        }
    }

    public void addData(List<QuestionResponse.DataBean.ListBean> list) {
        beanList.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<QuestionResponse.DataBean.ListBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it reach the screen only
     * after the adapter is notified.
     */
    public List<QuestionResponse.DataBean.ListBean> getBeanList() {
        return beanList;
    }
}
