/*
 * Builds a TabHolder's bindings from an inflated row: the constructor looks up two required child
 * views by id and reads four color resources through the row's context. unbind clears only the
 * view references, and a second call is rejected.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class TabAdapter$TabHolder_ViewBinding implements Unbinder {
  private TabAdapter.TabHolder target;

  @UiThread
  public TabAdapter$TabHolder_ViewBinding(TabAdapter.TabHolder target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the layout lacks this id, rather than leaving the
    // field null.
    target.im_tab_icon = Utils.findRequiredViewAsType(source, R.id.im_tab_icon, "field 'im_tab_icon'", ImageView.class);
    target.ll_tab_container = Utils.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'll_tab_container'", LinearLayout.class);
    Context context = source.getContext();
    target.boy_color = ContextCompat.getColor(context, R.color.colorPrimary);
    target.boy_select = ContextCompat.getColor(context, R.color.boy_select);
    target.girl_color = ContextCompat.getColor(context, R.color.colorPrimary2);
    target.girl_select = ContextCompat.getColor(context, R.color.girl_select);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabAdapter.TabHolder target = this.target;
    // Because target is nulled below, a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The color fields are primitive ints holding no view reference, so only the two views are
    // cleared.
    target.im_tab_icon = null;
    target.ll_tab_container = null;
  }
}
