/*
 * TabAdapter calls click on each tab tap and onTabHide when a selected tab is tapped again.
 */
package com.sollevik.cartoonmaker.animemaker.inf;

import android.view.View;

public interface TabListener {
    void click(View view, int position);


    void onTabHide();
}
