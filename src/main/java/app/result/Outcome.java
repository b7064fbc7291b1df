/*
 * Result of a load: Idle, Success with an item array, or Failure with a message, each flagged
 * whether it came from cache. Only Success can set cached to true; Idle is a shared instance.
 */
package app.result;

public abstract class Outcome {
    public final boolean cached;

    public Outcome(boolean cached) {
        this.cached = cached;
    }

    public static final class Idle extends Outcome {
        public static final Idle INSTANCE = new Idle();
        public Idle() { super(false); }
    }

    public static final class Success extends Outcome {
        public final Object[] items;
        public Success(Object[] items, boolean cached) { super(cached); this.items = items; }
    }

    public static final class Failure extends Outcome {
        public final String message;
        public Failure(String message) { super(false); this.message = message; }
    }
}
