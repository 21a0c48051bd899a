/*
 * Shows a fixed number of home preview tiles, filling the first ones from the ItemImage list
 * through ImageUltils.cornerImage and leaving the rest blank. Tapping a filled tile passes that
 * item's path to the OnClick callback.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.inf.OnClick;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans;
import com.sollevik.cartoonmaker.animemaker.ultils.ImageUltils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {
    ArrayList<ItemImage> arrayList;
    OnClick onClick;

    public HomeAdapter(ArrayList<ItemImage> arrayList, OnClick onClick) {
        this.arrayList = arrayList;
        this.onClick = onClick;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        DisplayMetrics displaymetrics = parent.getContext().getResources().getDisplayMetrics();
        // Height is a quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
        view.getLayoutParams().height = displaymetrics.widthPixels / 4;
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, final int position) {
        // The count is fixed at SIZE_PREVIEW_HOME, so it can exceed the list; those extra rows
        // stay empty and get no click listener, also when their holder showed an image before.
        if (position < arrayList.size()) {
            holder.setData(arrayList.get(position));
            holder.im_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the tile is bound, but the path is looked up in
                    // the list only when the tile is tapped.
                    onClick.onClick(arrayList.get(position).path);
                }
            });
        } else {
            // Clearing Glide's request first stops an earlier load from landing in the recycled
            // blank tile after the drawable is reset.
            Glide.clear(holder.im_home);
            holder.im_home.setImageDrawable(null);
            holder.im_home.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        return Contans.SIZE_PREVIEW_HOME;
    }


    public class HomeHolder extends RecyclerView.ViewHolder {

        public HomeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.im_home)
        public ImageView im_home;

        public void setData(ItemImage itemImage) {
            // Times the cornerImage call, which is given both the path and the view, and logs the
            // elapsed milliseconds.
            long st = System.currentTimeMillis();
            ImageUltils.cornerImage(itemImage.path, im_home);
            long ed = System.currentTimeMillis();
            Log.e("data:", "load imgae time: " + (ed - st));
        }
    }
}
