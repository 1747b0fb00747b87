/*
 * Shows each string in the list as a card holding an embedded X5 WebView that loads that URL, with
 * the page title copied into a header text. Each bind reapplies the web view settings, sets a
 * cookie from the stored login token and loads the page with extra headers from X5Util. Close taps
 * and card taps go to an OnClickListener, which the caller must set before any tap.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.X5Util;

import java.util.ArrayList;
import java.util.List;

public class SchoolWebNewAdapter extends RecyclerView.Adapter<SchoolWebNewAdapter.ViewHolder> {
    protected List<String> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    public SchoolWebNewAdapter(
            Context context
    ) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public SchoolWebNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getInflater().inflate(R.layout.item_schoolweb, parent, false);
        SchoolWebNewAdapter.ViewHolder holder = new SchoolWebNewAdapter.ViewHolder(itemView);
        return holder;
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list reference, so later calls to addDatas and removeData change that
     * same list.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<String> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Removes the entry and animates its removal, then rebinds all rows so the positions captured
     * by click listeners match the shortened list.
     */
    public void removeData(int position) {
        this.datas.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final SchoolWebNewAdapter.ViewHolder holder, final int position) {
        // Runs on every bind, including reuse of a recycled holder, so the settings and cookie are
        // in place before loadUrl below.
        X5Util.initWebViewSettings(holder.item_webview);
        // The token falls back to an empty string when none is stored.
        String token = (String) SharePreUtil.getData(context, AppConstant.TOKEN, "");
        X5Util.setCookieHeader(context, token);

        holder.item_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the header text as it is, which on a recycled row may still
                // be the previous page's title.
                if (title == null) {
                    return;
                }
                holder.tv_schooltitle.setText(title);
            }
        });

        Log.i("Dev", "列表的url: " + datas.get(position));
        // Extra request headers come from X5Util.setHeaders; the web view client is attached only
        // after loading starts.
        holder.item_webview.loadUrl(datas.get(position), X5Util.setHeaders(context));
        SuperWebViewClient my = new SuperWebViewClient() ;
        holder.item_webview.setWebViewClient(my);

        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is reported only when the application-wide school web list, not this
                // adapter's list, holds more than one entry, so the last entry there cannot be
                // closed from here.
                if (UlimtApplication.getInstance().getSchoolweblist().size() > 1) {
                    onClickListener.onDeleteClickListener(position);
                }
            }
        });
        // The card and the overlay view both report the same whole-item tap.
        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onAllClickListener(position);
            }
        });
        holder.view_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onAllClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both callbacks receive the position that was bound when the row was drawn.
     */
    public interface OnClickListener {
        void onDeleteClickListener(int position);

        void onAllClickListener(int position);
    }

    public class ViewHolder extends Baseviewholder {
        TextView tv_schooltitle;
        ImageView iv_close;
        WebView item_webview;
        CardView all_item;
        View view_click;

        public ViewHolder(View view) {
            super(view);
            all_item = view.findViewById(R.id.all_item);
            tv_schooltitle = view.findViewById(R.id.tv_schooltitle);
            iv_close = view.findViewById(R.id.iv_close);
            item_webview = view.findViewById(R.id.item_webview);
            view_click = view.findViewById(R.id.view_click);
        }
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {
        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onPageFinished adds nothing to the base behaviour. On any SSL error the load is cancelled,
     * so a page with a certificate problem is not shown.
     */
    private class SuperWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

}
