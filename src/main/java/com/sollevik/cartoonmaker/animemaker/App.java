/*
 * Holds process-wide state for the app, set up in onCreate and reached from anywhere through the
 * static seft() accessor. It keeps the per-category image lists, a folder list, screen metrics,
 * the lock flag, a gender choice and a preview bitmap used for filter thumbnails. Adapters read
 * these public fields directly, so anything they touch must exist once onCreate has run.
 */
package com.sollevik.cartoonmaker.animemaker;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;

import com.sollevik.cartoonmaker.animemaker.model.ItemImage;
import com.sollevik.cartoonmaker.animemaker.ultils.AssetUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans;
import com.sollevik.cartoonmaker.animemaker.ultils.ScreenHelper;
import com.sollevik.cartoonmaker.animemaker.ultils.ShareUltils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class App extends Application {
    /**
     * Filled outside this class; a category with no entry makes getListOfSub return null.
     */
    public HashMap<Contans.TYPE_CUSTOMIE, ArrayList<ItemImage>> hashSubImage = new HashMap<>();
    public AssetUltils assetUltils;
    public Bitmap default_filter;
    public ArrayList<ItemImage> arrListOfFolder = new ArrayList<>();
    public ScreenHelper screenHelper;
    /**
     * Built once from the public Pictures directory plus a fixed subfolder ending in a slash, so a
     * file name can be appended directly.
     */
    public String pathOfSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/baby_and_child/";
    public GEN currentGen = GEN.BOY;
    public double radi = 1.0;
    public boolean isLock = true;

    public ArrayList<ItemImage> getListOfSub(Contans.TYPE_CUSTOMIE type_customie) {
        Log.e("list", "list of customie" + type_customie + "/" + hashSubImage.get(type_customie));
        return hashSubImage.get(type_customie);
    }

    private static App mseft;

    /**
     * Returns the instance stored in onCreate, and null if called before the Application has been
     * created.
     */
    public static App seft() {
        return mseft;
    }

    public void insertFolder(ItemImage item) {
        Log.e("datasave", "run");
        // Inserting at index 0 puts the newest folder first, and deleteFolder's index refers to
        // this same order.
        arrListOfFolder.add(0, item);
    }

    public void deleteFolder(int pos) {
        arrListOfFolder.remove(pos);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mseft = this;
        // Loaded here because SubImageAdapter checks isLock for every item it binds.
        isLock = ShareUltils.getIntance().getLock();
        assetUltils = new AssetUltils();
        screenHelper = new ScreenHelper();

        // Share of screen height below the toolbar, times 1.5; e.g. h=1920 and a 120 px toolbar
        // give 1800/1920*1.5 ≈ 1.406, kept fractional by the cast.
        radi = (screenHelper.h - getResources().getDimension(R.dimen.toolbar_size)) / (double) screenHelper.h * 1.5;


        // Decoded once and shared; CameraFilterAdapter renders every filter thumbnail from this
        // bitmap.
        default_filter = ((BitmapDrawable) getResources().getDrawable(R.drawable.filter)).getBitmap();

        // The stream is closed by try-with-resources; the decoded bitmap is only logged, and a
        // failure, including a null bitmap, is caught and logged without stopping startup.
        try (InputStream in = getAssets().open("body.png")) {
            Bitmap bm = BitmapFactory.decodeStream(in);
            Log.e("bmmm", bm.getHeight() + "/" + screenHelper.h + "/" + radi);

        } catch (Exception e) {
            Log.e("bmmm errr", e.toString());
        }

    }

    public enum GEN {BOY, GIRL}
}
