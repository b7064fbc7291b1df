/*
 * Checked exception with an optional message and no extra state.
 */
package errors;

public final class LookupException extends Exception {
    public LookupException() {
    }

    public LookupException(String str) {
        super(str);
    }
}
