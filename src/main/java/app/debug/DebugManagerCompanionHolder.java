/*
 * Interface holding one shared companion object, which has no members.
 */
package app.debug;

public interface DebugManagerCompanionHolder {
    public static final DebugCompanion Companion = DebugCompanion.INSTANCE;

    public static final class DebugCompanion {
        public static final DebugCompanion INSTANCE = new DebugCompanion();
    }
}
