/*
 * Copies the home tile ImageView into HomeHolder when constructed and clears it on unbind; the
 * required lookup fails at bind time if R.id.im_home is missing or is not an ImageView.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class HomeAdapter$HomeHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeHolder target;

  @UiThread
  public HomeAdapter$HomeHolder_ViewBinding(HomeAdapter.HomeHolder target, View source) {
    this.target = target;

    target.im_home = Utils.findRequiredViewAsType(source, R.id.im_home, "field 'im_home'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HomeHolder target = this.target;
    // Throws on a repeat unbind, because the first unbind set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_home = null;
  }
}
