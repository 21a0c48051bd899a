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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.sollevik.cartoonmaker.animemaker.model.DataMessage;
import com.sollevik.cartoonmaker.animemaker.ui.activity.CameraActivity;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera and OpenGL ES 2 are Android's part, given here. Robolectric has no OpenGL: the filter
 * thumbnails and a filtered capture are not drawn (their background tasks print errors).
 */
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

        press(R.id.im_camera_action);
        Camera device = ReflectionHelpers.getField(ReflectionHelpers.getField(camera.get(), "mCamera"), "mCameraInstance");
        shadowOf(device).invokeAutoFocusCallback(true, device);
        assertEquals(View.VISIBLE, cameraView(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, cameraView(R.id.im_camera_action).getVisibility());

        press(R.id.im_camera_del);
        assertEquals(View.GONE, cameraView(R.id.ll_success).getVisibility());
        assertEquals(View.VISIBLE, cameraView(R.id.im_camera_action).getVisibility());

        press(R.id.im_filter_pick);
        assertEquals(View.VISIBLE, cameraView(R.id.fr_filter_container).getVisibility());
        RecyclerView filters = cameraView(R.id.re_filter_list);
        assertEquals(9, filters.getAdapter().getItemCount());
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        View tile = filters.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Color.parseColor("#B966FF"), ((ColorDrawable) tile.getBackground()).getColor());
        ((SeekBar) cameraView(R.id.sk_adjuster)).setProgress(80);

        press(R.id.im_camera_ok);
        assertTrue(camera.get().isFinishing());
        camera.pause().stop().destroy();

        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        EventBus.getDefault().post(new DataMessage<Drawable>("data_camera", new BitmapDrawable(activity.getResources(), photo)));
        idle();
        Bitmap expected = Bitmap.createScaledBitmap(photo, app().screenHelper.w, app().screenHelper.h, false);
        assertTrue(bitmapOf(view(R.id.im_background)).sameAs(expected));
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
