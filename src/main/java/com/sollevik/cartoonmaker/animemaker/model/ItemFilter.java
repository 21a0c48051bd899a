/*
 * Pairs a display name with the GPUTool filter type it stands for, plus a selection flag. It does
 * not extend BaseItem, so it carries no path.
 */
package com.sollevik.cartoonmaker.animemaker.model;

import com.sollevik.cartoonmaker.animemaker.ultils.GPUTool;

public class ItemFilter{
    public GPUTool.FilterType filterType;
    public String name;
    public boolean isSelect;

    public ItemFilter(String name, GPUTool.FilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }
}
