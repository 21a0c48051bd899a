/*
 * Shows a long custom toast built from layout_toast, filling its message and giving its container
 * a rounded, outlined background made in code rather than loaded from resources.
 */
package com.sollevik.cartoonmaker.animemaker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.cartoonmaker.animemaker.R;

public class ToastUltils {
    public static void show(Context context, String mess, int gravity, int color, int color_stroke) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        view.findViewById(R.id.ll_toast_container).setBackgroundDrawable(createDrawable(color, color_stroke));
        ((TextView) view.findViewById(R.id.tv_toast_mess)).setText(mess);
        Toast toast = new Toast(context);
        toast.setView(view);
        // Zero offsets let gravity alone place the toast.
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private static Drawable createDrawable(int color, int color_stroke) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // Radius and stroke width are in pixels, so they look smaller on denser screens.
        gradientDrawable.setCornerRadius(20);
        gradientDrawable.setStroke(1, color_stroke);
        return gradientDrawable;
    }
}
