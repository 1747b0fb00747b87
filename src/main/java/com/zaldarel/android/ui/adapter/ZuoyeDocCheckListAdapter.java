/*
 * Lists the checked files of one exam user, showing each file's name and an icon image loaded from
 * a server path built from the file URL. The item count comes from the bean's check file list, and
 * rows reuse their views through a tagged holder.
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

//TODO 作业列表的文档adapter
public  class ZuoyeDocCheckListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private final Activity context;
    /**
     * May be null; getCount then reports no rows, so getView and getItem are not reached.
     */
    private final ExamUserBean examUserBean;

    public ZuoyeDocCheckListAdapter(Activity context, ExamUserBean examUserBean) {
        this.context = context;
        this.examUserBean = examUserBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null bean or a null file list both give an empty list instead of failing.
        if (examUserBean==null || examUserBean.getCheckFileList()==null){
            return  0;
        }
        return examUserBean.getCheckFileList().size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null guard of its own and relies on only being called for positions below
        // getCount.
        return examUserBean.getCheckFileList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // Inflated without a parent, so layout parameters from the item's root element are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.item_zuoye_doc_layout,null);
            holder = new ViewHolder();
            holder.iv_zuoye_doc_img = (ImageView) convertView.findViewById(R.id.iv_zuoye_doc_img);
            holder.tv_zuoye_doc_name = (TextView) convertView.findViewById(R.id.tv_zuoye_doc_name);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ExamUserBean.CheckFileListBean bean = examUserBean.getCheckFileList().get(position);
        holder.tv_zuoye_doc_name.setText(bean.getSourceName());
        try {
            // The icon URL is the app base URL plus a fixed icon folder, the string
            // StringUtils.getAfterPrefix derives from the file URL, and ".png"; the placeholder
            // shows while loading.
            String prefix = StringUtils.getAfterPrefix(bean.getFileUrl());
            String path = AppConstant.getBaseUrl(context) + "/appstatic/images/icon_file/" + prefix + ".png";
            GlideUtils.load(context, path).dontAnimate().placeholder(R.mipmap.ic_no_pic).into(holder.iv_zuoye_doc_img);
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    private static class ViewHolder{
        ImageView iv_zuoye_doc_img;
        TextView tv_zuoye_doc_name;
    }


}
