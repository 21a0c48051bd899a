/*
 * Tab entry whose path TabAdapter loads as its icon. It adds nothing to BaseItem.
 */
package com.sollevik.cartoonmaker.animemaker.model;

public class ItemTab extends BaseItem{
    public ItemTab(String path) {
        super(path);
    }
}
