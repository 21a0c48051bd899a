/*
 * Opens the navigation drawer from the toolbar on the create screen and follows its rows. The
 * folder row shows the folder fragment and closes the drawer, and a second visit while the folder
 * shows adds no back-stack entry. The random row asks for boy or girl in that order, and the rate
 * row shows the rating message. Each toolbar or row action is followed by drawFrame so that the
 * drawer's slide advances.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class DrawerTest extends AppTest {

    @Test
    public void toolbarMenuOpensTheDrawerWhoseRowsLeadOn() {
        grantStorage();
        start();
        openCreate(0);
        DrawerLayout drawer = view(R.id.drawer_layout);

        toolbarMenu();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        row(R.id.ll_folder);
        assertTrue(activity.fragmentFolder.isVisible());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The back-stack depth after the first visit; opening the folder again while it shows must
        // not push another entry.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        toolbarMenu();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        row(R.id.ll_folder);
        assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());

        row(R.id.ll_random);
        AlertDialog gender = dialog();
        assertTrue(gender.isShowing());
        assertEquals(activity.getString(R.string.boy), gender.getListView().getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.girl), gender.getListView().getAdapter().getItem(1));
        // Cancelled so that the next row is reached with no dialog over it.
        gender.cancel();

        row(R.id.ll_rate);
        AlertDialog rate = dialog();
        assertTrue(rate.isShowing());
        assertEquals(activity.getString(R.string.rate_message),
                ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
    }

    private void toolbarMenu() {
        click(R.id.im_toolbar_menu);
        drawFrame();
    }

    private void row(int id) {
        drawerRow(id);
        drawFrame();
    }

    /** Robolectric draws no frames; the drawer slides in computeScroll, called while drawing. */
    private void drawFrame() {
        View window = activity.getWindow().getDecorView();
        // A throwaway bitmap the size of the window; the decor view must already be laid out with
        // a non-zero size, since createBitmap throws on a zero width or height.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }
}
