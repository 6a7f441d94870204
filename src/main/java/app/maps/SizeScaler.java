package app.maps;

import java.util.function.Consumer;

public final class SizeScaler implements Consumer {
    public final int mode;
    public final float factor;

    public SizeScaler(float factor, int mode) {
        this.mode = mode;
        this.factor = factor;
    }

    @Override
    public void accept(Object o) {
        // Mode 0 rescales t by factor/30; for example, t=60 with factor 2 gives 4. Any other mode
        // sets t to factor*1.1, whatever it was.
        switch (mode) {
            case 0: {
                e6.g_2 unscaledChartDataEntry = (e6.c_2) o;
                unscaledChartDataEntry.t = unscaledChartDataEntry.t / 30.0f * factor;
                break;
            }
            default: {
                e6.g_2 unscaledChartDataEntry = (e6.c_2) o;
                unscaledChartDataEntry.t = factor * 1.1f;
                break;
            }
        }
    }
}
