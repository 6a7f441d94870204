/*
 * Shortens traces longer than maxDepth. Filters run in array order until a result fits, and
 * DepthTrimmer cuts whatever is still too long.
 */
package trace;

import stacktrace.DepthTrimmer;

/**
 * Trims stack traces deeper than a maximum, trying each filter on the
 * original trace and falling back to a depth trimmer.
 */
public class StackTraceTrimmer implements StackTraceFilter {

    public int maxDepth;
    /**
     * Typed Object and cast on use, so filters must hold a StackTraceFilter[].
     */
    public Object trimmer;
    public Object filters;


    public StackTraceTrimmer(int maxStackTrace, StackTraceFilter[] filters) {
        this.maxDepth = maxStackTrace;
        this.filters = filters;
        this.trimmer =  new DepthTrimmer(this.maxDepth, 1);
    }

    @Override
    public StackTraceElement[] trim(final StackTraceElement[] source) {

        if (source.length <= this.maxDepth) {
            return source;
        }

        StackTraceFilter[] filters = (StackTraceFilter[])this.filters;
        int size = filters.length;
        StackTraceElement[] current = source;
        for (int i = 0; i < size; i++)
        {
            StackTraceFilter filter = filters[i];
            if (current.length <= this.maxDepth)
            {
                break;
            }

            // Each filter trims the original source, so only the last one run counts. With
            // maxDepth 50, an 80-element source and filters returning 60 then 45, the 45-element
            // result is kept.
            current = filter.trim(source);
        }

        if (current.length > this.maxDepth) {
            current = ((DepthTrimmer)this.trimmer).trim(current);
        }
        return current;
    }
}
