/*
 * Copies the preview ImageView of a folder row into FolderHolder when constructed and nulls it on
 * unbind. The lookup is required, so a missing R.id.im_preview or a view that is not an ImageView
 * fails at bind time and names the field.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class FolderAdapter$FolderHolder_ViewBinding implements Unbinder {
  private FolderAdapter.FolderHolder target;

  @UiThread
  public FolderAdapter$FolderHolder_ViewBinding(FolderAdapter.FolderHolder target, View source) {
    this.target = target;

    target.im_preview = Utils.findRequiredViewAsType(source, R.id.im_preview, "field 'im_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderAdapter.FolderHolder target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_preview = null;
  }
}
