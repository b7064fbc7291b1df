/*
 * The two ways an authentication flow can run: connecting or registering.
 */
package app.auth;

public enum AuthMode {
    CONNECTION, REGISTRATION
}
