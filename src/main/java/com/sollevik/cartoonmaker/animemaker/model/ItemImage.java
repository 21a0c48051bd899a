/*
 * Path-based item that adds a lock flag, which starts false until set.
 */
package com.sollevik.cartoonmaker.animemaker.model;

public class ItemImage extends BaseItem {
    public boolean isLock;
    public ItemImage(String path) {
        super(path);
    }
}
