/*
 * Reads display width and height once per instance and scales to fixed sizes: bitmaps to 900
 * pixels tall, and a ratio of 800 over screen height.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sollevik.cartoonmaker.animemaker.App;

public class ScreenHelper {
    public DisplayMetrics displayMetrics = App.seft().getResources().getDisplayMetrics();

    /**
     * Must stay below displayMetrics, since field initializers run in declaration order.
     */
    public int w = displayMetrics.widthPixels ;
    public int h = displayMetrics.heightPixels;
    {
        Log.e("get", w + "/" + h);
    }

    public ScreenHelper() {

    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        // Float division keeps the ratio fractional; a 1200x1800 bitmap gives 0.5 and becomes
        // 600x900.
        double radi = 900 / (float) bitmap.getHeight();
        int width = (int) (bitmap.getWidth() * radi);
        int height = (int) (bitmap.getHeight() * radi);
        Log.e("radi", radi + "/" + height);
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    public float getRadi() {

        return 800/(float)h;
    }
}
