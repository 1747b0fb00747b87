/*
 * Shows information items with a title, a creation time and zero or more pictures. addData appends
 * to the backing list and setData replaces it, each followed by a refresh. getView recycles rows
 * through ViewHolder and parses each item's picture JSON with Gson. It shows one picture in a
 * fixed image view or several in image views added at bind time, each loaded through GlideUtils
 * from AppConstant.BASE_URL plus the picture's source path.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.MainInformationResponse;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.piechart.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MainInformationAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before any data arrives; setData swaps this reference for the
     * caller's list.
     */
    private List<MainInformationResponse.DataBean.ListBean> beanList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public MainInformationAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return null and 0 for every row, so items are reachable only
        // through getBeanList.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_main_information_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MainInformationResponse.DataBean.ListBean bean = beanList.get(i);
        holder.titleTv.setText(bean.getTitle());
        holder.timeTv.setText(DateTimeUtils.getDateToString(bean.getGmtCreate(), "yyyy-MM-dd HH:mm"));
        // Reset before binding, because a recycled row may still hold the single picture or the
        // added image views of a previous item.
        holder.picIv.setVisibility(View.GONE);
        holder.picLayout.removeAllViews();
        // The content layout's height is set to wrap content and reapplied at the end, so the row
        // resizes to fit the pictures this item gets.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        String picJson = bean.getComputerPicPath();
        // The picture JSON is read as an array of PicPath objects; a null or empty string skips
        // pictures entirely.
        if (!TextUtils.isEmpty(picJson)) {
            Gson gson = new Gson();
            List<MainInformationResponse.PicPath> picPaths = gson.fromJson(picJson, new TypeToken<List<MainInformationResponse.PicPath>>() {
            }.getType());
            if (picPaths != null) {
                int len = picPaths.size();
                // Exactly one picture goes into picIv. Any other count goes through the loop,
                // which adds nothing for an empty array and three views for three paths.
                if (1 == len) {
                    holder.picIv.setVisibility(View.VISIBLE);
                    GlideUtils.load(mContext, AppConstant.BASE_URL + picPaths.get(0).getSourcePath())
                            .dontAnimate()
                            .centerCrop()
                            .error(R.drawable.ic_course_default1).into(holder.picIv);
                } else {
                    for (int index = 0; index < len; index++) {
                        ImageView imageView = new ImageView(mContext);
                        GlideUtils.load(mContext, AppConstant.BASE_URL + picPaths.get(index).getSourcePath())
                                .dontAnimate()
                                .centerCrop()
                                .error(R.drawable.ic_course_default1).into(imageView);
                        // Each added view is 100x80 dp with 10 dp right and top margins, converted
                        // to pixels for the screen density.
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenUtils.dp2px(mContext, 100), ScreenUtils.dp2px(mContext, 80));
                        layoutParams1.rightMargin = ScreenUtils.dp2px(mContext, 10);
                        layoutParams1.topMargin = ScreenUtils.dp2px(mContext, 10);
                        holder.picLayout.addView(imageView, layoutParams1);
                    }
                }
            }
        }
        holder.contentLayout.setLayoutParams(layoutParams);
        return view;
    }

    public void addData(List<MainInformationResponse.DataBean.ListBean> list) {
        this.beanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, so later addData calls append into that same list object.
     */
    public void setData(List<MainInformationResponse.DataBean.ListBean> list) {
        this.beanList = list;
        notifyDataSetChanged();
    }

    public List<MainInformationResponse.DataBean.ListBean> getBeanList() {
        return beanList;
    }

    private class ViewHolder {
        private TextView titleTv, timeTv;
        private LinearLayout contentLayout, picLayout;
        private ImageView picIv;

        public ViewHolder(View itemView) {
            titleTv = ((TextView) itemView.findViewById(R.id.title));
            timeTv = ((TextView) itemView.findViewById(R.id.time));
            contentLayout = ((LinearLayout) itemView.findViewById(R.id.content_layout));
            picLayout = ((LinearLayout) itemView.findViewById(R.id.pic_layout));
            picIv = ((ImageView) itemView.findViewById(R.id.pic));
        }
    }
}
