/*
 * Binds FragmentFolder's grid RecyclerView from the inflated layout and copies the red and
 * save-text colors from the view's context. unbind nulls only the view field and leaves the int
 * colors in place. Calling unbind a second time throws.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class FragmentFolder_ViewBinding implements Unbinder {
  private FragmentFolder target;

  @UiThread
  public FragmentFolder_ViewBinding(FragmentFolder target, View source) {
    this.target = target;

    // Throws an exception naming re_folder if the id is missing or its view is not a RecyclerView.
    target.re_folder = Utils.findRequiredViewAsType(source, R.id.re_folder, "field 're_folder'", RecyclerView.class);

    Context context = source.getContext();
    target.red = ContextCompat.getColor(context, R.color.red);
    target.green = ContextCompat.getColor(context, R.color.color_of_text_save);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_folder = null;
  }
}
