/*
 * Copies the two views of a filter row into CameraFilterHolder's fields when constructed and nulls
 * them on unbind. Both lookups are required, so a missing id or a view of the wrong type fails
 * when the binding is created, with the quoted field name in the error.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class CameraFilterAdapter$CameraFilterHolder_ViewBinding implements Unbinder {
  private CameraFilterAdapter.CameraFilterHolder target;

  @UiThread
  public CameraFilterAdapter$CameraFilterHolder_ViewBinding(CameraFilterAdapter.CameraFilterHolder target,
      View source) {
    this.target = target;

    target.filter = Utils.findRequiredViewAsType(source, R.id.im_filter, "field 'filter'", ImageView.class);
    target.rl_filter_container = Utils.findRequiredViewAsType(source, R.id.rl_filter_container, "field 'rl_filter_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFilterAdapter.CameraFilterHolder target = this.target;
    // The target is cleared on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter = null;
    target.rl_filter_container = null;
  }
}
