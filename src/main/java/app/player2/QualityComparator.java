package app.player2;

import com.gardenor.core.player.model.QualitySource;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class QualityComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // The arguments are swapped to reverse the compareValues order. Inputs that are not
        // QualitySource throw ClassCastException.
        return ComparisonsKt.compareValues(((QualitySource) second).getQuality(), ((QualitySource) first).getQuality());
    }
}
