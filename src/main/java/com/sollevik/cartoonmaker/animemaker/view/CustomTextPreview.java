/*
 * Hosts an inflated preview layout whose CurvedView shows the text being styled; each setter
 * forwards font, color, size, angle or text to that view. Touch on the inflated root goes to
 * MotionTouchListener, onStart shows the frame, and resset restores the CurvedView, clears the
 * root's rotation and hides the frame.
 */
package com.sollevik.cartoonmaker.animemaker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.inf.MotionTouchListener;

public class CustomTextPreview extends FrameLayout {
    public View root;
    public CurvedView tv_preview;
    RelativeLayout r_container;

    public CustomTextPreview(Context context) {
        super(context);
        setUp();
    }

    public CustomTextPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CustomTextPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    public void setUp() {
        FrameLayout.LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        // Inflated without a parent, so the layout's own layout_ attributes are dropped and
        // addView applies the frame's defaults.
        root = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_preview, null);
        tv_preview = root.findViewById(R.id.cruved);
        addView(root);
        // The listener works on the inner root, not on this frame; resset clears that root's
        // rotation.
        root.setOnTouchListener(new MotionTouchListener(root));

    }

    public void setFont(String fontPath, boolean isAsset) {
        // A failed load is only logged; tf stays null and the current typeface is kept.
        Typeface tf = null;
        if (isAsset) {
            try {
                tf = Typeface.createFromAsset(App.seft().getAssets(), fontPath);
            } catch (Exception e) {
                Log.e("errrrrr create typeface", e.toString());
            }
        } else {

            try {
                tf = Typeface.createFromFile(fontPath);
            } catch (Exception e) {
                Log.e("errrrrrrrr crete", e.toString());
            }

        }
        if (tf != null) {
            tv_preview.setTypeface(tf);
        }

    }

    public void setColor(int color) {
        tv_preview.setTextColor(color);
    }

    public void resset() {
        tv_preview.reset();
        root.setRotation(0);
        setVisibility(View.GONE);
    }

    public void setText(String text) {
        // Concatenating with an empty string turns a null argument into the text null.
        tv_preview.setText("" + text);
    }

    public void onStart() {
        setVisibility(View.VISIBLE);
    }

    public void setTextSize(float s) {
        Log.e("scale", "" + s);
        // The factor is 40 sp per unit, so s of 1.5 gives 60 sp.
        tv_preview.setTextSize(40 * s);

    }


    public void setAngle(int angle) {

        tv_preview.setAngle(angle);
    }
}
