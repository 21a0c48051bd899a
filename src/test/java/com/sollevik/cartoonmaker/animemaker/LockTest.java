/*
 * Tests locked items on the boy's face tab and the rating that unlocks them. The lock state is
 * held both in App.isLock and in the "lock" boolean of the preferences named after the package.
 * assertLocks checks that the grid has exactly as many items as visibilities given and that each
 * item's lock icon matches in order. Declining keeps both locked; accepting opens a store page and
 * clears both; a stored false is read when App.onCreate runs.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

public class LockTest extends AppTest {

    @Test
    public void lockedItemAsksForARatingAndRatingUnlocks() {
        grantStorage();
        start();
        openCreate(0);
        // Items 0 and 1 are free and items 2 and 3 are locked.
        assertLocks(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);

        tap(R.id.re_sub, 2);
        assertTrue(dialog().isShowing());
        // Tapping a locked item leaves the face unchanged while the dialog is open.
        assertTrue(bitmapOf(view(R.id.im_face)).sameAs(asset("customie/boy/face/0.png")));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(app().isLock);
        // Since getBoolean defaults to true here, a missing key also reads as locked.
        assertTrue(prefs().getBoolean("lock", true));
        assertLocks(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);

        tap(R.id.re_sub, 3);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens a view intent whose data contains the app's package name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(app().getPackageName()));
        assertFalse(app().isLock);
        assertFalse(prefs().getBoolean("lock", true));
        assertLocks(View.GONE, View.GONE, View.GONE, View.GONE);
    }

    @Test
    public void storedUnlockIsReadAtTheNextStart() {
        prefs().edit().putBoolean("lock", false).commit();
        // App.onCreate is run again by hand so that the stored value is read, as at the next
        // start.
        app().onCreate();
        assertFalse(app().isLock);

        start();
        openCreate(0);
        assertLocks(View.GONE, View.GONE, View.GONE, View.GONE);
    }

    private SharedPreferences prefs() {
        return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Every item must be laid out, since a missing holder makes findViewHolderForAdapterPosition
     * return null.
     */
    private void assertLocks(int... visibility) {
        RecyclerView grid = view(R.id.re_sub);
        assertEquals(visibility.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < visibility.length; i++) {
            View lock = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.im_lock);
            assertEquals("item " + i, visibility[i], lock.getVisibility());
        }
    }
}
