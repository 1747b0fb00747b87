/*
 * Supplies a list view with one row per file in an ExamUserBean, pairing each file's source name
 * with an icon fetched from the server. getView reuses rows through a ViewHolder stored in the
 * view tag before binding the file at that position. Every method reads the bean's file list
 * afresh.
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
import com.zaldarel.android.entity.ExamUserBean;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

public class ZuoyeDocMyAnswerListAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private final Activity context;
    private final ExamUserBean examUserBean;

    public ZuoyeDocMyAnswerListAdapter(Activity context, ExamUserBean listZuoyeEntity) {
        this.context = context;
        this.examUserBean = listZuoyeEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero rows for a null bean or a null file list, so getItem and getView are not called.
        if (examUserBean != null && examUserBean.getFileList() != null) {
            return examUserBean.getFileList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return examUserBean.getFileList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only freshly inflated views need their child lookups; a recycled view returns its holder
        // through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zuoye_doc_layout, null);
            holder = new ViewHolder();
            holder.iv_zuoye_doc_img = convertView.findViewById(R.id.iv_zuoye_doc_img);
            holder.tv_zuoye_doc_name = convertView.findViewById(R.id.tv_zuoye_doc_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamUserBean.FileListBean description = examUserBean.getFileList().get(position);
        holder.tv_zuoye_doc_name.setText(description.getSourceName());
        try {
            // The icon URL is the base URL, then "/appstatic/images/icon_file/", then the part
            // StringUtils.getAfterPrefix takes from the file URL, then ".png". A part of "doc"
            // asks for .../icon_file/doc.png. ic_no_pic stays until the image arrives, and
            // exceptions are only printed.
            GlideUtils.load(context, AppConstant.getBaseUrl(context) + "/appstatic/images/icon_file/" + StringUtils.getAfterPrefix(description.getFileUrl()) + ".png")
                    .dontAnimate()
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
