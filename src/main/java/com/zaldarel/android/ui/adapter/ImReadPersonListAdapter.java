/*
 * A RecyclerView adapter that shows a list of users, each with an avatar and real name, and
 * reports taps by position. Avatar paths containing "svg" are rendered with Sharp, either from
 * text cached in the application object or after a background download. All other avatars are
 * loaded through Glide. The avatar view is tagged with its full URL so a late download only draws
 * into a view that still shows that user. A listener must be registered with setOnClickListener
 * before any row is tapped.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.UnReadUserBean;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.NoFastClickListener;
import com.zaldarel.android.widget.RoundImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImReadPersonListAdapter extends RecyclerView.Adapter<ImReadPersonListAdapter.ViewHolder> {

    /**
     * setDatas replaces this reference with the caller's list, so addDatas later appends into that
     * same list.
     */
    protected List<UnReadUserBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String searchtextstr;
    private OnClickListener onClickListener;

    public ImReadPersonListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSearchtextstr(String keyword) {
        searchtextstr = keyword;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's XML layout parameters are not resolved against the
        // RecyclerView.
        View view = getInflater().inflate(R.layout.item_imreadperson, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public List<UnReadUserBean> getDatas() {
        return datas;
    }

    public void setDatas(List<UnReadUserBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<UnReadUserBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String portrait = datas.get(position).getHeadPortrait();
        // The tag records which URL this recycled view currently belongs to; the posted callback
        // in getdownloadsvgstr compares against it before drawing.
        holder.riv_avatar.setTag(R.id.riv_avatar, AppConstant.BASE_URL + portrait);
        // The check is a substring match, so a path such as "head/a.svg" or any path with "svg"
        // elsewhere in it takes the Sharp branch.
        if (portrait != null &&!portrait.equals("")&&portrait.contains("svg")) {
            // SVG avatars are cached as text; download them when not cached yet
            if (UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + portrait) != null) {
                // The cached value is the raw SVG text stored by putData after a download, keyed
                // by the same full URL.
                String s = (String) UlimtApplication.getInstance().getDate(false, AppConstant.BASE_URL + portrait);
                Sharp.loadString(s).into(holder.riv_avatar);

            }else {
                getdownloadsvgstr(AppConstant.BASE_URL + portrait, holder.riv_avatar);
            }
        }else {
            // A null portrait also lands here and becomes BASE_URL followed by "null"; a failed
            // load shows default_portrait_icon.
            GlideUtils.load(context, AppConstant.BASE_URL + portrait)
                    .dontAnimate()
                    .error(R.drawable.default_portrait_icon)
                    .into(holder.riv_avatar);
        }
        holder.tv_realname.setText(datas.get(position).getRealName());
        // The nickname row is hidden for every item, and tv_signature is never filled.
        holder.tv_nickname.setVisibility(View.GONE);

        holder.all_item.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                // The position is the one captured at bind time; notifyDataSetChanged in setDatas
                // and addDatas rebinds rows so it stays current.
                onClickListener.onClickListener(position);
            }
        });



    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }



    public class Baseviewholder extends RecyclerView.ViewHolder{

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends Baseviewholder {

        RoundImageView riv_avatar;
        TextView tv_realname;
        TextView tv_signature;
        TextView tv_nickname;
        RelativeLayout all_item;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item=itemView.findViewById(R.id.all_item);
            riv_avatar=itemView.findViewById(R.id.riv_avatar);
            tv_realname=itemView.findViewById(R.id.tv_realname);
            tv_signature=itemView.findViewById(R.id.tv_signature);
            tv_nickname=itemView.findViewById(R.id.tv_nickname);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public interface OnClickListener{
        public void onClickListener(int position);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    /**
     * Each call starts a new thread, and nothing prevents duplicates, so two binds of the same
     * uncached URL download it twice.
     */
    private void getdownloadsvgstr(final String svgpath, final RoundImageView mImageView) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    final String path = getFromUrl(svgpath);
                    // The result is cached before posting, so later binds of this URL skip the
                    // network.
                    UlimtApplication.getInstance().putData(svgpath,path);
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the view was rebound to another user meanwhile, its tag differs
                            // and the stale SVG is dropped.
                            if (svgpath.equals(mImageView.getTag(R.id.riv_avatar))) {
                                Sharp.loadString(path).into(mImageView);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure nothing is cached or drawn, so the next bind retries the
                    // download.
                    e.printStackTrace();
                    Log.i("Li", "我的叠加头像下载: "+e.getMessage());
                }
            }
        };
        new Thread(runnable).start();
    }
    /**
     * The response is read on the calling thread, so it must not run on the main thread; an error
     * response makes getInputStream throw to the caller.
     */
    public String getFromUrl(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        BufferedReader reader = null;
        try {
            InputStream inputStream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));//读取的内容
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            // Every line gets "\n" appended, so "a\r\nb" becomes "a\nb\n"; the decoding uses the
            // platform default charset.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }//添加内容，并添加换行
            return stringBuilder.toString();
        } finally {
            // The nested finally makes disconnect run even when closing the reader throws.
            try {
                if (reader != null) {
                    reader.close();
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
