/*
 * Shared UI helpers reached through one lazily made instance. getId resolves a view id name at run
 * time. The gender dialog stores the choice on the App object, then switches MainActivity's
 * fragment. The rate dialog opens the store and posts an "unlock" message on the default EventBus.
 * The colour picker builds a list of coloured rows and writes tinted copies of the given bitmaps
 * into image views.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.cartoonmaker.animemaker.App;
import com.sollevik.cartoonmaker.animemaker.R;
import com.sollevik.cartoonmaker.animemaker.model.DataMessage;
import com.sollevik.cartoonmaker.animemaker.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialogs shared by the screens (gender choice, rate, colour picker) and the view id lookup by
 * name.
 */
public class Helper {
    /**
     * Created on the first getIntance call and kept afterwards.
     */
    private static Helper Intance;

    public static Helper getIntance() {
        if (Intance == null) {
            Intance = new Helper();
        }
        return Intance;
    }

    /**
     * The id of the view resource with this name, or 0 when there is none.
     */
    public int getId(String name) {
        // Looks the name up among the app package's id resources, so a name built from data works
        // where no compile-time R.id is known.
        return App.seft().getResources().getIdentifier(name, "id", App.seft().getPackageName());
    }

    /**
     * The choice sets the gender, then "create" opens a new character and "random" the random
     * screen.
     */
    public void showDialogChooseGen(final MainActivity activity, final String name) {
        // Order matters: position 0 is boy, and any other position is girl.
        String[] gens = {activity.getString(R.string.boy), activity.getString(R.string.girl)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_gen)
                .setItems(gens, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.seft().currentGen = which == 0 ? App.GEN.BOY : App.GEN.GIRL;
                        // Any name other than the two cases only sets the gender and leaves the
                        // screen as it is.
                        switch (name) {
                            case "create":
                                // Both flags are set before switching, so the create screen
                                // already has them when it is shown.
                                activity.fragmentCreate.isEdit = false;
                                activity.fragmentCreate.isReset = true;
                                activity.switchFragment(activity.fragmentCreate, "create");
                                break;
                            case "random":
                                activity.switchFragment(activity.fragmentRandom, "random");
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Yes opens the app's store page and posts "unlock"; no only closes the dialog.
     */
    public void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = context.getPackageName();
                        // The market scheme needs a store app; without one,
                        // ActivityNotFoundException falls through to the web page. NEW_TASK lets a
                        // non-activity context start either intent. If the web intent also finds
                        // no handler, the exception escapes and no unlock is posted.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        // Posted once a store page was started, whether or not the user then
                        // rates.
                        EventBus.getDefault().post(new DataMessage<>("unlock"));
                    }
                })
                .setNegativeButton(R.string.rate_no, null)
                .show();
    }

    /**
     * Offers the palette; the picked colour tints a copy of bm into im, and of bmBody into imBody
     * when both are given. Each pick starts again from the given bitmaps.
     */
    public void showColorPicker(Context context, final ImageView im, final Bitmap bm, final ImageView imBody, final Bitmap bmBody) {
        TypedArray palette = context.getResources().obtainTypedArray(R.array.palette_colors);
        // Colours are copied into a plain array because the TypedArray is recycled before the
        // dialog uses them; entries that are not colours become black.
        final int[] colors = new int[palette.length()];
        for (int i = 0; i < colors.length; i++) colors[i] = palette.getColor(i, Color.BLACK);
        palette.recycle();
        // Row i shows palette_names[i] on colors[i], so both arrays must be the same length, or a
        // row past the colours throws.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.palette_names)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setBackgroundColor(colors[position]);
                tv.setTextColor(Color.WHITE);
                return tv;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(R.string.pick_color)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tinting always starts from the bitmaps passed in, so picking red and
                        // then blue gives blue, not a mix.
                        im.setImageBitmap(tint(bm, colors[which]));
                        if (imBody != null && bmBody != null) imBody.setImageBitmap(tint(bmBody, colors[which]));
                    }
                }).show();
    }

    /**
     * Draws bm through the colour filter into a new ARGB_8888 bitmap of the same size; bm itself
     * is left unchanged.
     */
    private Bitmap tint(Bitmap bm, int color) {
        Bitmap result = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(ImageUltils.getColorFilter(color));
        new Canvas(result).drawBitmap(bm, 0, 0, paint);
        return result;
    }
}
