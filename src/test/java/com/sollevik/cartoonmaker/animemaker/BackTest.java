/*
 * Checks three back presses from the create screen with the save overlay open: the first hides the
 * overlay and keeps the create fragment, the second returns to the menu with the toolbar gone, and
 * the third finishes the activity.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class BackTest extends AppTest {

    @Test
    public void backClosesSaveOverlayThenPopsToMenuThenFinishes() {
        grantStorage();
        start();
        openCreate(0);
        click(R.id.im_toolbar_save);
        assertEquals(View.VISIBLE, view(R.id.fr_save_container).getVisibility());

        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, view(R.id.fr_save_container).getVisibility());
        assertTrue(activity.fragmentCreate.isVisible());

        activity.onBackPressed();
        idle();
        assertTrue(activity.fragmentMenu.isVisible());
        assertEquals(View.GONE, view(R.id.toolbarview).getVisibility());
        assertFalse(activity.isFinishing());

        // Only this press, made with the menu showing, is expected to finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
