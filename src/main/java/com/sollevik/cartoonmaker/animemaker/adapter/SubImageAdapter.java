/*
 * Lists the images for one customisation category, shows null entries as a "none" row and tracks a
 * single selection in prePosition. Binding recomputes each item's isLock flag from App's global
 * lock and the item's index, and the holder shows a lock badge chosen by App.currentGen. A click
 * on an image marks it selected, unmarks the previous one, reports to the SubListener and redraws
 * the whole list; the none row reports through onNoneClick instead.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.inf.SubListener;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ultils.ImageUltils;

import java.util.ArrayList;

public class SubImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    ArrayList<ItemImage> arrayList;
    SubListener subListener;
    final int view_item = 0;
    final int view_none = 1;
    /**
     * Index of the selected item, or -1; it is public so callers can read or reset it, and tapping
     * the none row does not clear it.
     */
    public int prePosition = -1;


    public SubImageAdapter(ArrayList<ItemImage> arrayList, SubListener subListener) {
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
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case view_item:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_image, parent, false);
                // Tile side is a quarter of the screen width minus 4 px, e.g. 1080/4-4 = 266, and
                // the height is made equal.
                view.getLayoutParams().width = App.seft().screenHelper.w / 4 - 4;
                view.getLayoutParams().height = view.getLayoutParams().width;
                holder = new SubImageHolder(view);
                break;
            case view_none:
                // The none row keeps the size it was inflated with.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_none, parent, false);

                holder = new NoneHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SubImageHolder) {
            // While App.isLock is set, items from two thirds of the list onward are locked, with
            // integer division done first: 10 items give 10/3*2 = 6, so positions 6 to 9 lock. The
            // flag is rewritten on every bind, so a change to App.isLock shows on the next redraw.
            if (App.seft().isLock && position >= arrayList.size() / 3 * 2) {
                arrayList.get(position).isLock = true;
            } else {
                arrayList.get(position).isLock = false;
            }
            ((SubImageHolder) holder).setData(arrayList.get(position));
            ((SubImageHolder) holder).fr_sub_image_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new selection is already in the list flags when the listener is called,
                    // and the list redraws afterwards.
                    if (prePosition != -1) arrayList.get(prePosition).isSelect = false;
                    arrayList.get(position).isSelect = true;

                    prePosition = position;
                    subListener.onClick(v, position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    @Override
    public void onClick(View v) {

    }

    class NoneHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NoneHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            subListener.onNoneClick();
        }
    }

    class SubImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fr_sub_image_container)
        public FrameLayout fr_sub_image_container;
        @BindView(R.id.im_lock)
        public ImageView im_lock;
        @BindView(R.id.im_sub)
        ImageView im_sub;

        public SubImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(ItemImage data) {
            Log.e("adapter", data.path);
            ImageUltils.load("file:///android_asset/" + data.path, im_sub);
            if (data.isSelect) {
                fr_sub_image_container.setBackgroundResource(R.drawable.bg_selected);
            } else {
                fr_sub_image_container.setBackgroundResource(R.drawable.bg_none);
            }
            // Both the global flag and the item's flag must be set; onBindViewHolder sets the
            // item's flag just before calling here.
            if (App.seft().isLock && data.isLock) {
                switch (App.seft().currentGen) {
                    case GIRL:
                        im_lock.setImageResource(R.drawable.lock_g);
                        break;
                    case BOY:
                        im_lock.setImageResource(R.drawable.lock_m);
                        break;
                }
                im_lock.setVisibility(View.VISIBLE);
            } else {
                im_lock.setVisibility(View.GONE);
            }
        }
    }
}
