package com.sollevik.cartoonmaker.animemaker.inf;

import android.view.MotionEvent;
import android.view.View;

import com.sollevik.cartoonmaker.animemaker.ultils.Contans;

/**
 * Moves the view it was made with: one finger drags it by the finger's raw movement, two fingers
 * scale it by the change of their distance and rotate it by the change of their angle.
 */
public class MotionTouchListener implements View.OnTouchListener {
    /**
     * The view moved by drags, scales and rotations; it can differ from the view that receives the
     * touches.
     */
    private final View view;
    private Contans.MODE mode;
    private float lastX, lastY;
    private float startDistance, startAngle, startScale, startRotation;

    public MotionTouchListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = Contans.MODE.DRAG;
                // Raw coordinates are on the screen, so they stay put while the view moves under
                // the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a scale; a third keeps the start values taken
                // here.
                if (event.getPointerCount() == 2) {
                    mode = Contans.MODE.SCALE;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Contans.MODE.DRAG) {
                    view.setX(view.getX() + event.getRawX() - lastX);
                    view.setY(view.getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == Contans.MODE.SCALE && event.getPointerCount() >= 2) {
                    // Two fingers on one point give a zero start distance, which would divide by
                    // zero, so only rotation is applied then.
                    if (startDistance > 0) {
                        // For example, start scale 1 with fingers 100 px apart that spread to 150
                        // px gives 1.5.
                        float scale = startScale * distance(event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // For example, start rotation 10 with the finger line turning from 0 to 30
                    // degrees gives 40.
                    view.setRotation(startRotation + angle(event) - startAngle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // lifting a finger ends the gesture, so the view does not jump to the finger left
                mode = null;
                break;
        }
        // Taking every event keeps the moves and lifts of the gesture coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // From -180 to 180 degrees, for the line from the first finger to the second.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
