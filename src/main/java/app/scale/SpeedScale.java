/*
 * Speed scale whose five thresholds split the maximum speed into equal steps.
 */
package app.scale;

import com.milevio.garlera.R;

import com.milevio.garlera.helpers.DisplayFormat;

public class SpeedScale extends Scale
{
    public final float maxSpeed;

    public final static int[] levelColors = {
            R.color.speed_0,
            R.color.speed_1,
            R.color.speed_2,
            R.color.speed_3,
            R.color.speed_4
    };

    public SpeedScale(float maxSpeed)
    {
        super(levelColors, null);
        this.maxSpeed = maxSpeed;
    }

    @Override
    public float getValue(int index)
    {
        // Divides before multiplying: max 50 gives 0, 10, 20, 30, 40, so the top band starts below
        // the maximum.
        return maxSpeed / colors.length * index;
    }

    @Override
    public String getLabel(int i) {
        return DisplayFormat.formatSpeed(getValue(i), false).toString();
    }
}
