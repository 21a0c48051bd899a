/*
 * Connects MainActivity's fields and click handlers to views under a root view, and later
 * disconnects them. The constructor looks up six required views into the activity's fields. It
 * then attaches click listeners to eight more views: four forward to onSaveFunctionClick and four
 * to onMenuClick, each passing the clicked view so the activity can tell them apart by id. The
 * eight listener views are kept so unbind can detach their listeners. unbind may run only once; a
 * second call throws.
 */
package com.sollevik.cartoonmaker.animemaker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.view.ToolbarView;
import com.github.ybq.android.spinkit.SpinKitView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * These references exist only so unbind can remove the listeners again.
   */
  private View imShareView;
  private View imRandomView;
  private View imEditView;
  private View imSaveView;
  private View llCreateView;
  private View llRandomView;
  private View llFolderView;
  private View llRateView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be in
    // the window; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarview, "field 'toolbarView'", ToolbarView.class);
    target.fr_loadding = Utils.findRequiredViewAsType(source, R.id.fr_load, "field 'fr_loadding'", FrameLayout.class);
    target.sp_load = Utils.findRequiredViewAsType(source, R.id.spinKit, "field 'sp_load'", SpinKitView.class);
    target.fr_save_container = Utils.findRequiredViewAsType(source, R.id.fr_save_container, "field 'fr_save_container'", FrameLayout.class);
    target.im_save_preview = Utils.findRequiredViewAsType(source, R.id.im_save_preview, "field 'im_save_preview'", ImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // One local is reused for every listener view; the view is copied to its own field before the
    // next lookup overwrites the local.
    View view;
    view = Utils.findRequiredView(source, R.id.im_share, "method 'onSaveFunctionClick'");
    imShareView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a fast double tap calls the handler once.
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
    // The four drawer entries share onMenuClick, which must branch on the id of the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ll_create, "method 'onMenuClick'");
    llCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_random, "method 'onMenuClick'");
    llRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_folder, "method 'onMenuClick'");
    llFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate, "method 'onMenuClick'");
    llRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first means a second call fails here and does not act on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the looked-up views so the activity no longer holds references to them.
    target.toolbarView = null;
    target.fr_loadding = null;
    target.sp_load = null;
    target.fr_save_container = null;
    target.im_save_preview = null;
    target.drawerLayout = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener holds the activity.
    imShareView.setOnClickListener(null);
    imShareView = null;
    imRandomView.setOnClickListener(null);
    imRandomView = null;
    imEditView.setOnClickListener(null);
    imEditView = null;
    imSaveView.setOnClickListener(null);
    imSaveView = null;
    llCreateView.setOnClickListener(null);
    llCreateView = null;
    llRandomView.setOnClickListener(null);
    llRandomView = null;
    llFolderView.setOnClickListener(null);
    llFolderView = null;
    llRateView.setOnClickListener(null);
    llRateView = null;
  }
}
