/*
 * Tests the menu's grid of saved-image previews and how it leads to the folder's detail dialog.
 * Saved single-colour PNGs fill the first tiles with rounded images, and the remaining tiles stay
 * empty. Tapping a filled tile opens the folder with that image's detail, where delete updates the
 * list, the file and the grid; empty tiles open nothing, and a later drawer visit to the folder
 * shows no detail. tile reads a laid-out tile by adapter position, and colorShown and colorOfFile
 * compare the centre pixel drawn in the dialog with the file's first pixel.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sollevik.cartoonmaker.animemaker.model.ItemImage;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {

    @Test
    public void menuShowsBackgroundAndSavedPreviews() throws Exception {
        File red = savedPng("a.png", Color.RED);
        File blue = savedPng("b.png", Color.BLUE);
        grantStorage();
        start();

        assertEquals(View.GONE, view(R.id.toolbarview).getVisibility());
        assertNotNull(((ImageView) view(R.id.im_menu_bg)).getDrawable());
        Set<String> paths = new HashSet<>();
        for (ItemImage item : app().arrListOfFolder) paths.add(item.path);
        // Compared as sets, so the order in which the app lists the files does not matter.
        assertEquals(new HashSet<>(Arrays.asList(red.getPath(), blue.getPath())), paths);
        assertTrue(tile(0).getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(tile(1).getDrawable() instanceof RoundedBitmapDrawable);
        // The third tile has no saved image behind it, so it has no drawable.
        assertNull(tile(2).getDrawable());
    }

    @Test
    public void previewOpensItsDetailInTheFolderWhereDeleteRemovesIt() throws Exception {
        savedPng("a.png", Color.RED);
        savedPng("b.png", Color.BLUE);
        grantStorage();
        start();
        // The image at position 1 of the app's list is the one that tile 1 is expected to open.
        String path = app().arrListOfFolder.get(1).path;
        // another image looked at in the folder first, and left without deleting it
        drawerRow(R.id.ll_folder);
        tap(R.id.re_folder, 0);
        // Cancelled rather than deleted, so both files stay; the preview tapped next must open its
        // own image, not the one viewed here.
        ShadowDialog.getLatestDialog().cancel();
        activity.onBackPressed();
        idle();

        tile(1).performClick();
        idle();

        assertTrue(activity.fragmentFolder.isVisible());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        // Each file is a single colour, so when the dialog shows the right image its centre pixel
        // equals the file's first pixel.
        assertEquals(colorOfFile(path), colorShown((ImageView) detail.findViewById(R.id.im_detail)));

        detail.findViewById(R.id.im_detail_del).performClick();
        idle();

        assertFalse(detail.isShowing());
        assertEquals(1, app().arrListOfFolder.size());
        // The surviving entry is the other file.
        assertFalse(path.equals(app().arrListOfFolder.get(0).path));
        assertFalse(new File(path).exists());
        assertEquals(1, ((RecyclerView) view(R.id.re_folder)).getChildCount());
    }

    /** On a screen too short for every tile, the empty tiles scrolled into view show and open nothing. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi")
    public void scrolledEmptyTilesShowAndOpenNothing() throws Exception {
        savedPng("a.png", Color.RED);
        grantStorage();
        start();
        RecyclerView list = view(R.id.re_create_list);
        // Scrolls down, up and down again by 5000 pixels, so the tiles in view at the end are ones
        // bound while scrolling.
        for (int dy : new int[]{5000, -5000, 5000}) {
            list.scrollBy(0, dy);
            idle();
        }

        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView tile = (ImageView) list.getChildAt(i);
            // Only one image was saved, so every tile still in view after the scrolling is
            // expected to be empty.
            assertNull(tile.getDrawable());
            tile.performClick();
        }
        idle();
        // Clicking the empty tiles leaves the menu showing.
        assertTrue(activity.fragmentMenu.isVisible());
    }

    /** Opening the folder later from the drawer must not bring back the preview's detail. */
    @Test
    public void folderFromDrawerAfterPreviewShowsNoDetail() throws Exception {
        savedPng("a.png", Color.RED);
        grantStorage();
        start();
        tile(0).performClick();
        idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.cancel();
        activity.onBackPressed();
        idle();
        assertTrue(activity.fragmentMenu.isVisible());

        // Opened with no preview tapped, the folder must show no new dialog: the latest one is
        // still the dialog cancelled above.
        drawerRow(R.id.ll_folder);

        assertTrue(activity.fragmentFolder.isVisible());
        assertSame(detail, ShadowDialog.getLatestDialog());
    }

    private ImageView tile(int position) {
        RecyclerView list = view(R.id.re_create_list);
        // Throws NullPointerException when the position is not laid out.
        return (ImageView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colorShown(ImageView view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The centre pixel of the view, drawn into a bitmap of its own size.
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int colorOfFile(String path) {
        // The top-left pixel, which for a single-colour file is that colour.
        return BitmapFactory.decodeFile(path).getPixel(0, 0);
    }
}
