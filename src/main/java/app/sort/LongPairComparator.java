/*
 * Orders objects by casting each to SortKey and comparing keys; null keys sort first.
 */
package app.sort;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class LongPairComparator<T> implements Comparator { 
	@Override
	public final int compare(Object o1, Object o2){
		return ComparisonsKt.compareValues(((SortKey)o1).key,((SortKey)o2).key);
	}
}
