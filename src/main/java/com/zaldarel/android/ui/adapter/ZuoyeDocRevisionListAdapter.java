/*
 * Supplies a list view with one row per FileListBeanX under a ZuoYeDetailEntity's data and exam
 * user, showing each file's source name and an icon hosted on the server. getCount, getItem and
 * getView each reach the list through getData().getExamUser().getFileList() on every call, so
 * nothing is cached. getView reuses rows through a ViewHolder stored in the view tag.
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
import com.zaldarel.android.entity.ZuoYeDetailEntity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

public class ZuoyeDocRevisionListAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private final Activity context;
    private final ZuoYeDetailEntity listZuoyeEntity;

    public ZuoyeDocRevisionListAdapter(Activity context, ZuoYeDetailEntity mlist) {
        this.context = context;
        this.listZuoyeEntity = mlist;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero rows when the entity or its file list is null. The data and exam user objects in
        // between are read directly, so they must be non-null whenever the entity is.
        if (listZuoyeEntity != null && listZuoyeEntity.getData().getExamUser().getFileList() != null) {
            return listZuoyeEntity.getData().getExamUser().getFileList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return listZuoyeEntity.getData().getExamUser().getFileList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not survive reordering.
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
        ZuoYeDetailEntity.DataBean.ExamUserBean.FileListBeanX description = listZuoyeEntity.getData().getExamUser().getFileList().get(position);
        holder.tv_zuoye_doc_name.setText(description.getSourceName());
        try {
            // The icon path joins the base URL, "/appstatic/images/icon_file/", the
            // StringUtils.getAfterPrefix part of the file URL, and ".png". A part of "xls" would
            // request .../icon_file/xls.png. Exceptions are printed, leaving the name already set.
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
