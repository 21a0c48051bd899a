/*
 * Lists saved images as square tiles, each a quarter of the screen width, and loads the file at
 * each ItemImage path with Glide. Tapping a tile passes its adapter position to the
 * FolderListener.
 */
package com.sollevik.cartoonmaker.animemaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.inf.FolderListener;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    ArrayList<ItemImage> arrayList;
    FolderListener onClick;

    public FolderAdapter(ArrayList<ItemImage> arrayList, FolderListener onClick) {
        this.arrayList = arrayList;
        this.onClick = onClick;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        // Width comes from App's ScreenHelper and height is made equal, e.g. w=1080 gives 270x270
        // tiles.
        view.getLayoutParams().width = App.seft().screenHelper.w / 4;
        view.getLayoutParams().height = view.getLayoutParams().width;
        final FolderHolder folderHolder = new FolderHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tile is tapped, not when the holder is created, so
                // it follows recycling; it can be RecyclerView.NO_POSITION (-1) while the row is
                // being removed.
                onClick.onclick(v, folderHolder.getAdapterPosition());
            }
        });
        return folderHolder;
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        // Glide loads the path asynchronously into this holder's view, replacing any earlier
        // request on the same view.
        Glide.with(App.seft()).load(arrayList.get(position).path).into(holder.im_preview);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    class FolderHolder extends RecyclerView.ViewHolder {

        public FolderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.im_preview)
        ImageView im_preview;
    }
}
