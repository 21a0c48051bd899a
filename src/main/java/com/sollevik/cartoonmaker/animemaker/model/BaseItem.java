/*
 * Common base holding an item's path and a selection flag that adapters toggle.
 */
package com.sollevik.cartoonmaker.animemaker.model;

public abstract class BaseItem {
    public String path;
    public boolean isSelect;

    public BaseItem(String path) {
        this.path = path;
    }
}
