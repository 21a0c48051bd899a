package com.sollevik.cartoonmaker.animemaker.inf;

import android.view.View;

/**
 * Callback for a tapped view with its position, plus a separate no-argument case.
 */
public interface SubListener {
    void onClick(View view, int position);
    void onNoneClick();
}
