/*
 * Speed bands labelled as pace by passing each speed threshold to DisplayFormat.formatPace.
 */
package app.scale;

import com.milevio.garlera.helpers.DisplayFormat;

public class PaceScale extends SpeedScale
{
    public PaceScale(float maxSpeed)
    {
        super(maxSpeed);
    }

    @Override
    public String getLabel(int i) {
        return DisplayFormat.formatPace(getValue(i), false).toString();
    }
}
