/*
 * Wires a ToolbarView to its layout: the constructor finds required views under source, stores
 * them in the target's package-private fields, attaches debouncing click listeners that all call
 * onFunctionClick, and resolves two colors. unbind reverses this once, nulling fields and removing
 * listeners; a second call throws.
 */
package com.sollevik.cartoonmaker.animemaker.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class ToolbarView_ViewBinding implements Unbinder {
  private ToolbarView target;

  private View viewSave;
  private View viewFolder;
  private View viewShare;
  private View viewMenu;

  @UiThread
  public ToolbarView_ViewBinding(ToolbarView target) {
    // Uses the view itself as the search root; ToolbarView.setUp instead passes its inflated
    // child, which holds the same ids.
    this(target, target);
  }

  @UiThread
  public ToolbarView_ViewBinding(final ToolbarView target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here with an exception naming the field, rather than
    // later as a null dereference.
    target.ll_toolbar_func = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_func, "field 'll_toolbar_func'", LinearLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.rl_toolbar_container = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_container, "field 'rl_toolbar_container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.im_toolbar_save, "method 'onFunctionClick'");
    // Kept so unbind can detach the listener.
    viewSave = view;
    // The debouncing base class drops further clicks on any such listener until the current one
    // has been handled, so a double tap runs onFunctionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_toolbar_folder, "method 'onFunctionClick'");
    viewFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_toolbar_share, "method 'onFunctionClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_toolbar_menu, "method 'onFunctionClick'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });

    Context context = source.getContext();
    // Colors are resolved once at bind time through ContextCompat, which works across API levels.
    target.color_boy = ContextCompat.getColor(context, R.color.colorPrimary);
    target.color_girl = ContextCompat.getColor(context, R.color.colorPrimary2);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarView target = this.target;
    // A second unbind fails fast instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_toolbar_func = null;
    target.tv_toolbar_title = null;
    target.rl_toolbar_container = null;

    // Removing listeners drops the anonymous classes' references to the old target.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewFolder.setOnClickListener(null);
    viewFolder = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
