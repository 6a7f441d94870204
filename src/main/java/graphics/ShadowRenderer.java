/*
 * Holds the paints and path for drawing a shadow. setShadowColor derives three alpha variants of
 * the shadow color and applies the first to fillPaint.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {

    public final Path path = new Path();

    public Paint strokePaint = new Paint();

    public final Paint fillPaint;
    public final Paint basePaint;
    public final Paint copyPaint;

    public int alphaChannel;
    public int greenChannel;
    public int blueChannel;

    /**
     * Every instance shares these static arrays; final fixes only the references, and the color
     * arrays start as zeros.
     */
    public final static int[] sweepColors = new int[3];

    public final static float[] sweepPositions =
            new float[] {0.0f, 0.5f, 1.0f};

    public final static int[] radialColors = new int[4];

    public final static float[] radialPositions =
            new float[] { 0.0f, 0.0f, 0.5f, 1.0f };

    public ShadowRenderer() {
        // Color 0 is fully transparent.
        strokePaint.setColor(0);

        fillPaint = new Paint();

        // Must run after fillPaint exists, because setShadowColor sets its color.
        setShadowColor(0xFF000000);

        basePaint = new Paint(Paint.DITHER_FLAG);
        basePaint.setStyle(Paint.Style.FILL);
        // copyPaint takes basePaint's dither flag and fill style as they stand here.
        copyPaint = new Paint(basePaint);
    }


    /**
     * Derives three variants of the shadow color with alpha 68, 20 and 0,
     * and uses the first one for the fill paint.
     */
    public void setShadowColor(int shadowColor) {
        // Each field holds the full shadow color with only its alpha replaced; 68 of 255 is about
        // 27% opacity.
        alphaChannel = ColorUtils.setAlphaComponent(shadowColor, 68);
        greenChannel = ColorUtils.setAlphaComponent(shadowColor, 20);
        blueChannel = ColorUtils.setAlphaComponent(shadowColor, 0);

        fillPaint.setColor(alphaChannel);
    }

}
