/*
 * Lists entries that each carry a real name, a group limit and count, an end time and a head
 * portrait, showing the seats left and a live countdown. Each bind starts a CountDownTimer ticking
 * every second; it is stored on the holder so a rebind cancels the old one, and also added to
 * countdowntimerlist for callers to cancel. Portraits whose path contains "svg" are drawn with
 * Sharp from SVG text taken from the application cache or downloaded on a worker thread and
 * cached; other paths go through Glide. The OnClickListener receives debounced taps and countdown
 * ends and must be set before either happens.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.SpellGroupEntity;
import com.zaldarel.android.utils.DateTimeUtils;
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

public class SpellGroupAdapter extends RecyclerView.Adapter<SpellGroupAdapter.ViewHolder> {

    /**
     * Starts empty so addDatas works before setDatas; setDatas then installs the caller's list by
     * reference.
     */
    protected List<SpellGroupEntity.DataBean.ListBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;
    private int showbar;
    /**
     * Receives every timer started by onBindViewHolder, including ones later cancelled on rebind,
     * so a caller can stop them all.
     */
    private List<CountDownTimer> countdowntimerlist;

    public SpellGroupAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        countdowntimerlist = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_spellgroup, parent, false);
        return new ViewHolder(view);
    }

    public void setShowbar(int showbar){
        this.showbar = showbar;
    }

    public List<SpellGroupEntity.DataBean.ListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SpellGroupEntity.DataBean.ListBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }


    public void addDatas(List<SpellGroupEntity.DataBean.ListBean> datas){
        // Appends into whatever list is current, which after setDatas is the caller's own list; a
        // null argument or a null current list throws.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(SpellGroupAdapter.ViewHolder holder, final int position) {
        holder.tv_startname.setText(datas.get(position).getRealName());
        // Seats left are limit minus count: a limit of 5 with a count of 3 shows "2人".
        holder.tv_lastpersonnum.setText((datas.get(position).getGroupLimit()-datas.get(position).getGroupCount())+"人");
        // A recycled holder still runs the timer of its previous entry; cancelling it stops that
        // timer from overwriting this row's text.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // Duration is gmtEnd minus now in milliseconds; if the end has already passed,
        // CountDownTimer.start calls onFinish at once instead of ticking.
        CountDownTimer cdt = new CountDownTimer(datas.get(position).getGmtEnd()-System.currentTimeMillis(),1000) {
            @Override
            public void onTick (long millisUntilFinished) {
                Log.i ("林", "millisUntilFinished: " + millisUntilFinished);
                // Below one day the remaining seconds go to DateTimeUtils.secToMinSec, e.g.
                // 3,600,000 ms becomes 3600; otherwise whole days are shown, e.g. 90,000,000 /
                // 86,400,000 = 1 day.
                if (millisUntilFinished < 24 * 60 * 60 * 1000) {
                    holder.tv_lastdaynum.setText ("还剩" + DateTimeUtils.secToMinSec ((int) (millisUntilFinished / 1000)));
                } else {
                    holder.tv_lastdaynum.setText ("还剩" + millisUntilFinished / (24 * 60 * 60 * 1000) + "天");
                }
            }

            @Override
            public void onFinish () {
                // Reports the position captured at bind time when the countdown reaches zero, with
                // no null check on the listener.
                onClickListener.onflashListener (position);
            }
        };
        cdt.start();
        holder.countDownTimer = cdt;
        // The list keeps a reference even after the holder's timer is replaced.
        countdowntimerlist.add(cdt);

        // Clearing the tag makes any SVG download started for this view's previous entry skip
        // drawing, since the check at the post step no longer matches.
        holder.riv_avatar.setTag(R.id.riv_avatar, null);
        String headPortrait = datas.get(position).getHeadPortrait();
        // An SVG is recognised only by "svg" appearing anywhere in the path.
        if (headPortrait!=null&&!headPortrait.equals("")&&headPortrait.contains("svg")){
            // Cached SVG text is keyed by the full URL, the same key getdownloadsvgstr stores
            // under.
            if(UlimtApplication.getInstance() .getDate(false,AppConstant.BASE_URL+headPortrait)!=null){
                Sharp.loadString((String) UlimtApplication.getInstance() .getDate(false,AppConstant.BASE_URL+headPortrait)).into(holder.riv_avatar);
            }else {
                // Not cached yet: fetch in the background and draw when done.
                getdownloadsvgstr(AppConstant.BASE_URL+headPortrait,holder.riv_avatar);
            }
        }else {
            // Covers non-SVG and null or empty paths; a failed load shows default_portrait_icon.
            GlideUtils.load(context, AppConstant.BASE_URL + headPortrait).dontAnimate()
                    .error(R.drawable.default_portrait_icon)
                    .into (holder.riv_avatar);
        }

        // NoFastClickListener passes only single clicks on to onSingleClick, so quick repeats
        // don't reach the listener twice.
        holder.all_item.setOnClickListener (new NoFastClickListener() {
                  @Override
                  protected void onSingleClick() {
                      onClickListener.onClickListener(position);
                  }
              });
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return datas!=null&&datas.size()>0?datas.size():0;
    }

    public class ViewHolder extends Baseviewholder {
        RoundImageView riv_avatar;
        TextView tv_startname;
        TextView tv_spell;
        TextView tv_lastdaynum;
        TextView tv_lastpersonnum;
        LinearLayout all_item;
        /**
         * The timer currently driving this holder's countdown text, kept so the next bind can
         * cancel it.
         */
        CountDownTimer countDownTimer;
        public ViewHolder (View view) {
            super(view);
            all_item = (LinearLayout) view.findViewById(R.id.all_item);
            riv_avatar = (RoundImageView) view.findViewById(R.id.riv_avatar);
            tv_startname = (TextView) view.findViewById(R.id.tv_startname);
            tv_lastpersonnum = (TextView) view.findViewById(R.id.tv_lastpersonnum);
            tv_lastdaynum = (TextView) view.findViewById(R.id.tv_lastdaynum);
            tv_spell = (TextView) view.findViewById(R.id.tv_spell);
        }
    }

    /**
     * Base holder with no extra state; ViewHolder extends it.
     */
    public class Baseviewholder extends RecyclerView.ViewHolder{

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }
    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Fetches SVG text on a new thread, caches it under svgpath, then draws it on the UI thread
     * only if the view still shows that path.
     */
    private void getdownloadsvgstr(final String svgpath,final RoundImageView mImageView) {
        // Marks the view with the path it is waiting for; a later bind changes or clears this tag.
        mImageView.setTag(R.id.riv_avatar, svgpath);
        Runnable loadURL = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Blocking network read, so it runs on the worker thread.
                    final String str  = getFromUrl (svgpath);
                    // Cached before drawing, so later binds of the same path skip the download
                    // even if this view was reused.
                    UlimtApplication.getInstance() .putData(svgpath,str);
                    // Sharp must draw on the UI thread, so the result is posted to the view.
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Draws only when the tag still equals this path; otherwise the
                                // view has been rebound and the text is dropped.
                                if (svgpath.equals(mImageView.getTag(R.id.riv_avatar))) {
                                    Sharp.loadString(str).into(mImageView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e)
                {
                    // Failures are only logged; the avatar keeps whatever it showed before.
                    e.printStackTrace ();
                    Log.i ("林","我的叠加头像下载: "+e.getMessage ());
                }
            };
        };
        new Thread(loadURL).start();
    }

    /**
     * Returns the whole response body as text, each line followed by "\n", so a two-line body
     * "a","b" yields "a\nb\n"; it blocks and must run off the main thread.
     */
    public String getFromUrl(String url) throws Exception{
        // 创建URL对象
        URL fromUrl = new URL(url);
        // 打开URL的连接，并将返回的内容封装成InputStream对象
        HttpURLConnection conn = (HttpURLConnection) fromUrl.openConnection();
        // try-with-resources closes the stream, and finally disconnects even when reading throws.
        try (InputStream in = conn.getInputStream()) {
            // 为输入流创建字符缓冲流
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // 循环一行一行读取数据
            while((line = br.readLine()) != null){
                sb.append(line).append("\n");
            }
            return sb.toString();
        } finally {
            conn.disconnect();
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<CountDownTimer> getCountdowntimerlist() {
        return countdowntimerlist;
    }

    /**
     * Replacing the list means later timers are added to the new list, not the old one.
     */
    public void setCountdowntimerlist(List<CountDownTimer> countdowntimerlist) {
        this.countdowntimerlist = countdowntimerlist;
    }

    /**
     * One listener handles both callbacks: onClickListener for taps and onflashListener when a
     * row's countdown ends.
     */
    public interface OnClickListener{
        void onClickListener(int pos);
        void onflashListener(int pos);
    }
}
