/*
 * Holds a single shared marker instance of ModifierElement that has no state.
 */
package app.layout;

public final class ModifierMarker implements ModifierElement {

    public static final ModifierMarker INSTANCE;

    static {
        INSTANCE = new ModifierMarker();
    }
}
