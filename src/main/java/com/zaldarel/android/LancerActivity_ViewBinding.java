/*
 * Connects LancerActivity's views and click handlers. The constructor finds each required view in
 * source, casts it into the matching field of the target, and attaches a DebouncingOnClickListener
 * that forwards to onViewClicked. Each clickable view is kept in its own field so that unbind can
 * remove its listener. unbind clears the target's fields and these references; a second call
 * throws IllegalStateException.
 */
package com.zaldarel.android;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LancerActivity_ViewBinding<T extends LancerActivity> implements Unbinder {
  /**
   * The target is kept until unbind, which sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the btn_up view so that unbind can detach its listener. The fields below do the same for
   * btn_down, btn_page, btn_word, btn_ppt, btn_bg and btn_pdf, in the order the constructor
   * assigns them.
   */
  private View view2131296620;

  private View view2131296563;

  private View view2131296588;

  private View view2131296621;

  private View view2131296598;

  private View view2131296556;

  private View view2131296589;

  public LancerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view has another type; the description string names the field in that message.
    target.frameParent = Utils.findRequiredViewAsType(source, R.id.frame_parent, "field 'frameParent'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", Button.class);
    // LancerActivity.onCreate later sets its own click listener on this view, which replaces the
    // debouncing one installed here.
    view2131296620 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onViewClicked'");
    target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", Button.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_page, "field 'btnPage' and method 'onViewClicked'");
    target.btnPage = Utils.castView(view, R.id.btn_page, "field 'btnPage'", Button.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_word, "field 'btnWord' and method 'onViewClicked'");
    target.btnWord = Utils.castView(view, R.id.btn_word, "field 'btnWord'", Button.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ppt, "field 'btnPpt' and method 'onViewClicked'");
    target.btnPpt = Utils.castView(view, R.id.btn_ppt, "field 'btnPpt'", Button.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bg, "field 'btnBg' and method 'onViewClicked'");
    target.btnBg = Utils.castView(view, R.id.btn_bg, "field 'btnBg'", Button.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pdf, "field 'btnPdf' and method 'onViewClicked'");
    target.btnPdf = Utils.castView(view, R.id.btn_pdf, "field 'btnPdf'", Button.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameParent = null;
    target.btnUp = null;
    target.btnDown = null;
    target.btnPage = null;
    target.btnWord = null;
    target.btnPpt = null;
    target.btnBg = null;
    target.btnPdf = null;

    // Each anonymous listener holds the target, so clearing the listeners releases the activity
    // from the views.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;

    // Cleared last, after every field and listener, so the guard above only trips once the whole
    // unbind has finished.
    this.target = null;
  }
}
