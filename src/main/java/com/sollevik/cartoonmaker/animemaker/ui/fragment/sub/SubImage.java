/*
 * A grid fragment that shows the selectable images for one customisation type and reports what the
 * user picks. viewCreated reads the type from the arguments and subscribes to
 * FileUltils.getListOfSub, which refills arrSub on the main thread. It then builds the adapter
 * over the same list and seeds its prePosition from PositionHelper, so the previous choice for
 * this type is marked again. A click on an unlocked item posts a "customie" DataMessage on the
 * default EventBus and stores the index in PositionHelper. The none click posts "none_customie"
 * and clears that stored index.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment.sub;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.adapter.SubImageAdapter;
import com.sollevik.cartoonmaker.animemaker.inf.SubListener;
import com.sollevik.cartoonmaker.animemaker.model.DataMessage;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ui.base.BaseFragment;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.Helper;
import com.sollevik.cartoonmaker.animemaker.ultils.PositionHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SubImage extends BaseFragment implements SubListener {
    ArrayList<ItemImage> arrSub = new ArrayList<>();
    @BindView(R.id.re_sub)
    RecyclerView re_sub;
    public SubImageAdapter subImageAdapter;
    /**
     * Set from the fragment arguments in viewCreated; it is the key used for loading, for events
     * and for PositionHelper.
     */
    Contans.TYPE_CUSTOMIE type_customie;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_image;
    }

    @Override
    protected void viewCreated() {

        if (data != null) {
            // The type is stored under the key "position", not under a key named for the type.
            type_customie = (Contans.TYPE_CUSTOMIE) data.getSerializable("position");
            // The list is built on a new thread and delivered on the main thread. The adapter is
            // created after this subscribe call returns, so a result can arrive only once
            // viewCreated has finished.
            FileUltils.getIntance().getListOfSub(type_customie).subscribe(new Observer<ArrayList<ItemImage>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ArrayList<ItemImage> itemImages) {
                    // Clearing before adding makes each emission replace the grid contents instead
                    // of appending to them.
                    arrSub.clear();
                    arrSub.addAll(itemImages);
                    Log.e("data o\u0111", "" + itemImages.size());
                    // This guards a delivery that comes before the adapter exists; arrSub is still
                    // filled, and the adapter created later is given that list.
                    if (subImageAdapter != null)
                    subImageAdapter.notifyDataSetChanged();
                }

                // Load errors are dropped, so the grid stays empty and no message is shown.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });
        }


        subImageAdapter = new SubImageAdapter(arrSub, this);
        // Marks the last item chosen for this type, or -1 when PositionHelper holds nothing for
        // it.
        subImageAdapter.prePosition = PositionHelper.get(type_customie);
        // A vertical grid with four columns.
        re_sub.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        re_sub.setAdapter(subImageAdapter);
        Log.e("subimage", subImageAdapter + "/" + re_sub);
    }

    @Override
    public void onClick(View view, int position) {
        // The position indexes arrSub directly. A locked item opens the rate dialog and neither
        // posts an event nor records the position.
        if (arrSub.get(position).isLock)
            Helper.getIntance().showRateDialog(getContext());
        else {
            // Listeners receive the type together with the asset path of the chosen image.
            EventBus.getDefault().post(new DataMessage<Object>("customie", type_customie, arrSub.get(position).path));
            PositionHelper.put(type_customie, position);
        }
    }

    @Override
    public void onNoneClick() {
        EventBus.getDefault().post(new DataMessage<Object>("none_customie", type_customie));
        PositionHelper.remove(type_customie);
    }
}
