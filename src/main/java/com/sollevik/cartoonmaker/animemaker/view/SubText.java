/*
 * A FrameLayout that only adds a listener slot for text and curve changes.
 */
package com.sollevik.cartoonmaker.animemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for the text tools; its listener hears text and curve changes.
 */
public class SubText extends FrameLayout {
    /**
     * Public, and null until a caller sets it; nothing in this class calls it.
     */
    public SubTextListener subTextListener;

    public SubText(Context context) {
        super(context);
    }

    public SubText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface SubTextListener {
        void onTextChange(String s);

        void onCurvedChange(int value);
    }
}
