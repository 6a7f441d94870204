package vision.finder;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

/**
 * Shared buffers and static helpers for readers that look for finder patterns.
 */
public abstract class PatternFinder extends OneDReader {

    public final int[] stateCounts;  // cached to avoid repeated allocation
    public final int[] stateBuffer;
    public final float[] centers;
    public final float[] distances;
    public final int[] lastStates;
    public final int[] lastEdges;


    /**
     * stateBuffer is twice stateCounts (8), and lastStates and lastEdges are half of it (4).
     */
    public PatternFinder() {
        this.stateCounts = new int[4];
        this.stateBuffer = new int[stateCounts.length * 2];
        this.centers = new float[4];
        this.distances = new float[4];
        this.lastStates = new int[stateBuffer.length / 2];
        this.lastEdges = new int[stateBuffer.length / 2];
    }

    /**
     * Decrements the count whose distance is the smallest.
     *
     * @param stateCount the counts to adjust
     * @param distances  one distance per count
     */
    public static void decrementMinimum(int[] stateCount, float[] distances) {
        // Despite its name, this holds the index of the smallest distance; ties keep the earliest
        // index.
        int maximum = 0;
        float minimum = distances[0];

        // Bounded by stateCount, so distances must be at least as long.
        for (int i = 1; i < stateCount.length; i++) {
            float temp = distances[i];

            if (temp < minimum) {
                minimum = temp;
                maximum = i;
            }
        }

        stateCount[maximum]--;
    }

    /**
     * Increments the count whose distance is the largest.
     *
     * @param stateCount the counts to adjust
     * @param distances  one distance per count
     */
    public static void incrementMaximum(int[] stateCount, float[] distances) {
        // Holds the index of the largest distance; ties keep the earliest index.
        int maximum = 0;
        float minimum = distances[0];

        for (int i = 1; i < stateCount.length; i++) {
            float temp = distances[i];

            if (temp > minimum) {
                minimum = temp;
                maximum = i;
            }
        }

        stateCount[maximum]++;
    }

    /**
     * Checks four run lengths: the first two must make up between 0.7916667 and 0.89285713 of
     * the total, and the longest run must be shorter than ten times the shortest.
     *
     * @param stateCount the four run lengths
     * @return whether the runs fit
     */
    public static boolean isFinderRatio(int[] stateCount) {

        // Example {4, 4, 1, 1}: 8 / 10 = 0.8 is in range and 4 < 10, so true. All-zero counts give
        // NaN, which fails both bounds.
        int moduleSize = (stateCount[0] + stateCount[1]);
        float ratio = (float) moduleSize / (stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            // Starting at the extremes lets the first count set both; any zero count makes the
            // final test fail.
            int maxVar = Integer.MIN_VALUE;
            int minVar = Integer.MAX_VALUE;

            for (int var : stateCount) {
                if (var > maxVar) {
                    maxVar = var;
                }

                if (var < minVar) {
                    minVar = var;
                }
            }

            return maxVar < 10 * minVar;
        }

        return false;
    }

    /**
     * Returns the index of the first pattern whose variance against the given counts is below 0.2.
     *
     * @param pattern  the counts just read
     * @param patterns the patterns to compare with
     * @return the index of the matching pattern
     */
    public static int findBestMatch(int[] pattern, int[][] patterns) throws NotFoundException {
        // Returns the first pattern under the limit, not the lowest variance, so pattern order
        // decides ties.
        for (int i = 0; i < patterns.length; i++) {
            int[] potentialMatch = patterns[i];
            float variance = OneDReader.patternMatchVariance(pattern, potentialMatch, 0.45F);
            if (variance < 0.2F) {
                return i;
            }
        }
        // Reached only when no pattern scores below 0.2.
        throw NotFoundException.getNotFoundInstance();
    }
}
