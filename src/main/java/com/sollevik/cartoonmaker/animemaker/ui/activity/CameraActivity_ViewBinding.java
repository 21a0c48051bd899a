/*
 * Wires CameraActivity to its layout. Each bound field is filled with the view found under its id.
 * The five camera buttons get debounced listeners that all call the activity's onClick(View), and
 * two animations and two colours are loaded from resources. unbind reverses this: it nulls the
 * fields and listeners so the views no longer reach the activity, and it can run once per binding.
 */
package com.sollevik.cartoonmaker.animemaker.ui.activity;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

/**
 * Binds CameraActivity's views, animations and colours; the five camera buttons all go to
 * onClick(View).
 */
public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private CameraActivity target;

  /**
   * Kept so unbind can remove the listener each button was given; four of the five buttons have no
   * field in the activity.
   */
  private View imCameraActionView;
  private View imFilterPickView;
  private View imCameraOkView;
  private View imCameraDelView;
  private View imCameraBackView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is missing or the view is of another type;
    // the quoted text names the field in that message.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", GLSurfaceView.class);
    target.fr_filter_container = Utils.findRequiredViewAsType(source, R.id.fr_filter_container, "field 'fr_filter_container'", FrameLayout.class);
    target.re_filter_list = Utils.findRequiredViewAsType(source, R.id.re_filter_list, "field 're_filter_list'", RecyclerView.class);
    target.im_camera_capture = Utils.findRequiredViewAsType(source, R.id.im_camera_capture, "field 'im_camera_capture'", ImageView.class);
    target.im_camera_anime = Utils.findRequiredViewAsType(source, R.id.im_camera_anime, "field 'im_camera_anime'", ImageView.class);
    // The field name and its id differ: ll_camera_success comes from R.id.ll_success.
    target.ll_camera_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_camera_success'", LinearLayout.class);
    target.sk_adjuster = Utils.findRequiredViewAsType(source, R.id.sk_adjuster, "field 'sk_adjuster'", SeekBar.class);
    // im_camera_action is both a field and a click target, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.im_camera_action, "field 'im_camera_action' and method 'onClick'");
    target.im_camera_action = Utils.castView(view, R.id.im_camera_action, "field 'im_camera_action'", ImageView.class);
    imCameraActionView = view;
    // Clicks pass through Butter Knife's debouncing listener before reaching the activity's single
    // onClick with the tapped view, so the activity tells the buttons apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_filter_pick, "method 'onClick'");
    imFilterPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_camera_ok, "method 'onClick'");
    imCameraOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_camera_del, "method 'onClick'");
    imCameraDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_camera_back, "method 'onClick'");
    imCameraBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources come from the source view's context; green is read from the colour named
    // color_of_text_save.
    Context context = source.getContext();
    target.show_filter = AnimationUtils.loadAnimation(context, R.anim.show_filter);
    target.hide_filter = AnimationUtils.loadAnimation(context, R.anim.hide_filter);
    target.red = ContextCompat.getColor(context, R.color.red);
    target.green = ContextCompat.getColor(context, R.color.color_of_text_save);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.fr_filter_container = null;
    target.re_filter_list = null;
    target.im_camera_action = null;
    target.im_camera_capture = null;
    target.im_camera_anime = null;
    target.ll_camera_success = null;
    target.sk_adjuster = null;

    // Listeners are removed because each one holds the activity; without this, a view that
    // outlives the binding would keep the activity alive.
    imCameraActionView.setOnClickListener(null);
    imCameraActionView = null;
    imFilterPickView.setOnClickListener(null);
    imFilterPickView = null;
    imCameraOkView.setOnClickListener(null);
    imCameraOkView = null;
    imCameraDelView.setOnClickListener(null);
    imCameraDelView = null;
    imCameraBackView.setOnClickListener(null);
    imCameraBackView = null;
  }
}
