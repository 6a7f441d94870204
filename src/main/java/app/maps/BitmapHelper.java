/*
 * Produces bitmaps for display: one method paints a filled circle behind an image, the other
 * resizes an image to fit a box without changing its proportions. The two methods share no state
 * and can be called in any order.
 */
package app.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapHelper {
    /**
     * The circle's diameter is the shorter side, and it sits in the top-left corner. For a 100x60
     * input, size is 60, giving centre (30,30) and radius 30 on a 100x60 canvas. The original
     * bitmap is drawn afterwards at 0,0, so it covers the circle wherever it is opaque.
     */
    public static Bitmap drawCircleBackground(Bitmap bitmap, int color) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        Canvas circleCanvas = new Canvas(circleBitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        circleCanvas.drawCircle((size >> 1), (size >> 1), (size >> 1), paint);
        circleCanvas.drawBitmap(bitmap, 0, 0, new Paint());
        timber.log.Timber.d("Transforming %d x %d background", circleBitmap.getWidth(), circleBitmap.getHeight());
        return circleBitmap;
    }

    /**
     * When the box is relatively wider than the source, height is the limit. For example, a
     * 100x200 source in a 100x100 box has aspect 0.5, and 1.0 > 0.5 gives 50x100. A 200x100 source
     * has aspect 2.0, so width is the limit and the result is 100x50.
     */
    public static Bitmap scaleToFit(Bitmap src, int maxWidth, int maxHeight) {
        float aspect = (float) src.getWidth() / (float) src.getHeight();
        int width, height;
        if ((float) maxWidth / maxHeight > aspect) {
            // height constrained
            width = (int) (maxHeight * aspect);
            height = maxHeight;
        } else {
            width = maxWidth;
            height = (int) (maxWidth / aspect);
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
