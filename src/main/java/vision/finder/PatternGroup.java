/*
 * Groups a module size, its start ranges and two points built from top, bottom and left.
 */
package vision.finder;

import com.google.zxing.ResultPoint;

/**
 * Holds a value, its range array and two points that share the same second coordinate.
 */
public final class PatternGroup {

    public final int moduleSize;
    public final int[] startRanges;
    public final ResultPoint[] patterns;

    public PatternGroup(int moduleSize, int[] startRanges, int top, int bottom, int left) {
        this.moduleSize = moduleSize;
        this.startRanges = startRanges;
        // Each point takes top or bottom as x and left as y.
        this.patterns = new ResultPoint[]{new ResultPoint(top, (float) left), new ResultPoint(bottom, (float) left)};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PatternGroup)) {
            return false;
        }
        PatternGroup that = (PatternGroup) o;
        // Only moduleSize is compared, so groups with different ranges or points count as equal
        // when their sizes match.
        return this.moduleSize == that.moduleSize;
    }

    @Override
    public int hashCode() {
        return moduleSize;
    }
}
