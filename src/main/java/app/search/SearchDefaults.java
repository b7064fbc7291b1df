/*
 * Exposes one shared DefaultsHolder instance through the interface constant Companion; the holder
 * has no members.
 */
package app.search;

public interface SearchDefaults {
    DefaultsHolder Companion = DefaultsHolder.INSTANCE;

    public final static class DefaultsHolder {
        public final static DefaultsHolder INSTANCE = new DefaultsHolder();
    }
}
