/*
 * Contract for shortening stack traces, implemented by DepthTrimmer.
 */
package trace;

/**
 * Shortens a stack trace; returns the given array when it has nothing to cut.
 */
public interface StackTraceFilter {
    StackTraceElement[] trim(StackTraceElement[] source);
}
