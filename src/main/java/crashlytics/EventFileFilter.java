/*
 * Accepts files whose name starts with "event", case-sensitive, regardless of directory.
 */
package crashlytics;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        return name.startsWith("event");
    }
}
