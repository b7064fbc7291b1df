/*
 * Unchecked exception with a fixed message for a wait on an emission that timed out.
 */
package app.adapters;

public final class EmissionTimeoutException
extends RuntimeException {
    public EmissionTimeoutException() {
        super("Timed out waiting for emission");
    }
}
