/*
 * Incline scale for elevation with five thresholds from 0 to 30, labelled as percentages.
 */
package app.scale;

public class ElevationScale extends InclineScale
{
    public final static float[] levelValues = {
            0F,
            3F,
            10F,
            20F,
            30F
    };

    public ElevationScale()
    {
        super(levelValues);
    }
}
