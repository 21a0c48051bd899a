/*
 * Wires FragmentMenu to its inflated root. Three views are looked up by id, and the create, random
 * and rate rows get debounced listeners that call the fragment's onClick(View). unbind nulls those
 * fields, removes the listeners, and throws if it is run twice.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

/**
 * Binds FragmentMenu's views and its create, random and rate entries to onClick(View).
 */
public class FragmentMenu_ViewBinding implements Unbinder {
  private FragmentMenu target;

  private View llCreateView;
  private View llRandomView;
  private View llRateView;

  /**
   * Only this constructor exists, so the caller must pass the fragment's own inflated view as
   * source; a lookup fails with an exception for any missing id.
   */
  @UiThread
  public FragmentMenu_ViewBinding(final FragmentMenu target, View source) {
    this.target = target;

    View view;
    target.r_loadding = Utils.findRequiredViewAsType(source, R.id.r_loadding, "field 'r_loadding'", RelativeLayout.class);
    target.re_create_list = Utils.findRequiredViewAsType(source, R.id.re_create_list, "field 're_create_list'", RecyclerView.class);
    // im_bg is read from R.id.im_menu_bg, not from an id of its own name.
    target.im_bg = Utils.findRequiredViewAsType(source, R.id.im_menu_bg, "field 'im_bg'", ImageView.class);
    // The three rows are method-only bindings: no fragment field holds them, only these locals,
    // which unbind needs.
    view = Utils.findRequiredView(source, R.id.ll_create, "method 'onClick'");
    llCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_random, "method 'onClick'");
    llRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate, "method 'onClick'");
    llRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail fast instead of touching cleared views.
    this.target = null;

    target.r_loadding = null;
    target.re_create_list = null;
    target.im_bg = null;

    llCreateView.setOnClickListener(null);
    llCreateView = null;
    llRandomView.setOnClickListener(null);
    llRandomView = null;
    llRateView.setOnClickListener(null);
    llRateView = null;
  }
}
