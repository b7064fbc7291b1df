/*
 * Three modes, each carrying two boolean flags for parenthesizing.
 */
package render;

public enum ParenthesesMode {
    NO_ARGUMENTS(false, false),
    UNLESS_EMPTY(true, false),
    ALWAYS_PARENTHESIZED(true, true);

    public final boolean parenthesizeEmpty;
    public final boolean parenthesized;

    /**
     * The argument order differs from the field order: UNLESS_EMPTY(true, false) is parenthesized
     * but not when empty.
     */
    ParenthesesMode(boolean parenthesized, boolean parenthesizeEmpty) {
        this.parenthesized = parenthesized;
        this.parenthesizeEmpty = parenthesizeEmpty;
    }
}
