/*
 * Implements the StackTraceFilter that keeps a trace's head and tail.
 */
package stacktrace;

import trace.StackTraceFilter;

/**
 * Cuts a trace to maxDepth frames: the top frames, then the last bottomFrames frames (the
 * thread's entry point), dropping the middle.
 */
public class DepthTrimmer implements StackTraceFilter {
    public final int maxDepth;
    public final int bottomFrames;

    public DepthTrimmer(int maxDepth, int bottomFrames) {
        this.maxDepth = maxDepth;
        this.bottomFrames = bottomFrames;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] source) {
        if (source.length <= maxDepth) {
            return source;
        }
        // With maxDepth 10, bottomFrames 3 and 25 frames, top is 7, so the result holds frames 0-6
        // and then 22-24. bottomFrames must lie between 0 and maxDepth, or arraycopy throws.
        int top = maxDepth - bottomFrames;
        StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        System.arraycopy(source, 0, trimmed, 0, top);
        System.arraycopy(source, source.length - bottomFrames, trimmed, top, bottomFrames);
        return trimmed;
    }
}
