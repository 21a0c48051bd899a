/*
 * Covers the save overlay opened from the toolbar. Saving writes the preview as a PNG of the same
 * size into pathOfSave, lists it and closes the overlay. The overlay's edit button closes it and
 * its random button leads to the random screen through a choice dialog. Toolbar share sends a PNG
 * through a system chooser.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.junit.Test;

public class SaveShareTest extends AppTest {

    @Test
    public void saveWritesThePreviewAsPngAndListsIt() {
        // Storage is granted before start-up, so saving goes ahead without a permission screen.
        grantStorage();
        start();
        openCreate(0);

        click(R.id.im_toolbar_save);
        assertEquals(View.VISIBLE, view(R.id.fr_save_container).getVisibility());
        // The preview bitmap is kept so that its size can be compared with the written file.
        Bitmap preview = bitmapOf(view(R.id.im_save_preview));
        assertNotNull(preview);

        click(R.id.im_save);

        String path = app().arrListOfFolder.get(0).path;
        File file = new File(path);
        assertTrue(file.exists());
        // The file sits directly in pathOfSave, not in a subfolder.
        assertEquals(new File(app().pathOfSave), file.getParentFile());
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved image has the preview's exact width and height.
        assertEquals(preview.getWidth(), saved.getWidth());
        assertEquals(preview.getHeight(), saved.getHeight());
        assertEquals(activity.getString(R.string.success_save), toastText());
        assertEquals(View.GONE, view(R.id.fr_save_container).getVisibility());
    }

    @Test
    public void overlayEditClosesItAndRandomOpensTheRandomScreen() {
        start();
        openCreate(0);
        click(R.id.im_toolbar_save);

        click(R.id.im_edit);
        assertEquals(View.GONE, view(R.id.fr_save_container).getVisibility());

        click(R.id.im_toolbar_save);
        click(R.id.im_random);
        assertTrue(dialog().isShowing());
        // Item 1 of the choice dialog is the girl entry. chooseInDialog(0) below picks the item
        // before it.
        assertEquals(activity.getString(R.string.girl), dialog().getListView().getAdapter().getItem(1));

        chooseInDialog(0);
        // Picking a dialog entry shows the random fragment and leaves the overlay hidden.
        assertTrue(activity.fragmentRandom.isVisible());
        assertEquals(View.GONE, view(R.id.fr_save_container).getVisibility());
    }

    @Test
    public void toolbarShareStartsAPngChooser() {
        start();
        openCreate(0);

        click(R.id.im_toolbar_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Only the presence of the stream URI is checked, not what it points to.
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
