/*
 * Subclasses AppCompatTextView without changes; its three constructors pass context, attributes
 * and default style to the parent so the view can be created from code or XML.
 */
package com.sollevik.cartoonmaker.animemaker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewSquare extends AppCompatTextView {


    public TextViewSquare(Context context) {
        super(context);
    }

    public TextViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewSquare(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
