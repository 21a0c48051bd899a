/*
 * Callback that receives a single path string when invoked.
 */
package com.sollevik.cartoonmaker.animemaker.inf;

public interface OnClick {
    void onClick(String path);
}
