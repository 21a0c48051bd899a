/*
 * Static image helpers. Glide loads paths or resources into ImageViews, and cornerImage crops the
 * image and then draws it as a circle. getColorFilter builds a colour-matrix filter from an ARGB
 * int. findImgaeID collects the "im_<type>" image views under a root view into a map keyed by
 * customisation type.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.view.ImageViewSquare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ImageUltils {
    private static FixHelper fixHelper = new FixHelper() ;

    public static void load(Bitmap bitmap, ImageView imageView) {

        imageView.setImageBitmap(bitmap);
    }

    public static void load(String path, ImageView imageView) {
        Glide.with(App.seft()).load(path).into(imageView);
    }

    public static void loadbg(final int bg, final ImageView imageView) {
        Glide.with(App.seft()).load(bg).centerCrop().into(imageView);
    }

    public static void cornerImage(String path, final ImageView imageView) {

        // Glide decodes the image as a bitmap, shows the placeholder while loading and
        // center-crops the result. setResource is overridden so the bitmap can be wrapped before
        // it is shown.
        Glide.with(App.seft()).load(path).asBitmap()
                .placeholder(R.drawable.bg_item_create)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(final Bitmap resource) {

                        // Because observeOn comes before flatMap, both the circular wrapping and
                        // setImageDrawable run on the main thread. Errors in the chain are
                        // ignored.
                        Observable.just(resource).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Function<Bitmap, ObservableSource<RoundedBitmapDrawable>>() {
                                    @Override
                                    public ObservableSource<RoundedBitmapDrawable> apply(Bitmap bitmap) throws Exception {
                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(App.seft().getResources(), bitmap);
                                        circularBitmapDrawable.setCircular(true);
                                        return Observable.just(circularBitmapDrawable);
                                    }
                                }).subscribe(new Observer<RoundedBitmapDrawable>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(RoundedBitmapDrawable roundedBitmapDrawable) {
                                imageView.setImageDrawable(roundedBitmapDrawable);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                    }
                });
    }

    private static float getAlphaScale(float alpha){
        // Maps a channel value from 0–255 to the range 0–1, so 255 gives 1.0 and 0 gives 0.
        return 1*alpha/255 ;
    }

    public static ColorFilter getColorFilter(int color){
        return new ColorMatrixColorFilter(
                new ColorMatrix(getFilterFByInt(color))
        );
    }

    public static float [] getFilterFByInt(int color){
        // A 4×5 colour matrix stored row by row. Indexes 4, 9 and 14 are the red, green and blue
        // offsets, and index 18 scales alpha.
        float[] m = {1,0,0,0,63,0,1,0,0,61,0,0,1,0,74,0,0,0,1,0};
        // Each offset becomes the colour's channel value minus the starting constant, so a red
        // channel of 200 gives 200 − 63 = 137.
        m[4] = Color.red(color) - m[4];
        m[9] = Color.green(color) - m[9];
        m[14] = Color.blue(color) - m[14];
        // The alpha scale runs from 0.5 to 1, that is 0.5 + alpha/510, so an opaque colour keeps
        // full alpha and a fully transparent one halves it.
        m[18] = 1f/2+ getAlphaScale(Color.alpha(color))/2;
        return m;
    }

    public static HashMap<Contans.TYPE_CUSTOMIE, ImageViewSquare> findImgaeID(View root) {
        HashMap<Contans.TYPE_CUSTOMIE, ImageViewSquare> hashImage = new HashMap<>() ;

        for (int i = 0 ; i< Contans.LIST_CUSTOMIE.length ; i++) {

            Log.e("id", "name of get:im_" + Contans.LIST_CUSTOMIE[i].toString());
            // The view id is looked up by name, so EYE looks for "im_eye". Types without a
            // matching view return null and are left out of the map.
            ImageViewSquare imageView = root.findViewById(Helper.getIntance().getId("im_" + Contans.LIST_CUSTOMIE[i].toString())) ;

            Log.e("findID", "" + imageView);
            if (imageView != null) {
                hashImage.put(Contans.LIST_CUSTOMIE[i], imageView) ;
            }
        }

        return hashImage ;
    }


}
