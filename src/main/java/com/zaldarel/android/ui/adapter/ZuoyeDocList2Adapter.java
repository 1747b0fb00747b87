/*
 * Supplies a list view with one row per file in an ExamInfoBean's file list, showing the file's
 * source name beside an icon fetched from the server. getView reuses rows through a ViewHolder
 * kept in the view's tag, then binds the file at that position. The bean's list is read on every
 * call rather than copied.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ExamInfoBean;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

public class ZuoyeDocList2Adapter extends BaseAdapter {


    private LayoutInflater inflater;
    private final Activity context;
    private final ExamInfoBean examInfoBean;

    public ZuoyeDocList2Adapter(Activity context, ExamInfoBean bean) {
        this.context = context;
        this.examInfoBean = bean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null bean or a null file list both give zero rows, so the list view then never asks
        // getItem or getView for a position.
        if (examInfoBean != null && examInfoBean.getFileList() != null) {
            return examInfoBean.getFileList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return examInfoBean.getFileList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zuoye_doc_layout, null);
            holder = new ViewHolder();
            holder.iv_zuoye_doc_img = convertView.findViewById(R.id.iv_zuoye_doc_img);
            holder.tv_zuoye_doc_name = convertView.findViewById(R.id.tv_zuoye_doc_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamInfoBean.FileListBean description = examInfoBean.getFileList().get(position);
        holder.tv_zuoye_doc_name.setText(description.getSourceName());
        try {
            // The icon path is the base URL, then "/appstatic/images/icon_file/", then the part
            // StringUtils.getAfterPrefix takes from the file URL, then ".png". If that part were
            // "pdf", the request would be for .../icon_file/pdf.png. An exception here is only
            // printed, and the row is still returned with its name set.
            GlideUtils.load(context, AppConstant.getBaseUrl(context) + "/appstatic/images/icon_file/" + StringUtils.getAfterPrefix(description.getFileUrl()) + ".png")
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_no_pic)
                    .into(holder.iv_zuoye_doc_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_zuoye_doc_img;
        TextView tv_zuoye_doc_name;
    }

}
