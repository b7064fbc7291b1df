package app.player2;

import com.gardenor.core.player.model.QualitySource;

import java.util.Comparator;

import app.util2.Comparisons;

public final class QualityComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // The arguments are swapped to reverse the Comparisons.compare order. Inputs that are not
        // QualitySource throw ClassCastException.
        return Comparisons.compare(((QualitySource) second).quality, ((QualitySource) first).quality);
    }
}
