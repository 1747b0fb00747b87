/*
 * Connects LoadAnswers2Fragment's view fields to the inflated layout and routes clicks to its
 * onViewClicked, following ButterKnife's binding contract. The constructor looks up each id in
 * source and assigns the matching target field. For ten clickable views it installs a
 * DebouncingOnClickListener and keeps the view in a private field. unbind reverses this: it nulls
 * every target field, removes each listener and drops the target, and a second call throws.
 */
package com.zaldarel.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.LoadMoreListView;

/**
 * The type parameter lets a subclass of the fragment reuse this binding.
 */
public class LoadAnswers2Fragment_ViewBinding<T extends LoadAnswers2Fragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    protected T target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View allClick;
    private View questionClick;
    private View answerClick;
    private View hotClick;
    private View recommendClick;
    private View waitAnswerClick;
    private View focusClick;
    private View praiseClick;
    private View searchClick;
    private View plusClick;

    public LoadAnswers2Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The lookups throw if the id is missing from the layout, naming the quoted field in the
        // message; typed lookups also check the view's class.
        target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source, R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
        target.line_answer_all = Utils.findRequiredView(source, R.id.line_answer_all, "field 'line_answer_all'");
        target.line_answer_question = Utils.findRequiredView(source, R.id.line_answer_question, "field 'line_answer_question'");
        target.line_answer_answer = Utils.findRequiredView(source, R.id.line_answer_answer, "field 'line_answer_answer'");
        target.line_answer_hot = Utils.findRequiredView(source, R.id.line_answer_hot, "field 'line_answer_hot'");
        target.line_answer_recommend = Utils.findRequiredView(source, R.id.line_answer_recommend, "field 'line_answer_recommend'");
        target.line_answer_wait = Utils.findRequiredView(source, R.id.line_answer_wait, "field 'line_answer_wait'");
        target.line_answer_focus = Utils.findRequiredView(source, R.id.line_answer_focus, "field 'line_answer_focus'");
        target.line_answer_praise = Utils.findRequiredView(source, R.id.line_answer_praise, "field 'line_answer_praise'");

        View view;

        // The view is found once, then cast for the field and reused for the listener, so the
        // field and the click source are the same object.
        view = Utils.findRequiredView(source, R.id.btn_answer_all, "field 'btn_answer_all' and method 'onViewClicked'");
        target.btn_answer_all = Utils.castView(view, R.id.btn_answer_all, "field 'btn_answer_all'", Button.class);
        allClick = view;
        // The debouncing listener suppresses rapid repeat clicks. Every clickable view here calls
        // the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_answer_question, "field 'btn_answer_question' and method 'onViewClicked'");
        target.btn_answer_question = Utils.castView(view, R.id.btn_answer_question, "field 'btn_answer_question'", Button.class);
        questionClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_answer_answer, "field 'btn_answer_answer' and method 'onViewClicked'");
        target.btn_answer_answer = Utils.castView(view, R.id.btn_answer_answer, "field 'btn_answer_answer'", Button.class);
        answerClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_answer_hot_s, "field 'btn_answer_hot_s' and method 'onViewClicked'");
        target.btn_answer_hot_s = Utils.castView(view, R.id.btn_answer_hot_s, "field 'btn_answer_hot_s'", Button.class);
        hotClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_answer_recommend_s, "field 'btn_answer_recommend_s' and method 'onViewClicked'");
        target.btn_answer_recommend_s = Utils.castView(view, R.id.btn_answer_recommend_s, "field 'btn_answer_recommend_s'", Button.class);
        recommendClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_answer_wait_answer_s, "field 'btn_answer_wait_answer_s' and method 'onViewClicked'");
        target.btn_answer_wait_answer_s = Utils.castView(view, R.id.btn_answer_wait_answer_s, "field 'btn_answer_wait_answer_s'", Button.class);
        waitAnswerClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_answer_focus_s, "field 'btn_answer_focus_s' and method 'onViewClicked'");
        target.btn_answer_focus_s = Utils.castView(view, R.id.btn_answer_focus_s, "field 'btn_answer_focus_s'", Button.class);
        focusClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Non-clickable views are bound by type only.
        target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
        target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);

        // Praise, search and plus get click handlers but no target fields, so the fragment tells
        // them apart only by the id passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_answer_praise_s, "method 'onViewClicked'");
        praiseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_answer_search, "method 'onViewClicked'");
        searchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_answer_plus, "method 'onViewClicked'");
        plusClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the state check and the clearing use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the view tree from the fragment; after unbind the fragment
        // must not touch these views.
        target.lv_ccwithpage_list = null;
        target.line_answer_all = null;
        target.line_answer_question = null;
        target.line_answer_answer = null;
        target.line_answer_hot = null;
        target.line_answer_recommend = null;
        target.line_answer_wait = null;
        target.line_answer_focus = null;
        target.line_answer_praise = null;
        target.btn_answer_all = null;
        target.btn_answer_question = null;
        target.btn_answer_answer = null;
        target.btn_answer_hot_s = null;
        target.btn_answer_recommend_s = null;
        target.btn_answer_wait_answer_s = null;
        target.btn_answer_focus_s = null;
        target.iv_no_content = null;
        target.fl_lodding = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        allClick.setOnClickListener(null);
        allClick = null;
        questionClick.setOnClickListener(null);
        questionClick = null;
        answerClick.setOnClickListener(null);
        answerClick = null;
        hotClick.setOnClickListener(null);
        hotClick = null;
        recommendClick.setOnClickListener(null);
        recommendClick = null;
        waitAnswerClick.setOnClickListener(null);
        waitAnswerClick = null;
        focusClick.setOnClickListener(null);
        focusClick = null;
        praiseClick.setOnClickListener(null);
        praiseClick = null;
        searchClick.setOnClickListener(null);
        searchClick = null;
        plusClick.setOnClickListener(null);
        plusClick = null;

        // Marks this binding cleared; any further unbind throws.
        this.target = null;
    }
}
