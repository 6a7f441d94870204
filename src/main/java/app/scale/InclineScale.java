package app.scale;

import com.milevio.garlera.R;

import java.util.Locale;

public abstract class InclineScale extends Scale
{
    /**
     * This color table will be used for defining incline and elevation scales.
     * */
    public final static int[] levelColors = {
            R.color.incline_0,
            R.color.incline_1,
            R.color.incline_2,
            R.color.incline_3,
            R.color.incline_4,
    };

    public InclineScale(float[] values)
    {
        super(levelColors, values);
        // Checked after super because the super call must come first. A null table throws here
        // when its length is read.
        if(values.length != levelColors.length) {
            throw new IllegalArgumentException(String.format("Values table should be %d length", levelColors.length));
        }
    }

    /**
     * Label contains only an Integer value in %
     * */
    @Override
    public String getLabel(int i)
    {
        // The cast truncates toward zero, so 2.9 becomes "2%".
        return String.format(Locale.getDefault(), "%d%%", (int) values[i]);
    }
}
