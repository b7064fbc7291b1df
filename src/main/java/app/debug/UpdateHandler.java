/*
 * Contract with check, dismiss and start operations for handling updates.
 */
package app.debug;

import kotlin.Unit;

public interface UpdateHandler {
    public Unit check();
    public void dismiss();
    public void start();
}
