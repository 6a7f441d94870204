/*
 * Signal level scale with levels 0 to 4, each shown as a percentage.
 */
package app.scale;

import com.milevio.garlera.R;

import java.util.Locale;

public class SignalScale extends Scale
{
    public final static int[] levelColors = {
            R.color.gsm_0,
            R.color.gsm_1,
            R.color.gsm_2,
            R.color.gsm_3,
            R.color.gsm_4,
    };

    public final static float[] levelValues = {
            0F,
            1F,
            2F,
            3F,
            4F
    };

    public SignalScale()
    {
        super(levelColors, levelValues);
    }

    @Override
    public String getLabel(int i)
    {
        // Each level counts 25 percent: level 3 reads "75%" and level 4 reads "100%".
        return String.format(Locale.getDefault(), "%d%%", (int) (values[i] * 25));
    }
}
