package app.sort;

import app.util2.Comparisons;

import java.util.Comparator;

public final class LongPairComparator<T> implements Comparator { 
	@Override
	public final int compare(Object o1, Object o2){
		// both arguments must be SortKey instances, or the casts throw ClassCastException.
		return Comparisons.compare(((SortKey)o1).key,((SortKey)o2).key);
	}
}
