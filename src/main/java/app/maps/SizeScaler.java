package app.maps;

import java.util.function.Consumer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseEntry;

public final class SizeScaler implements Consumer {
    public final int mode;
    public final float factor;

    public SizeScaler(float factor, int mode) {
        this.mode = mode;
        this.factor = factor;
    }

    @Override
    public void accept(Object o) {
        // Mode 0 rescales y by factor/30; for example, y=60 with factor 2 gives 4. Any other mode
        // sets y to factor*1.1, whatever it was.
        switch (mode) {
            case 0: {
                BaseEntry unscaledChartDataEntry = (BarEntry) o;
                unscaledChartDataEntry.setY(unscaledChartDataEntry.getY() / 30.0f * factor);
                break;
            }
            default: {
                BaseEntry unscaledChartDataEntry = (BarEntry) o;
                unscaledChartDataEntry.setY(factor * 1.1f);
                break;
            }
        }
    }
}
