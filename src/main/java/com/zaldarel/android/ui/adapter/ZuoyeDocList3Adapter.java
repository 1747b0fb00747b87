/*
 * Supplies a list view with one row per file of an ExamUserBean, showing the file's source name
 * and a bundled drawable chosen from the text of its file URL. getView reuses rows through a
 * ViewHolder kept in the view's tag, then binds the file at that position. No network load is
 * involved, so the icon is set during binding.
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
import com.zaldarel.android.entity.ExamUserBean;

public class ZuoyeDocList3Adapter extends BaseAdapter {


    private LayoutInflater inflater;
    private final Activity context;
    private final ExamUserBean examInfoBean;

    public ZuoyeDocList3Adapter(Activity context, ExamUserBean bean) {
        this.context = context;
        this.examInfoBean = bean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero rows when either the bean or its file list is null. The list view asks getItem and
        // getView only for positions below this count.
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
        // Item ids are just positions, so they identify a row only while the list stays unchanged.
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
        ExamUserBean.FileListBean description = examInfoBean.getFileList().get(position);
        holder.tv_zuoye_doc_name.setText(description.getSourceName());
        // Matching uses contains, so an extension anywhere in the URL counts and the first
        // matching branch wins. "notes.docx" already matches ".doc", and "a.pdf.mp4" gets the PDF
        // icon because the PDF test comes before the video one.
        if (description.getFileUrl().contains(".doc") || description.getFileUrl().contains(".docx")) {
            holder.iv_zuoye_doc_img.setBackground(context.getResources().getDrawable(R.drawable.ic_zuoye_doc));
        } else if (description.getFileUrl().contains(".xls") || description.getFileUrl().contains(".xlsx")) {
            holder.iv_zuoye_doc_img.setBackground(context.getResources().getDrawable(R.drawable.ic_zuoye_excel));
        } else if (description.getFileUrl().contains(".ppt") || description.getFileUrl().contains(".pptx") || description.getFileUrl().contains(".pps")) {
            holder.iv_zuoye_doc_img.setBackground(context.getResources().getDrawable(R.drawable.ic_zuoye_ppt));
        } else if (description.getFileUrl().contains(".pdf")) {
            holder.iv_zuoye_doc_img.setBackground(context.getResources().getDrawable(R.drawable.ic_zuoye_pdf));
        } else if (description.getFileUrl().contains(".flv") || description.getFileUrl().contains(".mp4") || description.getFileUrl().contains(".swf") || description.getFileUrl().contains(".mov")
                || description.getFileUrl().contains(".wmv") || description.getFileUrl().contains(".mpg") || description.getFileUrl().contains(".avi") || description.getFileUrl().contains(".rmvb")) {
            holder.iv_zuoye_doc_img.setBackground(context.getResources().getDrawable(R.drawable.ic_zuoye_video));
        } else if (description.getFileUrl().contains(".mp3")) {
            holder.iv_zuoye_doc_img.setBackground(context.getResources().getDrawable(R.drawable.ic_zuoye_mp3));
        } else {
            // Clearing the background matters for recycled rows. Without it, a view last used for
            // a PDF would keep that icon when bound to a file with an unlisted extension.
            holder.iv_zuoye_doc_img.setBackground(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_zuoye_doc_img;
        TextView tv_zuoye_doc_name;
    }

}
