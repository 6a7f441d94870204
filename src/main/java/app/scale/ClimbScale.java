/*
 * Incline scale for climbs with five thresholds from 0 to 12 percent.
 */
package app.scale;

public class ClimbScale extends InclineScale
{
    public final static float[] levelValues = {
            0F,
            1F,
            3F,
            8F,
            12F
    };

    public ClimbScale()
    {
        super(levelValues);
    }
}
