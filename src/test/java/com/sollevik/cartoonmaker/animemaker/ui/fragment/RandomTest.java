/*
 * Opens the random screen with a Random whose picks the test sets, then checks each of ten layer
 * images against the asset it should show. It does this after opening, after the random button and
 * after a swipe. It then checks that save writes a file, that share starts a PNG chooser and that
 * edit carries every rolled layer over unchanged to the create screen.
 */
package com.sollevik.cartoonmaker.animemaker.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sollevik.cartoonmaker.animemaker.AppTest;
import com.sollevik.cartoonmaker.animemaker.R;

import java.io.File;
import java.util.Random;

import org.junit.Test;

public class RandomTest extends AppTest {
    private static final int[] LAYERS = {R.id.im_face, R.id.im_eye, R.id.im_brow, R.id.im_mouth, R.id.im_nose,
            R.id.im_dress, R.id.im_hair, R.id.im_hat, R.id.im_glass, R.id.im_background};
    /**
     * Matched by index with LAYERS. Glass and background come from the shared folder and the rest
     * come from the boy folder, the gender reached by dialog item 0 in openRandom().
     */
    private static final String[] PARTS = {"boy/face", "boy/eye", "boy/brow", "boy/mouth", "boy/nose",
            "boy/dress", "boy/hair", "boy/hat", "glass", "background"};

    /** Picks item `pick` (or the last one below the bound) and always shows hat and glasses. */
    private static class Rolls extends Random {
        /**
         * The index every roll should return. It is changed between steps to make a new roll
         * visible.
         */
        int pick;

        @Override
        public int nextInt(int bound) {
            // Clamped below the bound: with pick 2, a bound of 4 gives 2 and a bound of 1 gives 0.
            return Math.min(pick, bound - 1);
        }

        @Override
        public boolean nextBoolean() {
            return true;
        }
    }

    private final Rolls rolls = new Rolls();

    private void openRandom() {
        grantStorage();
        start();
        // The Random is swapped in before the random screen opens, so even the first roll uses it.
        activity.fragmentRandom.random = rolls;
        click(R.id.ll_random);
        chooseInDialog(0);
    }

    private ImageView layer(int id) {
        return activity.fragmentRandom.getView().findViewById(id);
    }

    private void clickInRandom(int id) {
        activity.fragmentRandom.getView().findViewById(id).performClick();
        idle();
    }

    private void assertRolled(int pick) {
        for (int i = 0; i < LAYERS.length; i++) {
            Bitmap expected = asset("customie/" + PARTS[i] + "/" + pick + ".png");
            if (LAYERS[i] == R.id.im_background) {
                // The background layer is compared after the asset is scaled, without filtering,
                // to the full screen size.
                expected = Bitmap.createScaledBitmap(expected, app().screenHelper.w, app().screenHelper.h, false);
            }
            // sameAs compares pixels, so each layer must show exactly the picked asset.
            assertTrue(PARTS[i] + " " + pick, bitmapOf(layer(LAYERS[i])).sameAs(expected));
        }
    }

    private void swipe() {
        long t = SystemClock.uptimeMillis();
        // Five points 60 px apart and 10 ms apart make a 240 px leftward swipe in 40 ms.
        float[] xs = {600, 540, 480, 420, 360};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 10 * i, action, xs[i], 800, 0);
            activity.fragmentRandom.fr_preview.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void randomRollsOnOpenButtonAndSwipeThenSavesSharesAndEdits() {
        openRandom();
        // Opening the screen already rolls once, with pick 0.
        assertRolled(0);

        rolls.pick = 1;
        clickInRandom(R.id.im_random);
        assertRolled(1);

        rolls.pick = 2;
        swipe();
        assertRolled(2);

        clickInRandom(R.id.im_save);
        // The new file is expected first in the folder list and inside pathOfSave.
        File saved = new File(app().arrListOfFolder.get(0).path);
        assertTrue(saved.getPath().startsWith(app().pathOfSave));
        assertTrue(saved.length() > 0);
        assertEquals(activity.getString(R.string.success_save), toastText());

        clickInRandom(R.id.im_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());

        // The rolled layers are captured before edit, so they can be compared with what the create
        // screen shows.
        Bitmap[] rolled = new Bitmap[LAYERS.length];
        for (int i = 0; i < LAYERS.length; i++) rolled[i] = bitmapOf(layer(LAYERS[i]));
        clickInRandom(R.id.im_edit);
        assertTrue(activity.fragmentCreate.isVisible());
        for (int i = 0; i < LAYERS.length; i++) {
            ImageView created = activity.fragmentCreate.getView().findViewById(LAYERS[i]);
            assertTrue(PARTS[i], bitmapOf(created).sameAs(rolled[i]));
        }
    }
}
