/*
 * Shared LoaderA implementation with no members of its own, reached through instance.
 */
package app.util4;

import app.lookup.LoaderA;

public final class DefaultCallback implements LoaderA {
    public static final DefaultCallback instance = new DefaultCallback();
}
