/*
 * Accepts only file names beginning with ".ae", ignoring the directory, through one shared static
 * instance.
 */
package app.core2;

import java.io.File;
import java.io.FilenameFilter;

public final class AeFileFilter implements FilenameFilter {
    public static final AeFileFilter aeFilter = new AeFileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(".ae");
    }
}
