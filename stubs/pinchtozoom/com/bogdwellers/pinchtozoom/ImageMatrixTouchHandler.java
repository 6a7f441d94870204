// Stand-in for com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler (PinchToZoom, not served): a
// small working replacement, a touch listener for an ImageView that pinch-zooms (Android's
// ScaleGestureDetector) and drags the image through its image matrix. Rotation is not done.
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {

    private static final float MAX_ZOOM = 8f;

    private final ScaleGestureDetector scaleDetector;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private ImageView imageView;
    private float minScale;
    private float lastX;
    private float lastY;
    private int activePointers;

    public ImageMatrixTouchHandler(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (imageView == null)
                    return false;
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Zoom stays between the fitted size and MAX_ZOOM times that size.
                if (current * factor < minScale)
                    factor = minScale / current;
                else if (current * factor > minScale * MAX_ZOOM)
                    factor = minScale * MAX_ZOOM / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView) || ((ImageView) view).getDrawable() == null)
            return false;
        if (imageView != view) {
            // The first touch takes over the matrix the view's scale type drew the image with.
            imageView = (ImageView) view;
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
            minScale = currentScale();
        }
        scaleDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activePointers = 0;
            return true;
        }
        // The drag follows the centre of the fingers that stay down.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == lifted)
                continue;
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        x /= count;
        y /= count;
        if (count != activePointers) {
            // A finger was added or lifted: drag on from the new centre without a jump.
            activePointers = count;
        } else if (action == MotionEvent.ACTION_MOVE && currentScale() > minScale) {
            matrix.postTranslate(x - lastX, y - lastY);
            imageView.setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private float currentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
