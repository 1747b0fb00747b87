/*
 * Wires the shop screen's layout views into the fields of a MainShopActivity and sends clicks on
 * five of them to its onViewClicked method. The constructor finds each view by resource id inside
 * source, casts it to the expected widget type and stores it on the target. The five clickable
 * views are also kept in this binder's own fields, so that unbind can later remove their
 * listeners. unbind nulls every target field, removes the five listeners and drops the target,
 * which lets it run only once for each binding.
 */
package com.zaldarel.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaldarel.android.R;

/**
 * Generic over T so that a subclass of MainShopActivity can use the same binder; target is held
 * from construction until unbind clears it.
 */
public class MainShopActivity_ViewBinding<T extends MainShopActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so that unbind can take its click listener off again; the four fields
     * below do the same for cancel, search, clear and Img_close.
     */
    private View view2131296512;

    private View view2131296644;

    private View view2131297981;

    private View view2131296672;

    private View view2131296323;

    /**
     * Each lookup goes through ButterKnife's required-view helpers, which throw if the id is
     * missing from source or the view has the wrong type. A layout without any one of these ids
     * therefore fails here rather than later with a null field. The quoted description strings
     * only feed that error message.
     */
    public MainShopActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable widget: it is found once, cast into the target field,
        // remembered in a binder field and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296512 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onViewClicked once. All five handlers call the same onViewClicked and
        // pass the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        view2131296644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a handler use findRequiredViewAsType, which finds and casts in one step.
        // They are not kept in a binder field because there is no listener to remove later.
        target.titleLayout2 = Utils.findRequiredViewAsType(source, R.id.title_layout2, "field 'titleLayout2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        view2131297981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleLayout1 = Utils.findRequiredViewAsType(source, R.id.title_layout1, "field 'titleLayout1'", LinearLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
        view2131296672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
        target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
        target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", FrameLayout.class);
        target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ll_choose_main_classify = Utils.findRequiredViewAsType(source, R.id.ll_choose_main_classify, "field 'll_choose_main_classify'", LinearLayout.class);
        target.tv_choose_main_classify = Utils.findRequiredViewAsType(source, R.id.tv_choose_main_classify, "field 'tv_choose_main_classify'", TextView.class);
        target.iv_choose_main_classify = Utils.findRequiredViewAsType(source, R.id.iv_choose_main_classify, "field 'iv_choose_main_classify'", ImageView.class);
        target.ll_choose_classify = Utils.findRequiredViewAsType(source, R.id.ll_choose_classify, "field 'll_choose_classify'", LinearLayout.class);
        target.tv_choose_classify = Utils.findRequiredViewAsType(source, R.id.tv_choose_classify, "field 'tv_choose_classify'", TextView.class);
        target.iv_choose_classify = Utils.findRequiredViewAsType(source, R.id.iv_choose_classify, "field 'iv_choose_classify'", ImageView.class);
        target.noContentIv = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'noContentIv'", ImageView.class);
        target._iv_choose_shopping = Utils.findRequiredViewAsType(source, R.id._iv_choose_shopping, "field '_iv_choose_shopping'", ImageView.class);
        target.tv_shopping_count = Utils.findRequiredViewAsType(source, R.id.tv_shopping_count, "field 'tv_shopping_count'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mSrf = Utils.findRequiredViewAsType(source, R.id.Srf, "field 'mSrf'", SmartRefreshLayout.class);
        target.mImageMore = Utils.findRequiredViewAsType(source, R.id.Img_more, "field 'mImageMore'", ImageView.class);
        target.mIvFgSearch = Utils.findRequiredViewAsType(source, R.id.iv_fg_search, "field 'mIvFgSearch'", ImageView.class);
        // Img_close is the last of the five clickable views and follows the same find, cast,
        // remember and listen sequence.
        view = Utils.findRequiredView(source, R.id.Img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.Img_close, "field 'mImgClose'", ImageView.class);
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mLlFgSearch = Utils.findRequiredViewAsType(source, R.id.ll_fg_search, "field 'mLlFgSearch'", LinearLayout.class);
    }

    /**
     * The first call sets this.target to null, so a second call throws instead of silently doing
     * nothing.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the activity object from holding on to the views after
        // unbinding; the order of these assignments does not matter.
        target.back = null;
        target.cancel = null;
        target.titleLayout2 = null;
        target.search = null;
        target.titleLayout1 = null;
        target.titleLayout = null;
        target.clear = null;
        target.historyRecycler = null;
        target.historyLayout = null;
        target.fl_lodding = null;
        target.webLayout = null;
        target.web_modular_webview = null;
        target.recyclerView = null;
        target.ll_choose_main_classify = null;
        target.tv_choose_main_classify = null;
        target.iv_choose_main_classify = null;
        target.ll_choose_classify = null;
        target.tv_choose_classify = null;
        target.iv_choose_classify = null;
        target.noContentIv = null;
        target._iv_choose_shopping = null;
        target.tv_shopping_count = null;
        target.mTitleBar = null;
        target.mSrf = null;
        target.mImageMore = null;
        target.mIvFgSearch = null;
        target.mImgClose = null;
        target.mEtSearch = null;
        target.mLlFgSearch = null;

        // The listeners are removed from the views themselves because each anonymous listener
        // refers to target, so a view would otherwise keep the activity reachable.
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131297981.setOnClickListener(null);
        view2131297981 = null;
        view2131296672.setOnClickListener(null);
        view2131296672 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;

        // Clearing target last is what makes the guard at the top of unbind fire on any later
        // call.
        this.target = null;
    }
}
