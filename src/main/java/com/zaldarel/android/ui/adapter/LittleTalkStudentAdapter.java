/*
 * Shows the students of a talk in a RecyclerView, each row with a name and an avatar. setList and
 * addItem build the list and skip entries whose group id is "5". addList adds entries without that
 * check. setLeave removes a participant by uid, and setState updates a participant's camera flag
 * by uid. Avatars ending in svg are downloaded as text on a background thread and drawn with
 * Sharp, while other avatars go through Glide. The view tag under R.id.Img_icon records which SVG
 * URL a row is waiting for, so a download that finishes after the row was rebound is dropped.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.RoundImageView;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.websocket.entity.TalkInitEntity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LittleTalkStudentAdapter extends RecyclerView.Adapter<LittleTalkStudentAdapter.ViewHolder> {

    List<TalkInitEntity.ClientListBean> mList;

    Context mContext;
    OnItemClickListener mOnItemClickListener;

    public LittleTalkStudentAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Only the first row with this uid is removed, and an unknown uid changes nothing.
     */
    public void setLeave(int uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == uid) {
                mList.remove(i);
                notifyItemRemoved(i);
                // Later rows shift up one place, so they are rebound. Removing index 2 of 5 leaves
                // 4 rows and marks positions 2 and 3 as changed.
                notifyItemRangeChanged(i, mList.size() - i);
                return;
            }
        }
    }

    /**
     * Appends to the current list rather than replacing it, then filters the whole list, so
     * earlier entries with group id "5" are removed too. "5".equals tolerates a null group id.
     */
    public void setList(List<TalkInitEntity.ClientListBean> list) {
        mList.addAll(list);
        for (int i = 0; i < mList.size(); i++) {
            if ("5".equals(mList.get(i).getGroupid())) {
                mList.remove(i);
                i--;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Group "5" entries are ignored, matching the filter in setList.
     */
    public void addItem(TalkInitEntity.ClientListBean bean) {
        if ("5".equals(bean.getGroupid())) {
            return;
        }
        mList.add(bean);
        this.notifyItemInserted(mList.size() - 1);
    }

    public void addList(ArrayList<TalkInitEntity.ClientListBean> list) {
        mList.addAll(list);
        // The inserted range starts at the old size. With 4 rows and 3 added, positions 4 to 6 are
        // announced.
        this.notifyItemRangeInserted(mList.size() - list.size(), list.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only the first row with the uid is updated and rebound, and an unknown uid does nothing.
     */
    public void setState(int uid, boolean isOpen) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == uid) {
                mList.get(i).setOpen_cam(isOpen);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_littletalk_student, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TalkInitEntity.ClientListBean bean = mList.get(position);

        final ImageView mImageView = holder.mImgIcon;
        holder.mTvName.setText(bean.getName());
        // Only a non-empty path ending in svg goes to the download. Null, empty or other paths go
        // to Glide, where the error drawable covers a failed load.
        if (bean.getAvatar() != null && !bean.getAvatar().equals("") && bean.getAvatar().endsWith("svg")) {
            // The SVG URL is built with AppConstant.getBaseUrl(mContext), while the Glide branch
            // uses AppConstant.BASE_URL.
            final String svgpath = AppConstant.getBaseUrl(mContext) +  bean.getAvatar();
            getdownloadsvgstr(svgpath,mImageView);

        }else{
            // Clearing the tag tells any SVG download still running for this recycled view not to
            // draw into it.
            mImageView.setTag(R.id.Img_icon, null);
            GlideUtils.load(mContext, AppConstant.BASE_URL+ bean.getAvatar()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.mImgIcon);
        }

    }

    private void getdownloadsvgstr(final String svgpath, final ImageView mImageView){
        // The tag is set before the thread starts. If the view is rebound to another avatar before
        // the download ends, the tag changes and the check on the UI thread sees the mismatch.
        mImageView.setTag(R.id.Img_icon, svgpath);
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                try {
                    final String svgdata=getFromUrl(svgpath);
                    // The downloaded text is handed to UlimtApplication.putData under its URL
                    // before any drawing.
                    UlimtApplication.putData(svgpath,svgdata);
                    // post moves the drawing onto the view's UI thread, because views may only be
                    // changed there.
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a row bound to a.svg and then rebound to b.svg carries
                            // the tag b.svg, so the late a.svg result returns here without
                            // drawing.
                            if (!svgpath.equals(mImageView.getTag(R.id.Img_icon))) {
                                return;
                            }
                            try {
                                Sharp.loadString(svgdata).into(mImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Avery","我的叠加头像下载: "+e.getMessage());
                }
            }
        };
        // Each SVG bind starts its own thread and download, even for a URL fetched before.
        new Thread(networkTask).start();
    }



    /**
     * 通过URL读取文本内容（逐行读取，每行后追加换行符）
     */
    public String getFromUrl(String fileUrl) throws Exception {
        URL imgUrl;
        imgUrl = new URL(fileUrl);
        HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
        // readLine drops line endings, so one "\n" is appended after each line. The reader decodes
        // with the platform default charset.
        try (InputStream is = conn.getInputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                out.append(line).append("\n");
            }
            return out.toString();
        } finally {
            // disconnect runs whether reading succeeds or throws. Exceptions still reach the
            // caller, where the download thread logs them.
            conn.disconnect();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Img_icon)
        RoundImageView mImgIcon;
        @BindView(R.id.Tv_name)
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        public void OnItemClick(int position, TalkInitEntity.ClientListBean bean);
    }
}
