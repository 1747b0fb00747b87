/*
 * Lists course-ware attachments in an adapter-backed list, showing each file's name and an icon
 * chosen from its original suffix. getView uses the convertView tag pattern. The first use of a
 * row inflates it and caches its views in a ViewHolder, and recycled rows reuse that holder, so
 * every call only refreshes the text and icon.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareAttachListEntity;

import java.util.ArrayList;

public class CommomSourceAdapter extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Kept by reference, not copied. Null makes getCount return 0.
     */
    private final ArrayList<CourseWareAttachListEntity.DataBean> mAttachmentList;

    public CommomSourceAdapter(Context context, ArrayList<CourseWareAttachListEntity.DataBean> attachmentList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mAttachmentList = attachmentList;
    }

    public int getCount() {

        if (mAttachmentList != null) {
            return mAttachmentList.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (mAttachmentList == null || position >= getCount()) {
            return null;
        }
        return mAttachmentList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout params in the layout file are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.item_commom_source, null);
            holder = new ViewHolder();
            holder.tv_course_item_title = (TextView) convertView.findViewById(R.id.tv_course_item_title);
            holder.iv_course_item = (ImageView) convertView.findViewById(R.id.iv_course_item);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            // The holder is cached on the view so later recycles skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is set on every call, because a recycled row still shows the previous item's
        // name.
        holder.tv_course_item_title.setText(mAttachmentList.get(position).getSourceName());
        String path = "";

        // The path passed here is empty, so only the suffix decides the icon.
        setIcon(holder.iv_course_item, path, mAttachmentList.get(position).getOriginalSuffix());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_course_item_title;
        ImageView iv_course_item;
        LinearLayout ll_container;
    }


    /**
     * Maps a file suffix to an icon. Several suffixes share one: avi and mp4; doc, docx and wps;
     * excel, xls and xlsx; ppt and pptx. Any other value, including upper-case ones such as "PDF",
     * gets the generic icon. Switching on a null string throws NullPointerException, so the suffix
     * must be non-null.
     */
    private void setIcon(ImageView imageView, String path, String OriginalSuffix) {

        switch (OriginalSuffix) {
            case "mp3":
                imageView.setImageResource(R.drawable.ic_doc_mp3);
                break;
            case "flv":
                imageView.setImageResource(R.drawable.ic_doc_flv);
                break;
            case "avi":
            case "mp4":
                imageView.setImageResource(R.drawable.ic_doc_mp4);
                break;
            case "wmv":
                imageView.setImageResource(R.drawable.ic_doc_wmv);

                break;
            case "mov":
                imageView.setImageResource(R.drawable.ic_doc_mov);

                break;
            case "doc":
            case "docx":
            case "wps":
                imageView.setImageResource(R.drawable.ic_doc_doc);

                break;
            case "excel":
            case "xls":
            case "xlsx":
                imageView.setImageResource(R.drawable.ic_doc_xls);

                break;
            case "pdf":
                imageView.setImageResource(R.drawable.ic_doc_pdf);

                break;
            case "ppt":
            case "pptx":
                imageView.setImageResource(R.drawable.ic_doc_ppt);
                break;
            case "png":
                imageView.setImageResource(R.drawable.ic_doc_png);

                break;
            case "jpg":
                imageView.setImageResource(R.drawable.ic_doc_jpg);

                break;
            case "gif":
                imageView.setImageResource(R.drawable.ic_doc_gif);

                break;
            case "jpeg":
                imageView.setImageResource(R.drawable.ic_doc_jpeg);

                break;
            case "zip":
                imageView.setImageResource(R.drawable.ic_doc_zip);

                break;
            default:
                imageView.setImageResource(R.drawable.doc_onther);

                break;
        }
    }
}
