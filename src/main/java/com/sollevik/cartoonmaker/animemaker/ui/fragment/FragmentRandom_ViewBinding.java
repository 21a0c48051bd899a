/*
 * ButterKnife binding for FragmentRandom: the constructor looks up each annotated view in the
 * inflated layout, stores it in the fragment's fields, and wires the preview's touch listener and
 * the four buttons' click listeners to the fragment's handler methods. References to the
 * listener-bearing views are kept so unbind can detach every listener and null the fragment's view
 * fields. unbind may run only once per binding, and a second call throws.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class FragmentRandom_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value marks the binding as already cleared.
   */
  private FragmentRandom target;

  /**
   * Kept only so unbind can remove the touch listener; the other view fields serve the same
   * purpose for click listeners.
   */
  private View frPreviewView;

  private View imShareView;

  private View imRandomView;

  private View imEditView;

  private View imSaveView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public FragmentRandom_ViewBinding(final FragmentRandom target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the given field description when the id
    // is absent or of the wrong type.
    target.im_body = Utils.findRequiredViewAsType(source, R.id.im_body, "field 'im_body'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fr_preview, "field 'fr_preview' and method 'OnTouch'");
    target.fr_preview = Utils.castView(view, R.id.fr_preview, "field 'fr_preview'", FrameLayout.class);
    frPreviewView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    target.fr_loadding = Utils.findRequiredViewAsType(source, R.id.fr_loadding, "field 'fr_loadding'", FrameLayout.class);
    target.fr_camera_pick_anime = Utils.findRequiredViewAsType(source, R.id.fr_camera_pick_anime, "field 'fr_camera_pick_anime'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.im_share, "method 'onSaveFunctionClick'");
    imShareView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to
    // onSaveFunctionClick, which branches on the view id; all four buttons share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_random, "method 'onSaveFunctionClick'");
    imRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_edit, "method 'onSaveFunctionClick'");
    imEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_save, "method 'onSaveFunctionClick'");
    imSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveFunctionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRandom target = this.target;
    // Clearing target first makes any repeated unbind hit this check instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_body = null;
    target.fr_preview = null;
    target.fr_loadding = null;
    target.fr_camera_pick_anime = null;

    frPreviewView.setOnTouchListener(null);
    frPreviewView = null;
    imShareView.setOnClickListener(null);
    imShareView = null;
    imRandomView.setOnClickListener(null);
    imRandomView = null;
    imEditView.setOnClickListener(null);
    imEditView = null;
    imSaveView.setOnClickListener(null);
    imSaveView = null;
  }
}
