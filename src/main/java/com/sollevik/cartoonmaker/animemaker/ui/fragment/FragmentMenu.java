/*
 * Runs the home screen: a background image, buttons to create, randomize or rate, and a
 * four-column preview of up to Contans.SIZE_PREVIEW_HOME saved images. Previews come from
 * App.seft().arrListOfFolder when it already has entries. Otherwise FileUltils loads the list,
 * which is reversed, cut down for the preview and appended whole to that shared list. Reading
 * needs storage permission: viewCreated requests it, and onRequestPermissionsResult loads the list
 * only when every result is granted. Tapping a preview hands its path to the folder fragment and
 * switches to it.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.adapter.HomeAdapter;
import com.sollevik.cartoonmaker.animemaker.inf.OnClick;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ui.activity.MainActivity;
import com.sollevik.cartoonmaker.animemaker.ui.base.BaseFragment;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.Helper;
import com.sollevik.cartoonmaker.animemaker.ultils.ImageUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.PermissionUltils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentMenu extends BaseFragment implements OnClick {
    private static FragmentMenu Intance;
    HomeAdapter homeAdapter;
    /**
     * Holds only the preview slice. The adapter keeps this same list object, so the list is
     * cleared and refilled in place rather than replaced.
     */
    ArrayList<ItemImage> arrPreview = new ArrayList<>();

    @BindView(R.id.r_loadding)
    RelativeLayout r_loadding;
    @BindView(R.id.re_create_list)
    RecyclerView re_create_list;
    @BindView(R.id.im_menu_bg)
    ImageView im_bg;
    public static FragmentMenu getIntance() {
        if (Intance == null) {
            Intance = new FragmentMenu();
        }
        return Intance;
    }

    @Override
    protected void viewCreated() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.toolbarView.switchToolbar(getActivity(), "menu");
        ImageUltils.loadbg(R.drawable.bg,im_bg);
        homeAdapter = new HomeAdapter(arrPreview, this);
        re_create_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        re_create_list.setAdapter(homeAdapter);
        // Both storage permissions are requested together when read access is missing. getList
        // then waits for onRequestPermissionsResult.
        if (PermissionUltils.getIntance().hasReadExternal()) {
            getList();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    Contans.REQUEST_PERMISSION);
        }
    }

    private void getList() {
        // Cleared first, so a repeated call, for example after a permission grant, does not add
        // the same previews twice.
        arrPreview.clear();
        if (App.seft().arrListOfFolder.size() != 0) {
            // size is the smaller of the limit and the list length. With 3 saved images and a
            // larger limit, size is 3, so the loop never reads past the end.
            int size = Contans.SIZE_PREVIEW_HOME;
            if (App.seft().arrListOfFolder.size() < Contans.SIZE_PREVIEW_HOME) {
                size = App.seft().arrListOfFolder.size();
            }
            Log.e("size of preview", size + "/");
            for (int i = 0; i < size; i++) {
                arrPreview.add(App.seft().arrListOfFolder.get(i));
                Log.e("addd", "run" + i);
            }
            if (homeAdapter != null) {
                homeAdapter.notifyDataSetChanged();
            }
            r_loadding.setVisibility(View.GONE);
        } else {
            // No scheduler is set here, so the callbacks run wherever getListOfPreview emits.
            // onError is empty, so on a failure the loading view stays visible.
            FileUltils.getIntance().getListOfPreview().subscribe(new Observer<ArrayList<ItemImage>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ArrayList<ItemImage> itemImages) {
                    // The list is reversed in place before slicing. The preview therefore takes
                    // entries from the far end of the loaded order, and the shared folder list
                    // also receives the reversed order.
                    Collections.reverse(itemImages);
                    int size = Contans.SIZE_PREVIEW_HOME;
                    if (itemImages.size() < Contans.SIZE_PREVIEW_HOME) {
                        size = itemImages.size();
                    }
                    Log.e("size of preview", size + "/");
                    for (int i = 0; i < size; i++) {
                        Log.e("addd", "run" + i);
                        arrPreview.add(itemImages.get(i));
                    }
                    // The whole reversed list, not just the preview slice, is appended to the
                    // shared list, so the next getList call takes the cached branch.
                    App.seft().arrListOfFolder.addAll(itemImages);
                    if (homeAdapter != null) {
                        homeAdapter.notifyDataSetChanged();
                    }
                    r_loadding.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission stops here without loading. An empty grantResults array passes the
        // loop, and getList still runs.
        for (int resul : grantResults) {
            if (resul != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        getList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onClick(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.fragmentFolder.setArguments(bundle);
        mainActivity.switchFragment(mainActivity.fragmentFolder, "folder");
    }

    /**
     * One handler serves the three home buttons. Create and random open the same chooser with a
     * different mode string.
     */
    @butterknife.OnClick({R.id.ll_create, R.id.ll_random,R.id.ll_rate})
    public void onClick(View v) {
        MainActivity mainActivity = (MainActivity) getActivity();
        switch (v.getId()) {
            case R.id.ll_create:
                Helper.getIntance().showDialogChooseGen(mainActivity, "create");
                break;
            case R.id.ll_random:
                Helper.getIntance().showDialogChooseGen(mainActivity, "random");
                break;
            case R.id.ll_rate:
                Helper.getIntance().showRateDialog(getContext());
                break;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.toolbarView.switchToolbar(getActivity(), "menu");
    }
}
