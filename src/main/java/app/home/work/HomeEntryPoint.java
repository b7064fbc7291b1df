/*
 * Interface that exposes only a Companion constant bound to a single CompanionHolder instance.
 */
package app.home.work;

public interface HomeEntryPoint {
    CompanionHolder Companion = CompanionHolder.INSTANCE;

    public final class CompanionHolder {
        public static final CompanionHolder INSTANCE = new CompanionHolder();
    }
}
