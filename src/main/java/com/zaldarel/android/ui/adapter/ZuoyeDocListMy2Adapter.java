/*
 * Supplies a list view with one row per file in an ExamUserBean, showing each file's source name
 * and a centre-cropped icon loaded from the server. getView reuses rows through a ViewHolder kept
 * in the view tag, then binds the file at that position. The bean's list is read on each call
 * rather than copied.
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

public class ZuoyeDocListMy2Adapter extends BaseAdapter {


    private LayoutInflater inflater;
    private final Activity context;
    private final ExamUserBean listZuoyeEntity;

    public ZuoyeDocListMy2Adapter(Activity context, ExamUserBean listZuoyeEntity) {
        this.context = context;
        this.listZuoyeEntity = listZuoyeEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null bean or a null file list gives zero rows, so the list view then never asks
        // getItem or getView for a position.
        if (listZuoyeEntity != null && listZuoyeEntity.getFileList() != null) {
            return listZuoyeEntity.getFileList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return listZuoyeEntity.getFileList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and stay valid only while the list keeps its order.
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
        ExamUserBean.FileListBean description = listZuoyeEntity.getFileList().get(position);
        holder.tv_zuoye_doc_name.setText(description.getSourceName());
        try {
            // The icon URL joins the base URL, "/appstatic/images/icon_file/", the part
            // StringUtils.getAfterPrefix takes from the file URL, and ".png". A part of "mp4"
            // would request .../icon_file/mp4.png. Exceptions are printed, and the row is still
            // returned with its name set.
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
