package app.debug;

import pv.y_2;

/**
 * All three calls take no arguments, and check returns only the unit value.
 */
public interface UpdateHandler {
    public y_2 check();
    public void dismiss();
    public void start();
}
