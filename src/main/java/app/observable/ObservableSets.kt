package app.observable

import com.gardenor.food.util.ObservableLongSet
import org.eclipse.collections.impl.factory.primitive.LongSets

/**
 * A new observable set of ids, empty at first.
 */
internal fun create(): ObservableLongSet = ObservableLongSet(LongSets.immutable.empty())
