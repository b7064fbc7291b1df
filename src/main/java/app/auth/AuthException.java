/*
 * Authentication failure whose message falls back to "Unable to authenticate" when none is given.
 */
package app.auth;

import com.gardenor.food.model.AuthResponse;

public class AuthException extends Exception {
    public AuthException(String message, int mask) {
        // Bit 0 of mask drops the message, so mask 3 gives 3 & 1 = 1 and the default text is used.
        this((mask & 1) != 0 ? null : message, (Throwable) null);
    }

    public AuthException(String message, Throwable cause) {
        super(message == null ? "Unable to authenticate" : message, cause);
    }

    public AuthException(AuthResponse.Error error) {
        this(error != null ? error.getMessage() : null, (Throwable) null);
    }
}
