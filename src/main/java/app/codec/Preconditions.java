/*
 * Static helpers: index checks that throw with readable messages, a lenient %s formatter,
 * string-to-int range tests, capitalization, null-tolerant equality, a hash scrambler and a lazily
 * built event logger. The index checks build their messages through badPositionIndex and
 * formatMessage, which turns each argument into a string without letting a failing toString
 * escape. The factory field is created once under the class lock and then reused by each
 * getEventLogger call.
 */
package app.codec;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Preconditions {
    /**
     * Created lazily in getEventLogger under the Preconditions.class lock; null until the first
     * call.
     */
    public static EventSenderFactory factory;

    public static MlKitEventLogger getEventLogger() {
        MlKitEventLogger logger;
        // The whole body runs under the class lock, so two concurrent first callers cannot both
        // see a null factory.
        synchronized (Preconditions.class) {
            // Both required flags are set, so this check always passes.
            byte initBits = (byte) ((byte) (0 | 1) | 2);
            if (initBits != 3) {
                StringBuilder missing = new StringBuilder();
                if ((initBits & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((initBits & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                // Fresh options are built and factory.create runs on every call; only the factory
                // itself is cached.
                LogOptions logOptions = new LogOptions("play-services-mlkit-image-labeling", true, 1);
                // Java monitors are reentrant, so taking the same class lock again here never
                // blocks.
                synchronized (Preconditions.class) {
                    if (factory == null) {
                        factory = new EventSenderFactory();
                    }
                    logger = (MlKitEventLogger) factory.create(logOptions);
                }
            }
        }
        return logger;
    }

    /**
     * True only when str parses as a base-10 int within min and max inclusive; null, non-numeric
     * or out-of-int-range text fails to parse and gives false. Example: ("7", 1, 10) is true,
     * ("11", 1, 10) is false.
     */
    public static boolean isIntInRange(String str, int min, int max) {
        try {
            int value = Integer.parseInt(str);
            if (value >= min && value <= max) {
                return true;
            }
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    /**
     * Lowercases with Locale.US, then uppercases the first char, so "hELLO" becomes "Hello". An
     * empty string comes back unchanged; null throws NullPointerException.
     */
    public static String capitalize(String s) {
        char[] chars = s.toLowerCase(Locale.US).toCharArray();
        if (chars.length > 0) {
            chars[0] = Character.toUpperCase(chars[0]);
            s = new String(chars);
        }
        return s;
    }

    /**
     * True for the same reference, including both null, or when a.equals(b); a null a with a
     * non-null b is false without calling equals.
     */
    public static boolean equalsNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Same parse rule as isIntInRange with no upper bound; text that does not parse gives false.
     */
    public static boolean isIntAtLeast(String str, int min) {
        try {
            return Integer.parseInt(str) >= min;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * Returns index when 0 <= index < size. A negative index is reported first; size is checked
     * only after that, so (2, -1) throws IllegalArgumentException, while (5, 3) throws
     * IndexOutOfBoundsException with "index (5) must be less than size (3)".
     */
    public static int checkElementIndex(int index, int size, String desc) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = formatMessage("%s (%s) must not be negative", "index", index);
            } else {
                if (size < 0) {
                    throw new IllegalArgumentException("negative size: " + size);
                }
                message = formatMessage("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
        return index;
    }

    /**
     * A null key and a key whose hashCode is 0 both give 0. Otherwise the hash is multiplied by a
     * constant and masked to 32 bits, rotated left by 15, then multiplied by a second constant and
     * truncated back to an int.
     */
    public static int smearHash(Object key) {
        int rawHash = key == null ? 0 : key.hashCode();
        long product = (rawHash * -862048943L) & 0xFFFFFFFFL;
        long rotated = Integer.rotateLeft((int) product, 15);
        return (int) (rotated * 461845907L);
    }

    /**
     * Each %s in prefix, left to right, takes the next argument's string form; placeholders beyond
     * the arguments stay literal and extra arguments are appended as " [a, b]". Example: ("%s is
     * %s", "x") gives "x is %s", and ("a", 1, 2) gives "a [1, 2]".
     */
    public static String formatMessage(String prefix, Object... args) {
        int numArgs = args.length;
        int i = 0;
        // Converts arguments to strings in place, overwriting the array passed in; null becomes
        // "null".
        while (i < numArgs) {
            Object a = args[i];
            String str;
            if (a == null) {
                str = "null";
            } else {
                try {
                    str = a.toString();
                } catch (Exception e) {
                    // The fallback names the class and identity hash instead of calling toString
                    // again, and the failure is logged at WARNING rather than thrown.
                    String label = a.getClass().getName()
                            + '@' + Integer.toHexString(System.identityHashCode(a));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(label), e);
                    StringBuilder sb = new StringBuilder();
                    sb.append("<");
                    sb.append(label);
                    sb.append(" threw ");
                    sb.append(e.getClass().getName());
                    str = sb.append(">").toString();
                }
            }
            args[i] = str;
            i++;
        }
        // Capacity guess of prefix length plus 16 chars per argument; the builder still grows if
        // needed.
        StringBuilder out = new StringBuilder(prefix.length() + args.length * 16);
        int argIndex = 0;
        int searchFrom = 0;
        while (argIndex < args.length) {
            int placeholder = prefix.indexOf("%s", searchFrom);
            // Stop at the first missing placeholder; remaining arguments go to the bracketed tail
            // below.
            if (placeholder == -1) break;
            out.append(prefix, searchFrom, placeholder);
            out.append(args[argIndex++]);
            searchFrom = placeholder + 2;
        }
        out.append(prefix, searchFrom, prefix.length());
        if (argIndex < args.length) {
            out.append(" [");
            out.append(args[argIndex++]);
            while (argIndex < args.length) {
                out.append(", ");
                out.append(args[argIndex++]);
            }
            out.append(']');
        }
        return out.toString();
    }

    /**
     * Valid positions run from 0 to size inclusive, one past the last element, unlike
     * checkElementIndex: (3, 3) passes, (4, 3) throws "index (4) must not be greater than size
     * (3)".
     */
    public static int checkPositionIndex(int index, int size, String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
        return index;
    }

    /**
     * Accepts 0 <= start <= end <= size. The message blames a bad start first, then a bad end, and
     * only otherwise the order: (2, 1, 5) gives "end index (1) must not be less than start index
     * (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            if (start < 0 || start > size) {
                message = badPositionIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = badPositionIndex(end, size, "end index");
            } else {
                message = formatMessage("end index (%s) must not be less than start index (%s)",
                        Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Builds the message only; a negative index takes priority over a negative size, and a
     * negative size throws IllegalArgumentException instead of returning.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return formatMessage("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
}
