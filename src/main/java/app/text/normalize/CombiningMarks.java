/*
 * Regex matching runs of characters from Unicode's Combining Diacritical Marks block.
 */
package app.text.normalize;

import app.regex.RegexPattern;

public final class CombiningMarks {
    public static final RegexPattern combiningMarksRegex = new RegexPattern("\\p{InCombiningDiacriticalMarks}+");
}
