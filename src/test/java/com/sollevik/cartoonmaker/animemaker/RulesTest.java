/*
 * Checks five rules, each on inputs the test builds itself rather than through the main screen.
 * These are the asset prefix for each gender and part type, the colour-filter matrix derived from
 * a colour, and which horizontal flings trigger a reload. The other two are how
 * MotionTouchListener drags, scales and rotates a view, and the preview rotation CameraHelper
 * computes for each camera facing and display rotation.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.sollevik.cartoonmaker.animemaker.inf.MotionTouchListener;
import com.sollevik.cartoonmaker.animemaker.ultils.Contans.TYPE_CUSTOMIE;
import com.sollevik.cartoonmaker.animemaker.ultils.FileUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.GestHelper;
import com.sollevik.cartoonmaker.animemaker.ultils.ImageUltils;
import com.sollevik.cartoonmaker.animemaker.ultils.camera.CameraHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

public class RulesTest extends AppTest {

    @Test
    public void prefixesPickTheGenderFolderOrTheSharedOne() throws Exception {
        for (App.GEN gen : App.GEN.values()) {
            app().currentGen = gen;
            // BOY maps to the boy folder and every other gender maps to the girl folder.
            String folder = gen == App.GEN.BOY ? "customie/boy/" : "customie/girl/";
            for (TYPE_CUSTOMIE type : TYPE_CUSTOMIE.values()) {
                // GLASS and BACKGROUND come from one folder shared by both genders.
                boolean shared = type == TYPE_CUSTOMIE.GLASS || type == TYPE_CUSTOMIE.BACKGROUND;
                String prefix = FileUltils.getIntance().getPrefix(type);
                assertEquals((shared ? "customie/" : folder) + type, prefix);
                // Each part folder except BODY must hold exactly four assets. BODY's count is not
                // checked.
                if (type != TYPE_CUSTOMIE.BODY) assertEquals(prefix, 4, app().getAssets().list(prefix).length);
            }
        }
    }

    @Test
    public void colourFilterOffsetsChannelsAndScalesAlpha() {
        // Alpha 102 with red 200, green 100 and blue 30 gives the offsets and alpha scale checked
        // below.
        float[] m = ImageUltils.getFilterFByInt(Color.argb(102, 200, 100, 30));
        // Entries 4, 9 and 14 are the red, green and blue offsets: 200−63=137, 100−61=39 and
        // 30−74=−44.
        assertEquals(200 - 63, m[4], 0);
        assertEquals(100 - 61, m[9], 0);
        assertEquals(30 - 74, m[14], 0);
        // The alpha scale is 0.5 + a/510, so 102 gives 0.7. Alpha 0 gives 0.5 and alpha 255 gives
        // 1.0.
        assertEquals(0.5f + 102 / 510f, m[18], 1e-6f);
        // Only the product of the three channel scales is checked to be 1, not each scale on its
        // own.
        assertEquals(1, m[0] * m[6] * m[12], 0);
        assertEquals(0.5f, ImageUltils.getFilterFByInt(Color.TRANSPARENT)[18], 1e-6f);
        assertEquals(1f, ImageUltils.getFilterFByInt(Color.WHITE)[18], 1e-6f);
    }

    @Test
    public void onlyLongFastSideFlingsReload() {
        final int[] reloads = {0};
        GestHelper gest = new GestHelper(new GestHelper.onReload() {
            @Override
            public void runReloadRandom() {
                reloads[0]++;
            }
        });
        // Every fling starts at x=300. Only the end point and the horizontal speed change.
        MotionEvent start = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0);
        // A 100 px fling at speed 500 reloads in either direction.
        gest.onFling(start, at(200), -500, 0);
        gest.onFling(start, at(400), 500, 0);
        assertEquals(2, reloads[0]);
        // A 50 px fling does not reload, even at speed 500.
        gest.onFling(start, at(250), -500, 0);
        gest.onFling(start, at(350), 500, 0);
        // A 100 px fling at speed 100 or 90 does not reload, so both a long enough distance and a
        // fast enough speed are needed.
        gest.onFling(start, at(200), -100, 0);
        gest.onFling(start, at(400), 90, 0);
        assertEquals(2, reloads[0]);
    }

    private static MotionEvent at(float x) {
        // The end event keeps y=500, so only the horizontal distance varies.
        return MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 500, 0);
    }

    @Test
    public void touchDragsWithOneFingerScalesAndRotatesWithTwo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View part = new View(host);
        MotionTouchListener listener = new MotionTouchListener(part);

        listener.onTouch(part, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 90, 0);
        // offsetLocation puts getX/getY back at 100,100 while the raw position stays at 130,90.
        // The expected move of 30,−10 can therefore only come from the raw coordinates.
        move.offsetLocation(-30, 10);
        listener.onTouch(part, move);
        listener.onTouch(part, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 90, 0));
        assertEquals(30, part.getX(), 0.01f);
        assertEquals(-10, part.getY(), 0.01f);

        // The second gesture starts with the first finger at 0,0. The second finger goes down at
        // 100,0 (distance 100, angle 0°) and moves to 0,200 (distance 200, angle 90°). That gives
        // scale 2 and rotation 90 while the position stays at 30.
        listener.onTouch(part, MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The pointer index (1) is packed into the action's index bits, as the platform encodes
        // it.
        listener.onTouch(part, twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0));
        listener.onTouch(part, twoFingers(MotionEvent.ACTION_MOVE, 0, 200));
        assertEquals(2, part.getScaleX(), 1e-4f);
        assertEquals(2, part.getScaleY(), 1e-4f);
        assertEquals(90, part.getRotation(), 1e-3f);
        assertEquals(30, part.getX(), 0.01f);

        // Once the second finger lifts, moving it further changes neither scale nor rotation.
        listener.onTouch(part, twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200));
        listener.onTouch(part, twoFingers(MotionEvent.ACTION_MOVE, 0, 400));
        assertEquals(2, part.getScaleX(), 1e-4f);
    }

    /** The first finger rests at 0,0; the second is at x1,y1. */
    private static MotionEvent twoFingers(int action, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[1].x = x1;
        coords[1].y = y1;
        // Builds a two-pointer event with zero meta, button, device, edge, source and flag values
        // and a precision of 1.
        return MotionEvent.obtain(0, 40, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void previewTurnsForCameraFacingAndDisplayRotation() {
        // The back camera is mounted at 90° and the front camera at 270°.
        ShadowCamera.addCameraInfo(0, camera(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, camera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraHelper helper = new CameraHelper(host);
        // At display rotation 0 both cameras give 90. These match back = (90−0)%360 and front =
        // 360−(270+0)%360.
        assertEquals(90, helper.getCameraDisplayOrientation(host, 0));
        assertEquals(90, helper.getCameraDisplayOrientation(host, 1));

        shadowOf(host.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // At rotation 270 both give 180: back (90−270+360)%360 and front 360−(270+270)%360.
        assertEquals(180, helper.getCameraDisplayOrientation(host, 0));
        assertEquals(180, helper.getCameraDisplayOrientation(host, 1));
    }

    private static Camera.CameraInfo camera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }
}
