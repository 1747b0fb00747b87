/*
 * Supplies a list view with one row per HomeworkFilesEntity found under a ZuoYeDetailEntity's data
 * and exam info, showing each file's source name and an icon from the server. getCount, getItem
 * and getView each walk getData().getExamInfo().getFileList() afresh, so the rows follow whatever
 * list the entity holds at that moment. getView reuses rows through a ViewHolder kept in the view
 * tag.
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
import com.zaldarel.android.entity.HomeworkFilesEntity;
import com.zaldarel.android.entity.ZuoYeDetailEntity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.StringUtils;

public class ZuoyeDocListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private final Activity context;
    private final ZuoYeDetailEntity listZuoyeEntity;

    public ZuoyeDocListAdapter(Activity context, ZuoYeDetailEntity listZuoyeEntity) {
        this.context = context;
        this.listZuoyeEntity = listZuoyeEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero rows when the entity or the file list is null. The data and exam info objects in
        // between are read directly, so they must be non-null whenever the entity is.
        if (listZuoyeEntity != null && listZuoyeEntity.getData().getExamInfo().getFileList() != null) {
            return listZuoyeEntity.getData().getExamInfo().getFileList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return listZuoyeEntity.getData().getExamInfo().getFileList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh inflate creates the holder once; recycled views hand it back through getTag,
        // which saves the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zuoye_doc_layout, null);
            holder = new ViewHolder();
            holder.iv_zuoye_doc_img = convertView.findViewById(R.id.iv_zuoye_doc_img);
            holder.tv_zuoye_doc_name = convertView.findViewById(R.id.tv_zuoye_doc_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeworkFilesEntity description = listZuoyeEntity.getData().getExamInfo().getFileList().get(position);
        holder.tv_zuoye_doc_name.setText(description.getSourceName());
        try {
            // The icon path is the base URL + "/appstatic/images/icon_file/" + the part
            // StringUtils.getAfterPrefix takes from the file URL + ".png", for example
            // .../icon_file/pdf.png for a part of "pdf". ic_no_pic shows until the image loads,
            // and an exception is only printed.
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
