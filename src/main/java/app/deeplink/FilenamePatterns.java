/*
 * Regular expressions for matching content file names, including one that pulls a revision number
 * out of them.
 */
package app.deeplink;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import java.util.List;

public final class FilenamePatterns {
    /**
     * Group 1 holds the digits between the last "-r" and a following dot. For example,
     * "img-r12.png" gives "12", and "img-r.png" still matches with an empty group.
     */
    public static final Regex revisionPattern = new Regex(".*-r([0-9]*)\\..*$");
    /**
     * Matches "recettes_" names with any extension, and "conseil_" names that end in an underscore
     * and digits before the extension, such as "conseil_x_3.pdf".
     */
    public static final List<Regex> filePatterns = CollectionsKt.listOf(new Regex[]{new Regex("^recettes_.*\\..*$"), new Regex("^conseil_.*_[0-9]*\\..*$")});
}
