/*
 * Battery percentage scale with seven ascending thresholds, one color per band, a parallel icon
 * table and percent labels.
 */
package app.scale;

import com.milevio.garlera.R;

import java.util.Locale;

public class BatteryScale extends Scale
{
    /**
     * Indices 3 and 4 share gsm_3, and 5 and 6 share gsm_4, so those bands look alike.
     */
    public final static int[] levelColors = {
            R.color.gsm_0,
            R.color.gsm_1,
            R.color.gsm_2,
            R.color.gsm_3,
            R.color.gsm_3,
            R.color.gsm_4,
            R.color.gsm_4,
    };

    public final static int[] levelIcons = {
            R.drawable.ic_baseline_battery_0_bar_16,
            R.drawable.ic_baseline_battery_1_bar_16,
            R.drawable.ic_baseline_battery_2_bar_16,

            R.drawable.ic_baseline_battery_4_bar_16,
            R.drawable.ic_baseline_battery_5_bar_16,
            R.drawable.ic_baseline_battery_6_bar_16,
            R.drawable.ic_baseline_battery_std_16
    };

    /**
     * A value takes the highest threshold it reaches: 60 maps to index 4 (threshold 50) and so to
     * color gsm_3.
     */
    public final static float[] levelValues = {
            0F,
            10F,
            20F,
            30F,
            50F,
            80F,
            95F
    };

    public BatteryScale()
    {
        super(levelColors, levelValues);
    }

    /**
     * Label will contain Battery percentage value in %
     * */
    @Override
    public String getLabel(int i)
    {
        // Truncates the threshold to an integer, so index 4 reads "50%".
        return String.format(Locale.getDefault(), "%d%%", (int) values[i]);
    }
}
