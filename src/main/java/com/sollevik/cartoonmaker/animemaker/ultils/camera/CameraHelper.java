package com.sollevik.cartoonmaker.animemaker.ultils.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens a camera by id and reads its facing and orientation.
 */
public class CameraHelper {
    /**
     * The activity is passed again to getCameraDisplayOrientation, so none is kept here.
     */
    public CameraHelper(Activity activity) {
    }

    public Camera openCamera(int id) {
        // Camera.open throws a RuntimeException when the camera is in use or missing.
        return Camera.open(id);
    }

    /**
     * The degrees the preview turns so it stands upright on the activity's display.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        // The display rotation in degrees; ROTATION_0 leaves 0.
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        CameraInfo2 info = new CameraInfo2();
        getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // the front camera's picture is mirrored, so it turns the other way
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Adding 360 keeps the value above zero before the modulo: orientation 90 on a display at
        // 270 gives 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Only facing and orientation are copied into the caller's object.
     */
    public void getCameraInfo(int cameraId, CameraInfo2 cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    public static class CameraInfo2 {
        public int facing;
        public int orientation;
    }
}
