/*
 * A fling listener that reports a horizontal swipe in either direction to one callback. Both
 * directions call the same method, so the direction is not passed on.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestHelper extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    onReload onReload ;

    public GestHelper(GestHelper.onReload onReload) {
        this.onReload = onReload ;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Both the horizontal travel and the horizontal speed must pass their limits. Going from
        // x=300 to x=200 at −400 px/s travels 100 > 50 at speed 400 > 100, so the callback runs.
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // swipe left
            onReload.runReloadRandom();

        }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            // swipe right
            onReload.runReloadRandom();
        }
        // Returning true consumes every fling, including those too short or too slow to trigger
        // the callback.
        return true;
    }

    public interface onReload{
        void runReloadRandom() ;
    }

}
