/*
 * Masks part of a circle in black to show a moon phase given in degrees; negative phases shade
 * from the left edge and positive ones from the right. setPhase stores the angle, tilts the view
 * and requests a redraw. onDraw builds a path from an outer half circle plus an inner elliptical
 * arc, then fills only the clipped area.
 */
package com.milevio.garlera.ui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MoonPhaseMaskView extends View {

    public Paint paint;
    public Path path;

    public MoonPhaseMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int value = 0xFF000000;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(value);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path = new Path();
    }

    public double phase = 0;

    public double getPhase() {
        return phase;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // create circular path and clip region to it
        float cx = getWidth() / 2;
        int cy = getHeight() / 2;

        if (isInEditMode()) {
            phase = Math.random() * 360 - 180;
        }

        path.reset();
        // Half-width of the inner ellipse: it shrinks from half the view width to zero across each
        // 90-degree quarter. With width 200, a phase of 45 or 135 gives (1 - 0.5) * 100 = 50.
        float modPhase = (1 - (float) (Math.abs((phase % 90)) / 90)) * getWidth() / 2f;
        if (phase < 0) {
            path.addArc(0, 0, getWidth(), getHeight(), 90, +180);
            // Past -90 the inner arc bulges right, so the mask covers more than half the disc.
            // Between -90 and 0 it bulges left and covers less. At exactly -90 only the straight
            // edge of the half circle closes the path.
            if (phase < -90) {
                path.addArc(
                    modPhase,   // upper-left x
                    0,   // upper-left y
                    getWidth() - modPhase,   // lower-right x
                    getHeight(),   // lower-right y
                    -90,  // start angle
                    180);  // sweep angle
            } else if (phase != -90) {
                path.addArc(
                    cx - modPhase,   // upper-left x
                    0,   // upper-left y
                    cx + modPhase,   // lower-right x
                    getHeight(),   // lower-right y
                    -90,  // start angle
                    -180);  // sweep angle
            }
            path.close();
        } else if (phase > 0) {
            path.addArc(0, 0, getWidth(), getHeight(), -90, +180);
            if (phase > 90) {
                path.addArc(
                    modPhase,
                    0,
                    getWidth() - modPhase,
                    getHeight(),
                    90,
                    +180);
            } else if (phase != 90) {
                path.addArc(
                    cx - modPhase,
                    0,
                    cx + modPhase,
                    getHeight(),
                    90,
                    -180);
            }
            path.close();
        }
        // With phase 0 the path stays empty, so the clip leaves nothing to fill and no mask is
        // drawn.
        canvas.clipPath(path);
        // fill the clipped region with opaque black
        canvas.drawColor(0xFF000000);
    }

    public void setPhase(double phase) {
        this.phase = phase;
        // A phase of 90 rotates the view by -15 degrees.
        setRotation((float) (-phase / 6));
        invalidate();
    }
}
