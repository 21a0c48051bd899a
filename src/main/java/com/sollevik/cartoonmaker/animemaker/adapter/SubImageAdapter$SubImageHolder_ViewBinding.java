/*
 * Copies the container, image and lock views of a sub-image row into SubImageHolder when
 * constructed and nulls all three on unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails when binding, with the field name in the error.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class SubImageAdapter$SubImageHolder_ViewBinding implements Unbinder {
  private SubImageAdapter.SubImageHolder target;

  @UiThread
  public SubImageAdapter$SubImageHolder_ViewBinding(SubImageAdapter.SubImageHolder target, View source) {
    this.target = target;

    target.fr_sub_image_container = Utils.findRequiredViewAsType(source, R.id.fr_sub_image_container, "field 'fr_sub_image_container'", FrameLayout.class);
    target.im_sub = Utils.findRequiredViewAsType(source, R.id.im_sub, "field 'im_sub'", ImageView.class);
    target.im_lock = Utils.findRequiredViewAsType(source, R.id.im_lock, "field 'im_lock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubImageAdapter.SubImageHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fr_sub_image_container = null;
    target.im_sub = null;
    target.im_lock = null;
  }
}
