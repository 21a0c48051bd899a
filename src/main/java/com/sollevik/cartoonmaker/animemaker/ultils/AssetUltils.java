/*
 * Reads the app's bundled assets through the AssetManager taken from App.seft(). It opens files by
 * path or by a folder and numeric index, lists folders, counts entries under a customisation
 * prefix from FileUltils.getPrefix, and decodes indexed PNGs into bitmaps.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.sollevik.cartoonmaker.animemaker.App;

import java.io.InputStream;

public class AssetUltils {
    /**
     * Taken once, when the object is built, so App.seft() must already be available then.
     */
    private AssetManager assetManager = App.seft().getAssets() ;

    public InputStream openFile(String folder , int index) throws  Exception{
        // A folder and an index become a numbered PNG path, so ("hat", 3) opens
        // "customie/hat/3.png".
        return assetManager.open("customie/" + folder + "/"+ index + ".png");
    }

    public InputStream openFile(String fileName) throws  Exception{
        return assetManager.open(fileName);
    }

    public String[] getListOfFolder(String folder) throws  Exception{
        return  assetManager.list(folder);
    }

    public int getLengthOfSub(Contans.TYPE_CUSTOMIE type_customie) throws Exception{
        String prefix = FileUltils.getIntance().getPrefix(type_customie) ;

        Log.e("prefix" , prefix ) ;
        // Returns one less than the number of listed entries, so a folder with 12 entries gives
        // 11.
        return (getListOfFolder(prefix)).length -1 ;
    }

    /**
     * The stream opened here is closed once the image is decoded.
     */
    public Bitmap getBitmap(String folder , int index) throws Exception {
        try (InputStream in = openFile(folder,index)) {
            // decodeStream returns null for data it cannot decode, so callers can get null here
            // without an exception.
            return BitmapFactory.decodeStream(in) ;
        }
    }

}
