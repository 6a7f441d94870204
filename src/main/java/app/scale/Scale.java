package app.scale;

import android.content.Context;

public class Scale
{
    /**
     * Colour resource ids, one per band, in the same order as the thresholds.
     */
    public final int[] colors;
    /**
     * Thresholds in ascending order. This may be null when getValue is overridden, as in
     * HeartRateScale and SpeedScale.
     */
    public final float[] values;

    /**
     * Get value corresponding to given "index" key.
     * Subclasses should override this method to override preset list of values.
     */
    public float getValue(int i) {
        return values[i];
    }

    /**
     * Get color associated with given value.
     * Value is matched against the scale values to find appropriate value index.
     * @see Scale#indexFor
     * @see Scale#getValue
     */
    public int getColor(Context context, float value)
    {
        // For example, a BatteryScale value of 25 gives index 2 (threshold 20).
        int valueIndex = indexFor(value);
        int colorRef = colors[valueIndex];
        return androidx.core.content.ContextCompat.getColor(context, colorRef);
    }

    /**
     * Subclasses supply labels. This base version always throws.
     */
    public String getLabel(int i)
    {
        throw new NullPointerException();
    }

    /** Returns index in scale table that contains separation value matching given value
     * */
    public int indexFor(float value)
    {
        int index = 0;

        // Scans from the highest band down and takes the first threshold not above value. Values
        // below every threshold, or NaN, fall back to index 0. The loop runs over colors.length,
        // so getValue must answer for every colour index.
        for(int i = colors.length - 1; i >= 0; --i) {
            if(value >= getValue(i)) {
                index = i;
                break;
            }
        }

        return Math.min(index, colors.length - 1);
    }

    /**
     * The arrays are kept by reference. The shared static tables of subclasses must not be
     * modified.
     */
    public Scale(int[] colors, float[] values) {
        this.colors = colors;
        this.values = values;
    }
}
