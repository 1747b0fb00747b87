/*
 * Shows a grid of homework attachments, one square tile per HomeworkImgEntity, each tile with a
 * close button. The list can grow one item at a time with addItem, be replaced with setFiles, be
 * emptied with clear, or shrink with removeItem. Each of these methods sends the matching
 * RecyclerView notification. Tapping a tile's close button removes that tile first and then, if an
 * OnItemClickListener is set, reports the position, the entity and its type.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.HomeworkImgEntity;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class PiGaiFilesAdapter extends RecyclerView.Adapter<PiGaiFilesAdapter.ViewHolder> {

    Context mContext;
    ArrayList<HomeworkImgEntity> mLists;

    /**
     * Returns the adapter's own list, so changes made through it bypass the notify calls.
     */
    public ArrayList<HomeworkImgEntity> getLists() {
        return mLists;
    }

    public PiGaiFilesAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLists = new ArrayList<>();
    }

    public void addItem(HomeworkImgEntity entity){
        mLists.add(entity);
        // The new item is appended last, so its index is size - 1.
        notifyItemInserted(mLists.size() -1);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Rows after the removed one shift down by one, so notifyItemRangeChanged rebinds them and
     * their close listeners capture the new positions. For example, removing position 1 from five
     * items leaves four, and the call rebinds positions 1 to 3 (a count of 4 - 1 = 3).
     */
    public void removeItem(int position){
        mLists.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,mLists.size()-position);
    }

    public void clear(){
        // A new list is assigned instead of emptying the old one, so a list passed earlier to
        // setFiles or returned by getLists keeps its items.
        mLists = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setFiles(ArrayList<HomeworkImgEntity> lists){
        mLists = lists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pigai_img_container,null,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HomeworkImgEntity bean = mLists.get(position);

        // The tile side is the screen width minus dp_18, split into four columns, minus dp_6. For
        // example, if dp_18 were 54px and dp_6 were 18px on a 1080px screen, the side would be
        // (1080 - 54) / 4 - 18 = 238.5, truncated to 238px.
        int sw = (int) ((PUtil.getScreenW(mContext) - mContext.getResources().getDimension(R.dimen.dp_18)) / 4 - mContext.getResources().getDimension(R.dimen.dp_6));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw, sw);
        holder.rl_layout.setLayoutParams(params);
        // Type "1" loads the entity's imageUrl as the picture. Any other type loads the string
        // returned by StringUtils.getAfterPrefix for the path, with ".png" appended, from the
        // server's icon_file folder, and shows ic_no_pic while it loads. Both branches hide the
        // other-file frame.
        if ("1".equals(bean.getType())) {
            holder.mFlGridViewOnther.setVisibility(View.GONE);
            GlideUtils.load(mContext,AppConstant.getBaseUrl(mContext)+bean.getImageUrl()).dontAnimate().centerCrop().into(holder.mIvGridViewItem);
        } else {
            holder.mFlGridViewOnther.setVisibility(View.GONE);
            // An exception while building that URL is caught and printed, and the icon load for
            // this tile is skipped.
            try {
                String prefix = StringUtils.getAfterPrefix(bean.getPath());
                GlideUtils.load(mContext,AppConstant.getBaseUrl(mContext)+ "/appstatic/images/icon_file/" + prefix + ".png").dontAnimate().centerCrop().placeholder(R.mipmap.ic_no_pic).into(holder.mIvGridViewItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Removal runs before the callback, so the listener already sees the list without the
        // entity it is given.
        holder.mIvSubmitPhotoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
                if(mOnItemClickListener != null){
                    mOnItemClickListener.OnItemListener(position,bean,bean.getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * The fields are filled by the generated ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_layout)
        RelativeLayout rl_layout;
        @BindView(R.id.iv_gridView_item)
        GifImageView mIvGridViewItem;
        @BindView(R.id.iv_gridView_onther)
        ImageView mIvGridViewOnther;
        @BindView(R.id.fl_gridView_onther)
        FrameLayout mFlGridViewOnther;
        @BindView(R.id.iv_submit_photo_close)
        ImageView mIvSubmitPhotoClose;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    OnItemClickListener mOnItemClickListener;

    /**
     * type is the removed entity's own type, passed alongside it.
     */
    public interface OnItemClickListener {

        void OnItemListener(int position, HomeworkImgEntity image, String type);
    }
}
