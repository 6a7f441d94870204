/*
 * Comparator with two orderings chosen by kind: files in descending name order, or strings
 * compared from their fifth character with a tie-break on length.
 */
package app.crash.sort;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;

public final class ReverseComparator implements Comparator {
    public static final ReverseComparator REVERSE_NAME;
    public static final ReverseComparator REVERSE_ORDER;
    public final int kind;

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                File file = (File) first;
                File file2 = (File) second;
                Charset charset = StandardCharsets.UTF_8;
                // The arguments are swapped in compareTo, which reverses natural order: a file
                // named b sorts before one named a.
                return file2.getName().compareTo(file.getName());
            default:
                String left = (String) first;
                String right = (String) second;
                // Only indices below the shorter length are compared, so charAt never runs past
                // either string.
                int min = Math.min(left.length(), right.length());
                // Characters are compared from the fifth one on; ties are broken by length.
                int i = 4;
                while (true) {
                    int result = -1;
                    // Strings of four characters or fewer reach this branch at once and are
                    // ordered by length alone.
                    if (i >= min) {
                        int length = left.length();
                        int otherLength = right.length();
                        if (length == otherLength) {
                            return 0;
                        }
                        if (length < otherLength) {
                            return result;
                        }
                        return 1;
                    }
                    char charAt = left.charAt(i);
                    char otherChar = right.charAt(i);
                    // The first four characters never decide the order. "abcd1" sorts before
                    // "wxyz2" because '1' < '2'. "abcdX" sorts before "abcdXY" because the shared
                    // characters are equal and the shorter string wins.
                    if (charAt != otherChar) {
                        if (charAt < otherChar) {
                            return result;
                        }
                        return 1;
                    }
                    i++;
                }
        }
    }

    static {
        REVERSE_NAME = new ReverseComparator(0);
        REVERSE_ORDER = new ReverseComparator(1);
    }

    public ReverseComparator(int kind) {
        this.kind = kind;
    }
}
