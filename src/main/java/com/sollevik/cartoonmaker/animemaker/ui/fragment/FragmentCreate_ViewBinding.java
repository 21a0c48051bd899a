/*
 * Connects a FragmentCreate to its inflated layout with ButterKnife. The constructor looks up each
 * required view under source and stores it in the fragment's fields. It also hooks four image
 * buttons to the fragment's single onClick and loads two animations and two colors from the source
 * view's context. unbind reverses the view part, nulling the view fields and removing the click
 * listeners. The constructor runs once after the layout exists, and unbind runs once before the
 * views are dropped; a second unbind throws.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.view.ImageViewSquare;
import com.sollevik.cartoonmaker.animemaker.view.SubText;

public class FragmentCreate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, so a null here marks bindings that
   * are already gone.
   */
  private FragmentCreate target;

  /**
   * The four clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has nulled the fragment's references.
   */
  private View imNoneView;
  private View imCameraView;
  private View imColorPickView;
  private View imResetView;

  @UiThread
  public FragmentCreate_ViewBinding(final FragmentCreate target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the given class, so a layout mismatch shows up at bind time rather than as a
    // later null.
    target.fr_preview = Utils.findRequiredViewAsType(source, R.id.fr_preview, "field 'fr_preview'", FrameLayout.class);
    target.fr_camera_pick_anime = Utils.findRequiredViewAsType(source, R.id.fr_camera_pick_anime, "field 'fr_camera_pick_anime'", FrameLayout.class);
    target.re_list_customie = Utils.findRequiredViewAsType(source, R.id.re_list_customie, "field 're_list_customie'", RecyclerView.class);
    target.fr_sub = Utils.findRequiredViewAsType(source, R.id.fr_sub, "field 'fr_sub'", FrameLayout.class);
    target.im_body = Utils.findRequiredViewAsType(source, R.id.im_body, "field 'im_body'", ImageViewSquare.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", ImageView.class);
    target.fr_loadding = Utils.findRequiredViewAsType(source, R.id.fr_loadding, "field 'fr_loadding'", FrameLayout.class);
    // The field name and the id differ here: fr_list_tab holds the view whose id is fr_list.
    target.fr_list_tab = Utils.findRequiredViewAsType(source, R.id.fr_list, "field 'fr_list_tab'", FrameLayout.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.sub_text_container, "field 'subText'", SubText.class);
    // For clickable views the plain view is found first and then cast, so the same view both fills
    // the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.im_none, "field 'im_none' and method 'onClick'");
    target.im_none = Utils.castView(view, R.id.im_none, "field 'im_none'", ImageView.class);
    imNoneView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onClick once. All four buttons share onClick, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_camera, "field 'im_camera' and method 'onClick'");
    target.im_camera = Utils.castView(view, R.id.im_camera, "field 'im_camera'", ImageView.class);
    imCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_color_pick, "field 'im_color_pick' and method 'onClick'");
    target.im_color_pick = Utils.castView(view, R.id.im_color_pick, "field 'im_color_pick'", ImageView.class);
    imColorPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_reset, "field 'im_reset' and method 'onClick'");
    target.im_reset = Utils.castView(view, R.id.im_reset, "field 'im_reset'", ImageView.class);
    imResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Animations and colors are read once here from the source view's context; unbind leaves them
    // in place because they hold no views.
    Context context = source.getContext();
    target.anim_show = AnimationUtils.loadAnimation(context, R.anim.trans_show);
    target.anim_hdie = AnimationUtils.loadAnimation(context, R.anim.trans_hide);
    target.color_green = ContextCompat.getColor(context, R.color.color_of_text_save);
    target.color_red = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCreate target = this.target;
    // Clearing target right after this check makes any later call fail here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fr_preview = null;
    target.fr_camera_pick_anime = null;
    target.re_list_customie = null;
    target.fr_sub = null;
    target.im_body = null;
    target.touch = null;
    target.fr_loadding = null;
    target.fr_list_tab = null;
    target.subText = null;
    target.im_none = null;
    target.im_camera = null;
    target.im_color_pick = null;
    target.im_reset = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, each of which
    // references the fragment.
    imNoneView.setOnClickListener(null);
    imNoneView = null;
    imCameraView.setOnClickListener(null);
    imCameraView = null;
    imColorPickView.setOnClickListener(null);
    imColorPickView = null;
    imResetView.setOnClickListener(null);
    imResetView = null;
  }
}
