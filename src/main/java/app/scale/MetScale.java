/*
 * MET intensity scale with five thresholds from 1 to 10 and one color per band.
 */
package app.scale;

import com.milevio.garlera.R;

import java.util.Locale;

public class MetScale extends Scale
{
    public final static int[] levelColors = {
            R.color.met_0,
            R.color.met_1,
            R.color.met_2,
            R.color.met_3,
            R.color.met_4,
    };

    public final static float[] levelValues = {
            1.f,
            3.f,
            4f,
            6f,
            10f
    };

    public MetScale()
    {
        super(levelColors, levelValues);
    }

    @Override
    public String getLabel(int i)
    {
        // Labels drop any fraction, so index 4 reads "10".
        return String.format(Locale.getDefault(), "%d", (int) values[i]);
    }
}
