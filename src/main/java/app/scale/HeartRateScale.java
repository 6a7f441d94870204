/*
 * Heart rate zones whose thresholds are fractions of a given maximum rate rather than a stored
 * table.
 */
package app.scale;

import com.milevio.garlera.R;

import java.util.Locale;

public class HeartRateScale extends Scale
{
    public final float maxHeartRate;

    public final static int[] levelColors = {
            R.color.hr_0,
            R.color.hr_1,
            R.color.hr_2,
            R.color.hr_3,
            R.color.hr_4,
            R.color.hr_5
    };

    public HeartRateScale(float maxHeartRate)
    {
        // Values are null, so every threshold must be read through getValue.
        super(levelColors, null);
        this.maxHeartRate = maxHeartRate;
    }

    @Override
    public float getValue(int i) {
        // Example with max 200: thresholds 0, 100, 120, 140, 160, 180, so 150 bpm falls in band 3;
        // any index outside 1 to 5 gives 0.
        switch (i) {
            case 1:
                return 0.5F * maxHeartRate;
            case 2:
                return 0.6F * maxHeartRate;
            case 3:
                return 0.7F * maxHeartRate;
            case 4:
                return 0.8F * maxHeartRate;
            case 5:
                return 0.9F * maxHeartRate;
            case 0:
            default:
                return 0F;
        }
    }

    /**
     * Label will contain Heart Rate value in bpm
     * */
    @Override
    public String getLabel(int i)
    {
        // Index 3 with max 200 reads "140 bpm".
        return String.format(Locale.getDefault(), "%.0f bpm", getValue(i));
    }
}
