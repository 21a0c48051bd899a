/*
 * Drives the save button and the start-up preview list through the system permission screen,
 * answering it with a denial or a grant. After each answer the tests check the toast, the folder
 * list in app() and the save folder. answer() takes the last request the Robolectric shadow
 * recorded and returns one result for each permission it asked for. It then lets the main looper
 * run and returns the request code, so a test can tell the save's request from the start-up one.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;

import com.sollevik.cartoonmaker.animemaker.ultils.Contans;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class PermissionTest extends AppTest {

    @Test
    public void saveAsksForWritePermissionAndFollowsTheAnswer() {
        start();
        // The start-up raises its own permission request, with a code other than
        // REQUEST_PERMISSION (see the second test). It is denied here so that the save below has
        // to raise a fresh request.
        answer(PackageManager.PERMISSION_DENIED);
        openCreate(0);
        click(R.id.im_toolbar_save);

        click(R.id.im_save);
        // The first save press raises REQUEST_PERMISSION. Denying it shows the write error, leaves
        // the folder list empty and writes nothing.
        assertEquals(Contans.REQUEST_PERMISSION, answer(PackageManager.PERMISSION_DENIED));
        assertEquals(activity.getString(R.string.err_permission_write), toastText());
        assertTrue(app().arrListOfFolder.isEmpty());
        assertEquals(0, savedFiles());

        click(R.id.im_save);
        // The grant is put in place before the screen is answered, so it already holds when the
        // answer is handled.
        grantStorage();
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(activity.getString(R.string.success_save), toastText());
        assertEquals(1, app().arrListOfFolder.size());
        assertTrue(new File(app().arrListOfFolder.get(0).path).exists());
        assertEquals(1, savedFiles());
        assertEquals(View.GONE, view(R.id.fr_save_container).getVisibility());
    }

    @Test
    public void menuLoadsPreviewsOnceGranted() throws Exception {
        // The PNG exists before start-up but stays unlisted until the permission is granted.
        File saved = savedPng("a.png", Color.TRANSPARENT);
        start();
        assertTrue(app().arrListOfFolder.isEmpty());

        grantStorage();
        // A different request code from the save flow's shows that this answer went to the
        // start-up request.
        assertNotEquals(Contans.REQUEST_PERMISSION, answer(PackageManager.PERMISSION_GRANTED));

        assertEquals(1, app().arrListOfFolder.size());
        assertEquals(saved.getPath(), app().arrListOfFolder.get(0).path);
        assertEquals(View.GONE, view(R.id.r_loadding).getVisibility());
        // A granted start-up load shows no toast at all.
        assertNull(toastText());
    }

    /** The user answers the system's permission screen; returns the request code it reached. */
    private int answer(int result) {
        ShadowActivity shadow = shadowOf(activity);
        PermissionsRequest request = shadow.getLastRequestedPermission();
        // Every requested permission gets the same result, so a partial grant is never modelled
        // here.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The request travels as an activity started for result. Its reply carries the names and
        // results in the extras the platform's permission screen uses.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
        return request.requestCode;
    }

    private int savedFiles() {
        String[] names = new File(app().pathOfSave).list();
        // File.list() returns null when the folder does not exist yet, and that case counts as
        // zero files.
        return names == null ? 0 : names.length;
    }
}
