/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package app.ads;

public interface SuccessCallback {
    void onSuccess();
}
