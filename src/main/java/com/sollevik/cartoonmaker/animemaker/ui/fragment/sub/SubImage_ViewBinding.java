/*
 * Butter Knife binding for SubImage: the constructor looks up re_sub in the source view and
 * requires it to be a RecyclerView, so a missing or mistyped view fails right away. unbind nulls
 * the fragment's field and releases the target, and a second call throws.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevik.cartoonmaker.animemaker.R;

public class SubImage_ViewBinding implements Unbinder {
    private SubImage target;

    @UiThread
    public SubImage_ViewBinding(SubImage target, View source) {
        this.target = target;

        target.re_sub = Utils.findRequiredViewAsType(source, R.id.re_sub, "field 're_sub'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubImage target = this.target;
        // A null target means unbind has already run, so a repeated unbind fails loudly instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.re_sub = null;
    }
}
