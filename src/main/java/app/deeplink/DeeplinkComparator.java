/*
 * Orders DeeplinkRoute objects by ascending getFlags value through compareInts. Because the
 * Comparator is raw, passing any other type fails with a ClassCastException.
 */
package app.deeplink;

import com.gardenor.food.deeplink.DeeplinkRoute;
import org.threeten.bp.jdk8.Jdk8Methods;

import java.util.Comparator;

public final class DeeplinkComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return Jdk8Methods.compareInts(((DeeplinkRoute) a).getFlags(), ((DeeplinkRoute) b).getFlags());
    }
}
