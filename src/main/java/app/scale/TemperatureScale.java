/*
 * Celsius scale with six thresholds from -20 to 30 in steps of 10.
 */
package app.scale;

import com.milevio.garlera.R;

import java.util.Locale;

public class TemperatureScale extends Scale
{
    public final static int [] levelColors = {
            R.color.temperature_0,
            R.color.temperature_1,
            R.color.temperature_2,
            R.color.temperature_3,
            R.color.temperature_4,
            R.color.temperature_5,
    };

    /**
     * Values below -20 still get the first color, since indexFor falls back to index 0.
     */
    public final static float [] levelValues = {
            -20.f,
            -10.f,
            0.f,
            10.f,
            20.f,
            30.f,
    };

    public TemperatureScale()
    {
        super(levelColors, levelValues);
    }

    @Override
    public String getLabel(int i)
    {
        // Shows the truncated threshold with a degree sign, for example "-10°C".
        return String.format(Locale.getDefault(),"%d\u00b0C", (int)values[i]);
    }
}
