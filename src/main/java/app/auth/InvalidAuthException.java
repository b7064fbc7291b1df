/*
 * Exception with the fixed message "Invalid auth"; AuthUtils counts it as invalid or forbidden.
 */
package app.auth;

public final class InvalidAuthException extends Exception {
    public InvalidAuthException() {
        super("Invalid auth");
    }
}
