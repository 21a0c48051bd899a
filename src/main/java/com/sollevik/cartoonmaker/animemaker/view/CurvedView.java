package com.sollevik.cartoonmaker.animemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * A text view that bends its text along an arc of the given degrees: above 0 it arches up, below
 * 0 it sags down, and 0 draws it straight.
 */
public class CurvedView extends AppCompatTextView {
    private int angle;
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public CurvedView(Context context) {
        super(context);
    }

    public CurvedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurvedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAngle(int angle) {
        this.angle = angle;
        // The height depends on the sag, so the layout is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    public void reset() {
        setText("");
        setAngle(0);
    }

    /**
     * The arc is as long as the text, so its radius is the text's width over the swept angle.
     */
    private float radius() {
        // Called only while the angle is not 0, which keeps the division off zero: text 300 px
        // wide at 90 degrees gives a radius of about 191.
        return (float) (getPaint().measureText(getText().toString()) / Math.toRadians(Math.abs(angle)));
    }

    /**
     * How far the middle of the arc lies from the line through its ends.
     */
    private float sag() {
        // With a radius of 191 at 90 degrees, this is 191 times (1 minus cos 45), about 56 px.
        return (float) (radius() * (1 - Math.cos(Math.toRadians(Math.abs(angle) / 2.0))));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (angle != 0 && getText().length() > 0) {
            // Grows only the height, rounded up, so the dipped middle of the text is not cut off.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + (int) Math.ceil(sag()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (angle == 0 || getText().length() == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // drawTextOnPath uses the paint as it is, so the current text colour is set first.
        paint.setColor(getCurrentTextColor());
        float sweep = Math.abs(angle);
        float r = radius();
        float cx = getWidth() / 2f;
        // The ascent is negative, so this puts the baseline one text height below the top padding.
        float top = getPaddingTop() - paint.ascent();
        path.reset();
        if (angle > 0) {
            // Arching up: the circle hangs below the top, and the arc is centred on its highest
            // point at 270 degrees.
            oval.set(cx - r, top, cx + r, top + 2 * r);
            path.addArc(oval, 270 - sweep / 2, sweep);
        } else {
            float bottom = top + sag();
            oval.set(cx - r, bottom - 2 * r, cx + r, bottom);
            // Sagging down: the circle sits above, and the arc is swept backwards from its lowest
            // point, so the text still runs left to right.
            path.addArc(oval, 90 + sweep / 2, -sweep);
        }
        canvas.drawTextOnPath(getText().toString(), path, 0, 0, paint);
    }
}
