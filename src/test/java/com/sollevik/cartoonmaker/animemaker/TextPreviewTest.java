/*
 * Places a CustomTextPreview over the main screen and checks that text, colour and size reach its
 * CurvedView. It also checks that bending the text makes it taller, that dragging the root moves
 * it by the finger's travel, and that resset() clears and hides the preview until onStart() shows
 * it again.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sollevik.cartoonmaker.animemaker.view.CurvedView;
import com.sollevik.cartoonmaker.animemaker.view.CustomTextPreview;

import org.junit.Test;

public class TextPreviewTest extends AppTest {

    private static int measuredHeight(View view) {
        // UNSPECIFIED lets the view take its natural height, so curved text is free to grow
        // taller.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Each event is obtained per call and recycled once it has been dispatched.
        event.recycle();
    }

    @Test
    public void textPreviewShowsStyledCurvedTextDragsAndHides() {
        start();
        CustomTextPreview preview = new CustomTextPreview(activity);
        // −1 by −1 is MATCH_PARENT in both directions.
        activity.addContentView(preview, new ViewGroup.LayoutParams(-1, -1));
        CurvedView text = preview.tv_preview;

        preview.setText("Cartoon maker");
        preview.setColor(Color.RED);
        preview.setTextSize(0.5f);
        assertEquals("Cartoon maker", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // A size of 0.5 becomes 20 sp, turned into pixels by the screen's scaled density.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);

        int straight = measuredHeight(text);
        preview.setAngle(120);
        // Bending the text to 120 must raise its measured height above the straight height.
        assertTrue(measuredHeight(text) > straight);

        // Lets pending layout run so the root's starting position is settled before it is read.
        idle();
        float x = preview.root.getX();
        float y = preview.root.getY();
        touch(preview.root, MotionEvent.ACTION_DOWN, 100, 100);
        touch(preview.root, MotionEvent.ACTION_MOVE, 160, 140);
        touch(preview.root, MotionEvent.ACTION_UP, 160, 140);
        // A drag from 100,100 to 160,140 moves the root by exactly 60,40.
        assertEquals(x + 60, preview.root.getX(), 0.01f);
        assertEquals(y + 40, preview.root.getY(), 0.01f);

        preview.resset();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, preview.getVisibility());
        preview.onStart();
        assertEquals(View.VISIBLE, preview.getVisibility());
    }
}
