/*
 * Binds the views of the activity's layout to fields of the target activity and wires the
 * clickable ones to its onViewClicked handlers, then undoes both on request. The constructor
 * searches the given root view by id, checks each view's type, and assigns it to the matching
 * target field; for seven of them it also keeps the view in a private field and installs a click
 * listener that forwards to the target. unbind clears every target field, detaches those seven
 * listeners and drops the target, so it works once per instance and throws if called again.
 */
package com.zaldarel.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.customview.MyCheckBox;
import com.zaldarel.android.widget.LoadMoreListView;

public class MainInformationActivity_ViewBinding<T extends MainInformationActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which treats null as the sign that the bindings
     * are already cleared.
     */
    protected T target;
    /**
     * These seven fields hold the views that received click listeners, so unbind can detach them
     * without searching the layout again.
     */
    private View view2131296512;
    private View view2131296893;
    private View view2131297981;
    private View view2131296672;
    private View view2131296323;
    private View view2131296644;
    private View view2131298040;

    /**
     * source is the root searched for every id; each description string names the field, and the
     * method where one is bound, so a missing or wrongly typed view can be reported by name.
     */
    public MainInformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps here because the same View is also stored in a
        // private field and given a listener below.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296512 = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view lets one shared handler tell which of the bound views
                // fired.
                target.onViewClicked(clicked);
            }
        });
        // Views that need no listener are looked up and type-checked in a single call and stored
        // only on the target.
        target.titleLayout2 = Utils.findRequiredViewAsType(source, R.id.title_layout2, "field 'titleLayout2'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'onViewClicked'");
        target.filter = Utils.castView(view, R.id.filter, "field 'filter'", MyCheckBox.class);
        view2131296893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike the other bound views, the filter calls the no-argument overload, so the
                // handler does not learn which view was clicked.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        view2131297981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleLayout1 = Utils.findRequiredViewAsType(source, R.id.title_layout1, "field 'titleLayout1'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        // The clear view forwards to the same view-taking handler as back, search, close, cancel
        // and the spring view.
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
        view2131296672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
        target.mTbTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'mTbTitleBar'", TitleBar.class);
        target.mIvFgSearch = Utils.findRequiredViewAsType(source, R.id.iv_fg_search, "field 'mIvFgSearch'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.Img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.Img_close, "field 'mImgClose'", ImageView.class);
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLlFgSearch = Utils.findRequiredViewAsType(source, R.id.ll_fg_search, "field 'mLlFgSearch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        view2131296644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
        target.all_weblayout = Utils.findRequiredViewAsType(source, R.id.all_web_layout, "field 'all_weblayout'", LinearLayout.class);
        target.Tv_webTitle = Utils.findRequiredViewAsType(source, R.id.Tv_webTitle, "field 'Tv_webTitle'", TextView.class);
        target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", FrameLayout.class);
        target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
        // The SpringView is stored both as a target field and in a private field, because it too
        // gets a forwarding click listener.
        view = Utils.findRequiredView(source, R.id.spring_view, "field 'springView' and method 'onViewClicked'");
        target.springView = Utils.castView(view, R.id.spring_view, "field 'springView'", SpringView.class);
        view2131298040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining list and empty-state views are bound without listeners, so unbind only
        // nulls their fields.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreListView.class);
        target.noContentIv = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'noContentIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy is checked and used so the field can be cleared last, after all references
        // have been released.
        T target = this.target;
        // A second call finds target null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling every bound field means the activity no longer holds references to these views
        // after unbinding.
        target.back = null;
        target.titleLayout2 = null;
        target.title = null;
        target.filter = null;
        target.search = null;
        target.titleLayout1 = null;
        target.titleLayout = null;
        target.clear = null;
        target.historyRecycler = null;
        target.historyLayout = null;
        target.mTbTitleBar = null;
        target.mIvFgSearch = null;
        target.mEtSearch = null;
        target.mImgClose = null;
        target.mLlFgSearch = null;
        target.mCancel = null;
        target.fl_lodding = null;
        target.all_weblayout = null;
        target.Tv_webTitle = null;
        target.webLayout = null;
        target.web_modular_webview = null;
        target.springView = null;
        target.listView = null;
        target.noContentIv = null;

        // Each listener captures the target, so removing it keeps the view from holding the
        // activity; the stored view is then dropped as well.
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131297981.setOnClickListener(null);
        view2131297981 = null;
        view2131296672.setOnClickListener(null);
        view2131296672 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131298040.setOnClickListener(null);
        view2131298040 = null;

        // Clearing target last is what makes any later unbind call throw at the check above.
        this.target = null;
    }
}
