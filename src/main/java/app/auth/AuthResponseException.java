/*
 * AuthException built from an AuthResponse.Error, using its message or the default.
 */
package app.auth;

import com.gardenor.food.model.AuthResponse;

public final class AuthResponseException extends AuthException {
    public AuthResponseException(AuthResponse.Error error) {
        super(error);
    }
}
