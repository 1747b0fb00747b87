/*
 * Shows a list of strings as selectable items, highlighting at most one position. setCheckItem
 * stores the selected position and redraws the list, with -1 meaning no selection. Taps are passed
 * by position to an externally set OnClickListener, and the adapter never changes the selection
 * itself. The nested SuperWebViewClient, a WebViewClient for the imported WebView SDK, cancels any
 * page load that hits an SSL certificate error.
 */
package com.zaldarel.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;

import java.util.ArrayList;
import java.util.List;

public class ConstellationNewAdapter extends RecyclerView.Adapter<ConstellationNewAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means no item is selected. Any other value is compared against bound positions.
     */
    private int checkItemPosition = -1;
    private OnClickListener onClickListener;
    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书错误时拒绝加载
            handler.cancel();
        }
    }





    public ConstellationNewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCheckItem(int position) {
        this.checkItemPosition = position;

        // A full redraw updates both the previously selected row and the new one.
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout's own root params are dropped and RecyclerView
        // supplies defaults.
        View view = getInflater().inflate(R.layout.item_constellation_new, null);
        return new ViewHolder(view);
    }
    /**
     * Starts as an empty list. setDatas swaps in the caller's list by reference, so later addDatas
     * and removeData calls change that same list.
     */
    protected List<String> datas = new ArrayList<String>();

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    //添加元素
    public void addDatas(List<String> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    //删除一个
    public void removeData(int index) {
        // The full refresh after notifyItemRemoved rebinds every row, so the click listeners pick
        // up the shifted positions.
        datas.remove(index);
        this.notifyItemRemoved(index);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no selection, every row gets the unselected color and background. Otherwise only
        // the matching position is highlighted.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.text.setTextColor(context.getResources().getColor(R.color.textColor_269));
                holder.text.setBackgroundResource(R.drawable.check_bg);
            } else {

                //未选中
                holder.text.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.text.setBackgroundResource(R.drawable.uncheck_bg);

            }
        } else {

            //未选中
            holder.text.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            holder.text.setBackgroundResource(R.drawable.uncheck_bg);
        }

        holder.text.setText(datas.get(position));
        // The listener captures the bind-time position and calls onClickListener without a null
        // check, so a listener must be set before any tap.
        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }


    public LayoutInflater getInflater() {
        return inflater;
    }

    public class Baseviewholder extends RecyclerView.ViewHolder {

        public Baseviewholder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends Baseviewholder {
        LinearLayout all_item;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            all_item = (LinearLayout) itemView.findViewById(R.id.all_item);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public interface OnClickListener {
        void onClickListener(int pos);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
