/*
 * Drives the camera screen under Robolectric with a shadow camera that returns a fixed two-colour
 * photo. androidCamera registers one back-facing camera and a GL configuration before any activity
 * starts. capture taps the shutter twice, answers autofocus and waits for the delayed picture. The
 * main test then checks filters, delete and confirm, and that the confirmed photo becomes the
 * create screen's background. PhotoCamera's static inUse flag makes a second open throw before
 * release, and its per-camera pictureTaken flag makes a second picture on the same Camera throw,
 * so opening twice or shooting twice fails the test; two smaller tests cover a denied and a
 * granted camera permission.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.sollevik.cartoonmaker.animemaker.ui.activity.CameraActivity;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;

import java.io.ByteArrayOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera and OpenGL ES 2 are Android's part, given here. Robolectric has no OpenGL: the filter
 * thumbnails and a filtered capture are not drawn (their background tasks print errors).
 */
@Config(shadows = CameraTest.PhotoCamera.class)
public class CameraTest extends AppTest {
    /**
     * Controller of the camera activity under test; each test that builds one sets it, and
     * cameraView looks views up in its activity.
     */
    private ActivityController<CameraActivity> camera;

    private void androidCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera mounted at 90 degrees; the main test expects the still turned by 90
        // degrees.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // inUse is static and outlives a test, so it is cleared before the activity opens the
        // camera, or the first open would throw.
        PhotoCamera.inUse = false;
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        // Hands the app this reqGlEsVersion through the shadowed activity manager's device
        // configuration.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    private <T extends View> T cameraView(int id) {
        return camera.get().findViewById(id);
    }

    /**
     * Clicks a view on the camera screen, then idles so work the click posts has run before the
     * caller asserts.
     */
    private void press(int id) {
        cameraView(id).performClick();
        idle();
    }

    /**
     * Android's camera. Its picture, a moment after the shutter, is a JPEG of a photo: its left half
     * red, its right half blue. Like a device it serves one opener at a time, takes one picture per
     * preview and refuses a size it does not list.
     */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static boolean inUse;
        @RealObject
        Camera real;
        boolean pictureTaken;

        @Implementation
        protected static Camera open(int cameraId) {
            // A second open before release throws the device's connect error, so a screen that
            // opens the camera twice fails.
            if (inUse) throw new RuntimeException("Fail to connect to camera service");
            inUse = true;
            Camera camera = ShadowCamera.open(cameraId);
            // its first picture size is one that it lists
            camera.getParameters().setPictureSize(800, 600);
            return camera;
        }

        @Implementation
        @Override
        protected void release() {
            // Clearing the flag lets a later open, in this test or another, succeed.
            inUse = false;
            super.release();
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Rejects a preview or picture size that the parameters' own supported lists do not
            // contain, as a device would.
            if (!parameters.getSupportedPreviewSizes().contains(parameters.getPreviewSize())
                    || !parameters.getSupportedPictureSizes().contains(parameters.getPictureSize())) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // pictureTaken is never cleared, so one Camera object takes one picture and any
            // further takePicture on it throws.
            if (pictureTaken) throw new RuntimeException("takePicture failed");
            pictureTaken = true;
            // A 40x30 bitmap is filled red, then the clip limits the blue fill to x 20 to 39,
            // which gives a red left half and a blue right half.
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(photo);
            canvas.drawColor(Color.RED);
            canvas.clipRect(20, 0, 40, 30);
            canvas.drawColor(Color.BLUE);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG is lossy even at quality 100, so later checks on the decoded colours use near
            // instead of exact equality.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // The JPEG callback is posted 300 ms later on the main looper, so it runs only once
            // the looper clock reaches that delay, not at the shutter.
            new Handler(Looper.getMainLooper()).postDelayed(() -> jpeg.onPictureTaken(bytes.toByteArray(), real), 300);
        }
    }

    /** The user's finger on the shutter, which a disabled shutter ignores. */
    private void tapShutter() {
        View shutter = cameraView(R.id.im_camera_action);
        long now = SystemClock.uptimeMillis();
        // performClick would fire even on a disabled view, but a touch on a disabled view produces
        // no click, the way a finger would find it.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // On ACTION_UP the view posts its click, so the main looper is idled to run it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shutter, tapped once more before the photo comes, takes one photo. */
    private void capture() {
        // Reads the android Camera through the activity's mCamera field and that object's
        // mCameraInstance field so autofocus can be answered by hand; the field names must match
        // the activity's fields.
        Camera device = ReflectionHelpers.getField(ReflectionHelpers.getField(camera.get(), "mCamera"), "mCameraInstance");
        tapShutter();
        // Completes, with success, the autofocus that the first tap requested.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        // The second tap comes before the delayed photo arrives; if it led to a second takePicture
        // on this camera, PhotoCamera would throw.
        tapShutter();
        // Answers a further autofocus only if the second tap requested one.
        if (shadowOf(device).hasRequestedAutoFocus()) shadowOf(device).invokeAutoFocusCallback(true, device);
        idle();
        // Once the photo has arrived the success bar shows and the shutter hides.
        assertEquals(View.VISIBLE, cameraView(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, cameraView(R.id.im_camera_action).getVisibility());
    }

    private void pickFilter(int position) {
        RecyclerView filters = cameraView(R.id.re_filter_list);
        // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so
        // position must be on screen.
        filters.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static boolean near(int color, int expected) {
        // Compares only red and blue, each within 40 of the expected value; for example a decoded
        // pixel with red 250 and blue 5 is near Color.RED, and green is ignored.
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void cameraPhotoBecomesTheBackground() {
        grantStorage();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        androidCamera();
        start();
        openCreate(0);
        // A snapshot of the character on the create screen, to compare with what the camera screen
        // overlays.
        Bitmap character = FileUltils.getIntance().viewToBitmap(view(R.id.fr_camera_pick_anime));

        click(R.id.im_camera);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the camera activity is
        // built from that intent by hand.
        camera = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        idle();
        assertTrue(bitmapOf(cameraView(R.id.im_camera_anime)).sameAs(character));

        capture();
        // Deleting the photo hides the success bar and brings the shutter back for another shot.
        press(R.id.im_camera_del);
        assertEquals(View.GONE, cameraView(R.id.ll_success).getVisibility());
        assertEquals(View.VISIBLE, cameraView(R.id.im_camera_action).getVisibility());

        press(R.id.im_filter_pick);
        assertEquals(View.VISIBLE, cameraView(R.id.fr_filter_container).getVisibility());
        RecyclerView filters = cameraView(R.id.re_filter_list);
        assertEquals(9, filters.getAdapter().getItemCount());
        // Position 2 is the filter whose tile turns #B966FF when chosen and whose preview filter
        // is a GPUImageSepiaFilter.
        pickFilter(2);
        View tile = filters.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Color.parseColor("#B966FF"), ((ColorDrawable) tile.getBackground()).getColor());
        ((SeekBar) cameraView(R.id.sk_adjuster)).setProgress(80);
        // The GPUImage is read once and the same object is checked after the picks below.
        GPUImage preview = ReflectionHelpers.getField(camera.get(), "mGPUImage");
        // none, then the same filter again: the preview takes it back
        pickFilter(0);
        pickFilter(2);
        assertTrue(ReflectionHelpers.getField(preview, "mFilter") instanceof GPUImageSepiaFilter);
        // Back to no filter before the shot, so the still is the unfiltered photo the last checks
        // expect.
        pickFilter(0);

        capture();
        press(R.id.im_camera_ok);
        // Confirming finishes the camera activity, which is then driven to destroy before the
        // create screen is examined.
        assertTrue(camera.get().isFinishing());
        camera.pause().stop().destroy();
        idle();

        // the still is the unfiltered photo, turned by 90 degrees and stretched over the screen
        Bitmap background = bitmapOf(view(R.id.im_background));
        int w = app().screenHelper.w;
        int h = app().screenHelper.h;
        assertEquals(w, background.getWidth());
        assertEquals(h, background.getHeight());
        // The red half is expected over the top half of the screen and the blue over the bottom;
        // the sampled points, a quarter and three quarters down, stay clear of the boundary
        // between them.
        assertTrue(near(background.getPixel(w - 1, h / 4), Color.RED));
        assertTrue(near(background.getPixel(0, h * 3 / 4), Color.BLUE));
    }

    @Test
    public void deniedCameraPermissionFinishesWithAToast() {
        androidCamera();
        camera = Robolectric.buildActivity(CameraActivity.class).setup();
        // With the permission not granted, the activity itself requests the camera permission as
        // soon as it is set up.
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera.get()).getLastRequestedPermission().requestedPermissions[0]);

        camera.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.get().isFinishing());
        assertEquals(camera.get().getString(R.string.error_permission_camera), toastText());
        // Each test drives its activity to destroy so that it does not outlive the test.
        camera.pause().stop().destroy();
    }

    @Test
    public void grantedCameraPermissionOpensTheCameraOnce() {
        androidCamera();
        camera = Robolectric.buildActivity(CameraActivity.class).setup();
        // the permission dialog covers the screen until the user answers it
        camera.pause();
        // The grant is made in the shadow before the result is delivered, so later permission
        // checks see it.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        camera.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Resuming after the answer is where a screen that opened the camera both on the grant and
        // on resume would open it twice, and PhotoCamera.open would throw.
        camera.resume();
        idle();

        assertNull(toastText());
        // capture passes only if a camera is open and takes a picture.
        capture();
        camera.pause().stop().destroy();
    }
}
