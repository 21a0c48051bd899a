package com.sollevik.cartoonmaker.animemaker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * No extra behaviour; only the constructors of the base image view are passed through.
 */
public class ImageViewSquare extends AppCompatImageView {

    public ImageViewSquare(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses the two-argument constructor, so this view can be placed in XML.
     */
    public ImageViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewSquare(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
