/*
 * Runs the main screen: one container swaps the menu, create, random and folder fragments on a
 * back stack, and a side drawer chooses among them. EventBus DataMessages are dispatched by their
 * type string, mostly to the create fragment: asset picks, camera captures, random results to
 * edit, and unlocking. A save overlay shows a bitmap given to saveImage; its buttons save it once
 * write permission is granted, share it, open the generator dialog, or close the overlay. Back
 * closes the overlay first, then pops fragments, then finishes.
 */
package com.sollevik.cartoonmaker.animemaker.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.model.DataMessage;
import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ui.base.BaseActivity;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentCreate;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentFolder;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentMenu;
import com.sollevik.cartoonmaker.animemaker.ui.fragment.FragmentRandom;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.Helper;
import com.sollevik.cartoonmaker.animemaker.ultils.PermissionUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.ShareUltils;
import com.sollevik.cartoonmaker.animemaker.view.ToastUltils;
import com.sollevik.cartoonmaker.animemaker.view.ToolbarView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.startapp.build.Wallpaper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ToolbarView.OnMenuClick {
    /**
     * Last bitmap passed to saveImage; saveFile writes this one, not the preview view's drawable.
     */
    Bitmap currentBitmapSave;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbarview)
    public ToolbarView toolbarView;
    @BindView(R.id.fr_save_container)
    FrameLayout fr_save_container;
    @BindView(R.id.fr_load)
    public FrameLayout fr_loadding;
    @BindView(R.id.im_save_preview)
    ImageView im_save_preview;
    @BindView(R.id.spinKit)
    SpinKitView sp_load;

    ActionBarDrawerToggle toggle;


    /**
     * Fragment instances are kept for the activity's life, so each switch reuses the same object.
     */
    public FragmentMenu fragmentMenu = FragmentMenu.getIntance();
    public FragmentCreate fragmentCreate = FragmentCreate.getIntance();
    public FragmentRandom fragmentRandom = FragmentRandom.getIntance();
    public FragmentFolder fragmentFolder = FragmentFolder.getIntance();

    int fr_container = R.id.fr_container;
    HashMap<Contans.TYPE_CUSTOMIE,Integer> hashPreposition = new HashMap<>();



    @Override
    protected void onViewCreate() {
        try {
            // Any exception from this initialization is logged and ignored so that screen setup
            // still goes ahead.
            Wallpaper.Init(this);
        } catch (Exception e){
            Log.e("eeeeeeeeeeeeee",e.toString());
        }
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        setUpToolbarAndDrawer();
        // The menu is the first back stack entry, so a back press on it finishes the activity.
        switchFragment(fragmentMenu,"menu");
    }

    private void setUpToolbarAndDrawer(){
        toolbarView.onMenuClick = this;
        // The toggle has no toolbar attached; the drawer opens from onToolbarMenuClick instead.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, null,0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataMessage data){
        Log.e("event","data click"+data.type);
        switch (data.type){
            case "customie":{
                // data[0] is the part type and data[1] an asset path, which is decoded into the
                // bitmap for that part.
                Contans.TYPE_CUSTOMIE type_customie = (Contans.TYPE_CUSTOMIE) data.data[0];
                Bitmap bm = FileUltils.getIntance().decodeAsset((String) data.data[1]);
                fragmentCreate.onDataEvent(type_customie,bm);
                break;
            }
            case "none_customie":
                // Same part type with a null bitmap.
                fragmentCreate.onDataEvent((Contans.TYPE_CUSTOMIE) data.data[0],null);
                break;
            case "data_camera":
                // Only a BitmapDrawable is used; its bitmap becomes the BACKGROUND part. Any other
                // drawable, or none, is dropped.
                Drawable dr = (Drawable) data.data[0];
                if(dr != null && dr instanceof BitmapDrawable){
                    Bitmap bm_camera = ((BitmapDrawable) dr).getBitmap();
                    fragmentCreate.onDataEvent(Contans.TYPE_CUSTOMIE.BACKGROUND,bm_camera);
                }
                break;
            case "edit_random":{
                Log.e("ONRANDOM","send event"+fragmentCreate);
                // data[0] maps part types to bitmaps; the create fragment gets them first and is
                // then shown.
                HashMap<Contans.TYPE_CUSTOMIE, Bitmap> hashData = (HashMap<Contans.TYPE_CUSTOMIE, Bitmap>) data.data[0];
                if(fragmentCreate != null) fragmentCreate.onSetDataEdit(hashData);
                switchFragment(fragmentCreate,"create");
                break;
            }
            case "unlock":
                Log.e("UNLOCK","RUN EVENT/"+fragmentCreate);
                // The lock flag is cleared in App, ShareUltils.openLock is called, and the create
                // fragment is told.
                App.seft().isLock = false;
                ShareUltils.getIntance().openLock();
                if(fragmentCreate != null) fragmentCreate.openLock();
                break;
        }
    }


    @Override
    protected void listenerViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Each call adds a back stack entry. For example, menu then folder gives two entries: back
     * returns to the menu, and back again finishes.
     */
    public void switchFragment(Fragment fragment,String tag){getSupportFragmentManager().beginTransaction().addToBackStack(tag).replace(fr_container,fragment).commit();}

    public void showLoading(boolean b){
        if(b) fr_loadding.setVisibility(View.VISIBLE);
        else fr_loadding.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open overlay is closed before any fragment is popped, and only a
        // single remaining entry finishes the activity.
        if(fr_save_container.getVisibility() == View.VISIBLE) fr_save_container.setVisibility(View.GONE);
        else if (getSupportFragmentManager().getBackStackEntryCount() > 1) getSupportFragmentManager().popBackStack();
        else finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void saveImage(Bitmap bm){
        // A null bitmap is ignored, leaving the overlay and the previous bitmap as they were.
        if (bm != null) {
            currentBitmapSave = bm;
            fr_save_container.setVisibility(View.VISIBLE);
            im_save_preview.setImageBitmap(bm);
        }
    }

    @OnClick({R.id.im_save,R.id.im_share,R.id.im_random,R.id.im_edit})
    public void onSaveFunctionClick(View v){
        switch (v.getId()){
            case R.id.im_save:
                // Without write permission a request is made; onRequestPermissionsResult then
                // saves if the overlay is still open.
                if(PermissionUltils.getIntance().hasWriteExternal()) saveFile();
                else PermissionUltils.getIntance().requestPermisionWrite(this);
                break;
            case R.id.im_share:
                // setImageBitmap wraps the bitmap in a BitmapDrawable, so this cast holds after
                // saveImage has filled the preview.
                FileUltils.getIntance().shareFile(this,((BitmapDrawable)im_save_preview.getDrawable()).getBitmap());
                break;
            case R.id.im_random:
                fr_save_container.setVisibility(View.GONE);
                // The overlay closes and the generator dialog opens in its "random" mode.
                Helper.getIntance().showDialogChooseGen(this,"random");
                break;
            case R.id.im_edit:
                // Only the overlay closes, leaving the current fragment in place.
                fr_save_container.setVisibility(View.GONE);
                break;
        }
    }

    private void saveFile(){
        // The path returned for the stored file is wrapped in an ItemImage and passed to
        // App.insertFolder.
        String path = FileUltils.getIntance().saveFile(currentBitmapSave);
        ItemImage itemImage = new ItemImage(path);
        if (itemImage != null) App.seft().insertFolder(itemImage);
        ToastUltils.show(this,getString(R.string.success_save), Gravity.CENTER,Color.GREEN,Color.GREEN);
        fr_save_container.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A fragment's own request carries its index above the low 16 bits and is answered there.
        if (requestCode != Contans.REQUEST_PERMISSION) return;
        // Any denied result aborts the save with an error toast. A grant saves only when the save
        // overlay asked.
        for(int i: grantResults) if (i != PackageManager.PERMISSION_GRANTED) {
            // The overlay stays open after a denial, so the user can tap save again.
            ToastUltils.show(this,getString(R.string.err_permission_write),Gravity.CENTER,Color.RED,Color.RED);
            return;
        }
        if (fr_save_container.getVisibility() == View.VISIBLE) saveFile();
    }

    @Override
    public void onToolbarMenuClick() {drawerLayout.openDrawer(Gravity.START);}

    @OnClick({R.id.ll_create,R.id.ll_random,R.id.ll_folder,R.id.ll_rate})
    public void onMenuClick(View v){
        // The drawer closes for every item before the chosen action runs.
        drawerLayout.closeDrawer(Gravity.START);
        switch (v.getId()){
            case R.id.ll_create:
                // The dialog opens only when the target fragment is not already on screen; folder
                // skips the dialog and switches directly.
                if(!fragmentCreate.isVisible()) Helper.getIntance().showDialogChooseGen(this,"create");
                break;
            case R.id.ll_random:
                if(!fragmentRandom.isVisible()) Helper.getIntance().showDialogChooseGen(this,"random");
                break;
            case R.id.ll_folder:
                if(!fragmentFolder.isVisible()) switchFragment(fragmentFolder,"folder");
                break;
            case R.id.ll_rate:
                Helper.getIntance().showRateDialog(this);
                break;
        }
    }

}
