package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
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
import android.support.v7.widget.RecyclerView;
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
    private ActivityController<CameraActivity> camera;

    private void androidCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    private <T extends View> T cameraView(int id) {
        return camera.get().findViewById(id);
    }

    private void press(int id) {
        cameraView(id).performClick();
        idle();
    }

    /** Android's camera, whose picture is a JPEG of a photo: its left half red, its right half blue. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @RealObject
        Camera real;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(photo);
            canvas.drawColor(Color.RED);
            canvas.clipRect(20, 0, 40, 30);
            canvas.drawColor(Color.BLUE);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            jpeg.onPictureTaken(bytes.toByteArray(), real);
        }
    }

    private void capture() {
        press(R.id.im_camera_action);
        Camera device = ReflectionHelpers.getField(ReflectionHelpers.getField(camera.get(), "mCamera"), "mCameraInstance");
        shadowOf(device).invokeAutoFocusCallback(true, device);
        assertEquals(View.VISIBLE, cameraView(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, cameraView(R.id.im_camera_action).getVisibility());
    }

    private void pickFilter(int position) {
        RecyclerView filters = cameraView(R.id.re_filter_list);
        filters.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void cameraPhotoBecomesTheBackground() {
        grantStorage();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        androidCamera();
        start();
        openCreate(0);
        Bitmap character = FileUltils.getIntance().viewToBitmap(view(R.id.fr_camera_pick_anime));

        click(R.id.im_camera);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        camera = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        idle();
        assertTrue(bitmapOf(cameraView(R.id.im_camera_anime)).sameAs(character));

        capture();
        press(R.id.im_camera_del);
        assertEquals(View.GONE, cameraView(R.id.ll_success).getVisibility());
        assertEquals(View.VISIBLE, cameraView(R.id.im_camera_action).getVisibility());

        press(R.id.im_filter_pick);
        assertEquals(View.VISIBLE, cameraView(R.id.fr_filter_container).getVisibility());
        RecyclerView filters = cameraView(R.id.re_filter_list);
        assertEquals(9, filters.getAdapter().getItemCount());
        pickFilter(2);
        View tile = filters.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Color.parseColor("#B966FF"), ((ColorDrawable) tile.getBackground()).getColor());
        ((SeekBar) cameraView(R.id.sk_adjuster)).setProgress(80);
        GPUImage preview = ReflectionHelpers.getField(camera.get(), "mGPUImage");
        // none, then the same filter again: the preview takes it back
        pickFilter(0);
        pickFilter(2);
        assertTrue(ReflectionHelpers.getField(preview, "mFilter") instanceof GPUImageSepiaFilter);
        pickFilter(0);

        capture();
        press(R.id.im_camera_ok);
        assertTrue(camera.get().isFinishing());
        camera.pause().stop().destroy();
        idle();

        // the still is the unfiltered photo, turned by 90 degrees and stretched over the screen
        Bitmap background = bitmapOf(view(R.id.im_background));
        int w = app().screenHelper.w;
        int h = app().screenHelper.h;
        assertEquals(w, background.getWidth());
        assertEquals(h, background.getHeight());
        assertTrue(near(background.getPixel(w - 1, h / 4), Color.RED));
        assertTrue(near(background.getPixel(0, h * 3 / 4), Color.BLUE));
    }

    @Test
    public void deniedCameraPermissionFinishesWithAToast() {
        androidCamera();
        camera = Robolectric.buildActivity(CameraActivity.class).setup();
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera.get()).getLastRequestedPermission().requestedPermissions[0]);

        camera.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.get().isFinishing());
        assertEquals(camera.get().getString(R.string.error_permission_camera), toastText());
        camera.pause().stop().destroy();
    }
}
