/*
 * Shows a list of filter previews in which a null entry becomes a "none" row and every other entry
 * a thumbnail rendered in the background. Selection is single: preposition holds the selected
 * index or -1, and each click clears the old entry's isSelect flag before setting the new one,
 * then reports to the SubListener. Each thumbnail comes from an AsyncTask that applies the entry's
 * filter type to App's shared default bitmap and posts the result to the row's ImageView.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.inf.SubListener;
import com.sollevik.cartoonmaker.animemaker.model.ItemFilter;
import com.sollevik.cartoonmaker.animemaker.ultils.GPUTool;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CameraFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ItemFilter> arrayList;
    SubListener subListener;
    /**
     * View type codes from getItemViewType; a null list entry is the only way to get view_none.
     */
    int view_item = 0;
    int view_none = 1;
    /**
     * Index of the selected filter, or -1 when nothing is selected, including after the none row
     * is tapped.
     */
    int preposition = -1;

    public CameraFilterAdapter(ArrayList<ItemFilter> arrayList, SubListener subListener) {
        this.arrayList = arrayList;
        this.subListener = subListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (arrayList.get(position) == null) {
            return view_none;
        } else {
            return view_item;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == view_none) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_none, parent, false);
            DisplayMetrics displaymetrics = parent.getContext().getResources().getDisplayMetrics();
            // Row height is a quarter of the screen width, e.g. 270 px on a 1080 px wide display.
            view.getLayoutParams().height = displaymetrics.widthPixels / 4;
            holder = new NoneHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The -1 check covers tapping the none row with nothing selected; the whole
                    // list is refreshed before preposition is reset.
                    if (preposition != -1) {
                        arrayList.get(preposition).isSelect = false;
                    }
                    notifyDataSetChanged();
                    preposition = -1;
                    subListener.onNoneClick();
                }
            });
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            DisplayMetrics displaymetrics = parent.getContext().getResources().getDisplayMetrics();
            view.getLayoutParams().height = displaymetrics.widthPixels / 4;

            holder = new CameraFilterHolder(view);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Null entries get a NoneHolder whose click handler was set at creation, so only filter
        // rows are bound here.
        if (holder instanceof CameraFilterHolder) {
            ((CameraFilterHolder) holder).setData(arrayList.get(position));
            ((CameraFilterHolder) holder).rl_filter_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the old selection and redraws only the two affected rows; the
                    // position used is the one captured when this row was bound.
                    if (preposition != -1) {
                        arrayList.get(preposition).isSelect = false;
                        notifyItemChanged(preposition);
                    }
                    arrayList.get(position).isSelect = true;
                    preposition = position;
                    notifyItemChanged(position);
                    subListener.onClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class NoneHolder extends RecyclerView.ViewHolder {
        public NoneHolder(View itemView) {
            super(itemView);

        }
    }

    class CameraFilterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_filter) public ImageView filter;
        @BindView(R.id.rl_filter_container) public RelativeLayout rl_filter_container;
        public CameraFilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(ItemFilter itemFilter) {
            // The highlight colour marks the selected entry; others stay transparent.
            if (itemFilter.isSelect) {
                rl_filter_container.setBackgroundColor(Color.parseColor("#B966FF"));
            } else {
                rl_filter_container.setBackgroundColor(Color.TRANSPARENT);
            }

            // Each bind starts a new task; the thumbnail is set when the task completes, not here.
            TaskLoadImage taskLoadImage = new TaskLoadImage(itemFilter.filterType, filter);
            taskLoadImage.execute();

        }
    }

    class TaskLoadImage extends AsyncTask<Void, Void, Bitmap> {
        GPUTool.FilterType filterType;
        ImageView im_filter;
        GPUImage gpuImage;

        public TaskLoadImage(GPUTool.FilterType filterType, ImageView im_filter) {
            this.filterType = filterType;
            this.im_filter = im_filter;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Runs off the main thread and uses App's context and default_filter bitmap, so
            // App.onCreate must have run first.
            gpuImage = new GPUImage(App.seft());
            gpuImage.setImage(App.seft().default_filter);
            gpuImage.setFilter(GPUTool.createFilterForType(App.seft(), filterType));
            gpuImage.requestRender();
            return gpuImage.getBitmapWithFilterApplied();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            im_filter.setImageBitmap(bitmap);
            // gpuImage is assigned only in doInBackground, and deleteImage is called only after
            // the bitmap has been handed to the ImageView.
            if (gpuImage != null)
                gpuImage.deleteImage();
        }
    }
}
