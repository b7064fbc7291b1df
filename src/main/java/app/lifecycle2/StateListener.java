/*
 * Declares the onShow and onHide callbacks that a listener must implement.
 */
package app.lifecycle2;

public interface StateListener {
    void onHide();

    void onShow();
}
