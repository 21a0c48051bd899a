/*
 * Tests the folder screen's detail dialog over saved PNGs: setting a wallpaper, sharing through a
 * chooser, deleting, and the error toasts when the media store refuses the image or the file is
 * gone. WallpaperShadow replaces WallpaperManager.setBitmap and keeps the bitmap it receives in a
 * static field, which the first test clears before use. openFolder grants storage, starts the app
 * and opens the folder from the drawer, and detailOf taps a tile and returns the dialog that is
 * showing.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@Config(shadows = FolderTest.WallpaperShadow.class)
public class FolderTest extends AppTest {

    /**
     * Stands in for Robolectric's ShadowWallpaperManager, which cannot load on SDK 35 (it refers to
     * the SDK 36 class WallpaperDescription), so that any use of WallpaperManager would throw.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so that a test can read what the app passed; it holds the last bitmap until a
         * test clears it.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            wallpaper = bitmap;
            // A non-zero result, which setBitmap's contract reserves for success, so a caller
            // checking it sees the wallpaper set.
            return 1;
        }
    }

    @Test
    public void detailSetsWallpaperSharesAndDeletesTheTappedImage() throws Exception {
        savedPng("a.png", Color.RED);
        savedPng("b.png", Color.BLUE);
        WallpaperShadow.wallpaper = null;
        openFolder();
        // Paths are read from the app's list once the folder has loaded; position 1 is the one
        // tapped below.
        String tapped = app().arrListOfFolder.get(1).path;
        String other = app().arrListOfFolder.get(0).path;

        Dialog detail = detailOf(1);
        detail.findViewById(R.id.im_detail_set_backgroud).performClick();
        idle();
        // The wallpaper must hold the tapped file's pixels, not the other file's.
        assertTrue(BitmapFactory.decodeFile(tapped).sameAs(WallpaperShadow.wallpaper));
        assertEquals(activity.getString(R.string.success_set_wallpaper), toastText());
        // Success closes the dialog, so the next step opens it again.
        assertFalse(detail.isShowing());

        detail = detailOf(1);
        detail.findViewById(R.id.im_detail_share).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(R.id.im_detail_del).performClick();
        idle();
        assertFalse(detail.isShowing());
        // Delete removes only the tapped image: from disk, from the app's list and from the grid.
        assertFalse(new File(tapped).exists());
        assertTrue(new File(other).exists());
        assertEquals(1, app().arrListOfFolder.size());
        assertEquals(other, app().arrListOfFolder.get(0).path);
        assertEquals(1, ((RecyclerView) view(R.id.re_folder)).getChildCount());
    }

    @Test
    public void detailReportsWhatFails() throws Exception {
        File file = savedPng("a.png", Color.RED);
        openFolder();
        Dialog detail = detailOf(0);

        // the media store refuses the image
        ShadowContentResolver media = shadowOf(app().getContentResolver());
        // Fixes the ids that the shadow resolver hands out for inserts, so that the image URI
        // registered below is known in advance.
        media.setNextDatabaseIdForInserts(0);
        media.registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
            // Opening an output stream to that URI throws, so the image cannot be written and
            // sharing fails.
            throw new IllegalStateException("no space left");
        });
        detail.findViewById(R.id.im_detail_share).performClick();
        idle();
        assertEquals(activity.getString(R.string.error_share), toastText());
        // No chooser is started after the failure.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the image vanished
        assertTrue(file.delete());

        detail.findViewById(R.id.im_detail_set_backgroud).performClick();
        idle();
        assertEquals(activity.getString(R.string.error_set_wallpaper), toastText());
        // After a failed wallpaper set the dialog stays open, unlike after a success.
        assertTrue(detail.isShowing());

        // Sharing a file that no longer exists also ends in the share error and starts nothing.
        detail.findViewById(R.id.im_detail_share).performClick();
        idle();
        assertEquals(activity.getString(R.string.error_share), toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void openFolder() {
        grantStorage();
        start();
        drawerRow(R.id.ll_folder);
    }

    private Dialog detailOf(int position) {
        // The dialog shown by the tap is taken to be the latest one, and it must be showing.
        tap(R.id.re_folder, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
