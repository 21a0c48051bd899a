/*
 * Tests the boy's create screen: placing picked items on their layers, the none button on the hat
 * and glass tabs, reset, closing the open tab, dragging a part through the touch overlay, and the
 * colour picker. FACE, GLASS and HAT are positions in the re_list_customie tab bar; tab scrolls
 * the bar so that a far tab has a laid-out holder before it is tapped.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class CreateTest extends AppTest {
    private static final int FACE = 0, GLASS = 6, HAT = 8;

    @Test
    public void pickingAnItemPlacesItOnItsLayer() {
        grantStorage();
        start();
        openCreate(0);
        assertSame(App.GEN.BOY, app().currentGen);
        // The default face is asset 0 of the boy's face folder.
        assertTrue(bitmapOf(view(R.id.im_face)).sameAs(asset("customie/boy/face/0.png")));

        // Tab 7 is the tab whose item 1 puts the boy's hair asset 1 on the hair layer.
        tap(R.id.re_list_customie, 7);
        tap(R.id.re_sub, 1);

        assertTrue(bitmapOf(view(R.id.im_hair)).sameAs(asset("customie/boy/hair/1.png")));
    }

    @Test
    public void noneRemovesTheHatAndShowsOnlyOnHatAndGlassTabs() {
        start();
        openCreate(0);
        assertEquals(View.GONE, view(R.id.im_none).getVisibility());

        tab(HAT);
        assertEquals(View.VISIBLE, view(R.id.im_none).getVisibility());
        tap(R.id.re_sub, 1);
        assertTrue(bitmapOf(view(R.id.im_hat)).sameAs(asset("customie/boy/hat/1.png")));
        click(R.id.im_none);
        // None clears the hat layer's drawable instead of setting another image.
        assertNull(((ImageView) view(R.id.im_hat)).getDrawable());

        tab(GLASS);
        assertEquals(View.VISIBLE, view(R.id.im_none).getVisibility());
        tab(FACE);
        assertEquals(View.GONE, view(R.id.im_none).getVisibility());
    }

    @Test
    public void resetBringsBackTheDefaultFaceAndClearsTheHat() {
        start();
        openCreate(0);
        // Item 1 on the face tab changes the face, so reset has a face to bring back to asset 0.
        tap(R.id.re_sub, 1);
        tab(HAT);
        tap(R.id.re_sub, 0);

        click(R.id.im_reset);

        assertTrue(bitmapOf(view(R.id.im_face)).sameAs(asset("customie/boy/face/0.png")));
        assertNull(((ImageView) view(R.id.im_hat)).getDrawable());
    }

    @Test
    public void tappingTheOpenTabHidesTheItemsAndLeavingStillWorks() {
        start();
        openCreate(0);

        // The face tab is already open, so tapping it again hides the item list.
        tab(FACE);
        assertEquals(View.GONE, view(R.id.fr_sub).getVisibility());

        // Back must still reach the menu while the item list is hidden.
        activity.onBackPressed();
        idle();
        assertTrue(activity.fragmentMenu.isVisible());
    }

    @Test
    public void draggingTheOverlayMovesTheSelectedPart() {
        start();
        openCreate(0);
        View face = view(R.id.im_face);
        float x = face.getX(), y = face.getY();

        View touch = view(R.id.touch);
        long now = SystemClock.uptimeMillis();
        // The drag goes from (100, 200) to (150, 230), a move of +50 in x and +30 in y, which the
        // face must follow exactly.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 230, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 150, 230, 0));

        assertEquals(x + 50, face.getX(), 0.01f);
        assertEquals(y + 30, face.getY(), 0.01f);
    }

    @Test
    public void colourPickerTintsACopyOfTheOriginalPart() {
        start();
        openCreate(0);
        Bitmap face = bitmapOf(view(R.id.im_face));
        Bitmap body = bitmapOf(view(R.id.im_body));

        click(R.id.im_color_pick);
        // The dialog has one row for each entry in palette_names.
        assertEquals(activity.getResources().getStringArray(R.array.palette_names).length,
                dialog().getListView().getAdapter().getCount());
        // Colour 4 tints both the face and the body and keeps the face's size.
        chooseInDialog(4);
        Bitmap tinted = bitmapOf(view(R.id.im_face));
        assertFalse(tinted.sameAs(face));
        assertEquals(face.getWidth(), tinted.getWidth());
        assertEquals(face.getHeight(), tinted.getHeight());
        assertFalse(bitmapOf(view(R.id.im_body)).sameAs(body));

        click(R.id.im_color_pick);
        // The same colour chosen again gives the same pixels, so each tint starts from the
        // untinted part instead of tinting the tinted copy.
        chooseInDialog(4);
        assertTrue(bitmapOf(view(R.id.im_face)).sameAs(tinted));

        tab(HAT);
        // The hat tab cannot be tinted, and the picker answers with the set-colour error toast.
        click(R.id.im_color_pick);
        assertEquals(activity.getString(R.string.error_set_color), toastText());
    }

    /** Taps tab `position`, scrolling the tab bar to it first. */
    private void tab(int position) {
        RecyclerView tabs = view(R.id.re_list_customie);
        // Without scrolling, a tab beyond the visible ones has no laid-out holder to tap.
        tabs.scrollToPosition(position);
        idle();
        tap(R.id.re_list_customie, position);
    }
}
