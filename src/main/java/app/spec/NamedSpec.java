package app.spec;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A spec known by its name. Its registry holds the ids of the work in flight: an id is added when
 * a piece of work starts and removed when it ends, so the set is empty while all is idle.
 */
public abstract class NamedSpec {
    public static final Registry registry = new Registry();

    public final String name;

    protected NamedSpec(String name) {
        this.name = name;
    }

    public static final class Registry {
        public final Set<UUID> ids = ConcurrentHashMap.newKeySet();
    }
}
