/*
 * Shows a horizontal row of tab icons and tracks at most one selected tab through the shared
 * isSelect flags in the list plus the index prePosition. A tap selects that tab, or deselects it
 * and calls onTabHide if it was already selected, and then rebinds every row. Each holder paints
 * its background from the selected or unselected color for the current App gender.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.inf.TabListener;
import com.sollevik.cartoonmaker.animemaker.model.ItemTab;
import com.sollevik.cartoonmaker.animemaker.ultils.ImageUltils;

import java.util.ArrayList;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {
    ArrayList<ItemTab> arrTab;
    TabListener tabListener;
    /**
     * Index of the selected tab, or -1 when none is. It starts at 0, so the first tap always
     * clears item 0's flag.
     */
    public int prePosition = 0;
    boolean isFullscreen;

    /**
     * The list is shared, not copied: taps write isSelect straight into the caller's items.
     */
    public TabAdapter(ArrayList<ItemTab> arrTab, TabListener tabListener) {
        this.arrTab = arrTab;
        this.tabListener = tabListener;
    }

    public TabAdapter(ArrayList<ItemTab> arrTab, TabListener tabListener, boolean isFullscreen) {
        this.arrTab = arrTab;
        this.tabListener = tabListener;
        this.isFullscreen = isFullscreen;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);

        // Layout params width is in pixels, so every tab is 140 px wide whatever the screen
        // density. The params exist because inflate was given the parent.
        view.getLayoutParams().width = 140;

        return new TabHolder(view);

    }

    @Override
    public void onBindViewHolder(final TabHolder holder, final int position) {
        holder.setData(arrTab.get(position));
        // The listener captures the position at bind time. notifyDataSetChanged rebinds every row,
        // which keeps that position current.
        holder.ll_tab_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("sssssssssssss", "" + position);
                // The listener gets click here for every tap, once.
                tabListener.click(view, position);

                // Skipped when nothing is selected, since -1 is not a valid index.
                if (prePosition != -1) {
                    arrTab.get(prePosition).isSelect = false;
                }

                // Example: prePosition 2, tap 5 clears item 2, sets item 5 and stores 5. Tapping 5
                // again sets it, then clears it below, stores -1 and hides.
                arrTab.get(position).isSelect = true;
                if (prePosition != position) {//qua item khac
                    prePosition = position;
                } else {//qua item cung
                    arrTab.get(prePosition).isSelect = false;
                    prePosition = -1;
                    tabListener.onTabHide();
                }
                // Full refresh so both the old and new highlight colors are redrawn.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrTab.size();
    }

    class TabHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.im_tab_icon)
        ImageView im_tab_icon;

        @BindView(R.id.ll_tab_container)
        LinearLayout ll_tab_container;

        @BindColor(R.color.colorPrimary)
        int boy_color;

        @BindColor(R.color.boy_select)
        int boy_select;

        @BindColor(R.color.colorPrimary2)
        int girl_color;

        @BindColor(R.color.girl_select)
        int girl_select;

        public TabHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Without a default branch, a gender other than BOY or GIRL leaves a recycled row's
         * previous background in place.
         */
        public void setData(ItemTab data) {
            ImageUltils.load(data.path, im_tab_icon);
            if (data.isSelect) {
                Log.e("data", "" + data.isSelect);
                switch (App.seft().currentGen) {
                    case BOY:
                        ll_tab_container.setBackgroundColor(boy_select);
                        break;
                    case GIRL:
                        ll_tab_container.setBackgroundColor(girl_select);
                        break;
                }
            } else {
                switch (App.seft().currentGen) {
                    case BOY:
                        ll_tab_container.setBackgroundColor(boy_color);
                        break;
                    case GIRL:
                        ll_tab_container.setBackgroundColor(girl_color);
                        break;
                }
            }
        }
    }
}
