/*
 * Static arithmetic helpers with no state.
 */
package app.math;

/**
 * Small arithmetic helpers.
 */
public class MathUtils {

    /**
     * Blends two values: (a - b) * c + d. With a = 1, b = k, c = x and d = k * y this is the
     * weighted mean (1 - k) * x + k * y.
     */
    public static double interpolate(double a, double b, double c, double d) {
        // For example, a = 1, b = 0.25, c = 8 and d = 0.25 * 4 = 1 gives 0.75 * 8 + 1 = 7.
        return (a - b) * c + d;
    }

    public static double clamp(double value, double min, double max) {
        // clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0; if min exceeds max, min is returned.
        return Math.max(min, Math.min(max, value));
    }
}
