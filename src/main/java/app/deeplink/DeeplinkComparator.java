package app.deeplink;

import app.util2.h0_2;
import com.gardenor.food.deeplink.DeeplinkRoute;

import java.util.Comparator;

public final class DeeplinkComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Both arguments must be DeeplinkRoute instances, or a ClassCastException is thrown.
        return h0_2.g(((DeeplinkRoute) a).flags, ((DeeplinkRoute) b).flags);
    }
}
