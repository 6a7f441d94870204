/*
 * Holds the int constant NONE and, on class load, obtains a Logger named after the class.
 */
package app.data;

import java.util.logging.Logger;

public final class LogTag
{
    public static final int NONE = 0;

    static
    {
        Logger.getLogger(LogTag.class.getName());
    }
}
