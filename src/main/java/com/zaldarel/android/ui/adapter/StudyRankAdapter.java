/*
 * Shows a ranking list of study time, where each row gets a rank badge, an avatar, a display name
 * and a formatted duration. setData replaces the list and refreshes it, and getView binds each row
 * from that list. Avatars come by one of three paths. SVG text is rendered with Sharp, taken
 * either from the application-wide cache or fetched on a new thread by getdownloadsvgstr. Other
 * avatars are image URLs loaded through GlideUtils. A view tag keyed by R.id.rim_rankimage records
 * which SVG URL a row is waiting for, so a download that finishes after the row was rebound to
 * another item is not drawn into it.
 */
package com.zaldarel.android.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.StudyRankListBean;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.widget.RoundImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StudyRankAdapter extends BaseAdapter {
    /**
     * Activity context, used for the Glide loads and for AppConstant.getBaseUrl.
     */
    private final Activity context;
    private List<StudyRankListBean> data;
    private LayoutInflater inflater;

    public StudyRankAdapter(Activity context) {
        this.context = context;
        data = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Gives zero when the list is null or empty, so setData(null) shows an empty list instead
        // of failing here.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_studyrank, null);
        }
        ViewHolder holder = new ViewHolder();
        holder.im_ranknum = (ImageView) view.findViewById(R.id.im_ranknum);
        holder.tv_ranknum = (TextView) view.findViewById(R.id.tv_ranknum);
        holder.rim_rankimage = (RoundImageView) view.findViewById(R.id.rim_rankimage);
        holder.tv_rankname = (TextView) view.findViewById(R.id.tv_rankname);
        holder.tv_ranktime = (TextView) view.findViewById(R.id.tv_ranktime);
        // Ranks above 3 show the number as text, so rank 7 shows "7". Ranks 1, 2 and 3 hide the
        // text and pick one of three badge drawables below.
        if (data.get(i).getRank() > 3) {
            holder.im_ranknum.setVisibility(View.GONE);
            holder.tv_ranknum.setVisibility(View.VISIBLE);
            holder.tv_ranknum.setText(data.get(i).getRank() + "");
        } else {
            holder.im_ranknum.setVisibility(View.VISIBLE);
            holder.tv_ranknum.setVisibility(View.GONE);
            if (data.get(i).getRank() == 1) {
                holder.im_ranknum.setImageResource(R.drawable.ic_studyrank_first);
            } else if (data.get(i).getRank() == 2) {
                holder.im_ranknum.setImageResource(R.drawable.ic_studyrank_second);
            } else if (data.get(i).getRank() == 3) {
                holder.im_ranknum.setImageResource(R.drawable.ic_studyrank_third);
            }
        }
        // Clears the pending SVG URL before any branch runs, and only getdownloadsvgstr sets it
        // again. An earlier download for this recycled view then fails the check in its posted
        // task and leaves the new avatar alone.
        holder.rim_rankimage.setTag(R.id.rim_rankimage, null);
        // Any non-empty path containing "svg" anywhere, such as one ending in ".svg", is treated
        // as SVG text for Sharp rather than as an image for Glide.
        if (data.get(i).getHeadPortrait() != null && !data.get(i).getHeadPortrait().equals("") && data.get(i).getHeadPortrait().contains("svg")) {
            // The cache key is the full URL, the same string getdownloadsvgstr passes to putData.
            // A later bind of the same avatar therefore renders from memory without a network
            // call.
            if (UlimtApplication.getDate(false, AppConstant.BASE_URL + data.get(i).getHeadPortrait()) != null) {
                Sharp.loadString((String) UlimtApplication.getDate(false, AppConstant.BASE_URL + data.get(i).getHeadPortrait())).into(holder.rim_rankimage);
            } else {
                getdownloadsvgstr(AppConstant.BASE_URL + data.get(i).getHeadPortrait(), holder.rim_rankimage);
            }
        } else if (data.get(i).getHeadPortrait() != null && data.get(i).getHeadPortrait().contains("wx.qlogo.cn")) {
            GlideUtils
                    .load(context, data.get(i).getHeadPortrait())
                    .dontAnimate()
                    .error(R.drawable.default_portrait_icon)
                    .into(holder.rim_rankimage);
        } else {
            GlideUtils
                    .load(context, AppConstant.getBaseUrl(context) + data.get(i).getHeadPortrait())
                    .dontAnimate()
                    .error(R.drawable.default_portrait_icon)
                    .into(holder.rim_rankimage);
        }
        // The real name is preferred, and the nick name is used when the real name is null or
        // empty.
        if (!TextUtils.isEmpty(data.get(i).getRealName())) {
            holder.tv_rankname.setText(data.get(i).getRealName());
        } else {
            holder.tv_rankname.setText(data.get(i).getNickName());
        }
        // The study time length is passed as seconds to secToHourMinSec.
        holder.tv_ranktime.setText(DateTimeUtils.secToHourMinSec(data.get(i).getStudyTimeLength()));
        return view;
    }

    /**
     * Tags the view with svgpath before starting work and starts one new Thread per call. The
     * fetched text is cached and then drawn through a task posted to the view. If the fetch fails,
     * the exception is printed and nothing is cached, so the next bind of that URL tries again.
     */
    private void getdownloadsvgstr(final String svgpath, final RoundImageView mImageView) {
        mImageView.setTag(R.id.rim_rankimage, svgpath);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final String content = getFromUrl(svgpath);
                    // The text is cached before the post, so other rows with the same URL find it
                    // even if this view has since moved to another item.
                    UlimtApplication.putData(svgpath, content);
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Draws only while the view still waits for this URL, because
                                // getView clears or replaces the tag on every bind.
                                if (svgpath.equals(mImageView.getTag(R.id.rim_rankimage))) {
                                    Sharp.loadString(content).into(mImageView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * Performs a blocking GET and returns the whole body as text, so it must run off the main
     * thread, as in getdownloadsvgstr. Every line gets "\n" appended, so a body "a\r\nb" comes
     * back as "a\nb\n". Bytes are decoded with the platform default charset. For an HTTP error
     * status, getInputStream throws and the exception reaches the caller.
     */
    public String getFromUrl(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream raw = con.getInputStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(raw));
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
            return result.toString();
        } finally {
            // Runs on success and on failure, after try-with-resources has closed the stream.
            con.disconnect();
        }
    }

    public void setData(List<StudyRankListBean> data) {
        // Keeps the caller's list without copying it.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Groups a row's views for a single getView call. getView builds a new one each time and does
     * not store it on the view.
     */
    private static class ViewHolder {
        ImageView im_ranknum;
        TextView tv_ranknum;
        RoundImageView rim_rankimage;
        TextView tv_rankname;
        TextView tv_ranktime;
    }
}
