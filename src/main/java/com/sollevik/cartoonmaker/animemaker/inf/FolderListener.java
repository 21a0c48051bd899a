/*
 * Callback receiving a tapped view together with its list position.
 */
package com.sollevik.cartoonmaker.animemaker.inf;

import android.view.View;

public interface FolderListener {
    void onclick(View view, int position);
}
