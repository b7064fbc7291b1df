/*
 * Implements RichCollection and Collection by forwarding to the collection that getDelegate
 * returns, which is fetched again on every call. Queries and iteration go to IterableUtils or to
 * the delegate's own methods. removeAll and retainAll go through removeMatching, which picks a
 * removal strategy by the delegate's runtime type. Both report change by comparing size before and
 * after.
 */
package app.collections;

import app.block.Predicate2;
import app.block.indexed.IndexedObjConsumer;
import app.predicate.SerializablePredicate;
import app.block.procedure.BiObjConsumer;
import app.block.procedure.ObjConsumer;
import app.collections.api.RichCollection;
import app.collections.list.RandomAccessListUtils;
import app.collections.util.ArrayListReflection;
import app.collections.util.IterableUtils;
import app.factory.ListFactories;
import collect.ObjectList;
import app.util2.SharedUtils;

import j$.util.Collection;
import j$.util.Collection$_CC;
import j$.util.Spliterator;
import j$.util.Spliterator$Wrapper;
import j$.util.stream.Stream;
import j$.util.stream.Stream$Wrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;

public abstract class AbstractMutableCollection<T>
	implements RichCollection<T>, Collection {
	@Override
	public boolean allMatch(SerializablePredicate<? super T> pred) {
		return IterableUtils.allMatch(getDelegate(), pred);
	}

	@Override
	public final void appendTo(StringBuilder sb) {
		SharedUtils.appendBracketed(this, sb);
	}

	@Override
	public final boolean containsValue(Object object) {
		return IterableUtils.containsValue(getDelegate(), object);
	}

	@Override
	public void forEachElement(ObjConsumer<? super T> action) {
		IterableUtils.forEachElement(getDelegate(), action);
	}

	@Override
	public final ObjectList<T> toSequence() {
		return ListFactories.MUTABLE.ofAll(getDelegate());
	}
	
	/**
	 * Backing collection read by every forwarding method. Results stay consistent only if this
	 * returns the same live collection on each call.
	 */
	public abstract java.util.Collection<T> getDelegate();
	@Override
	public final boolean containsAny(Object collection) {
		return IterableUtils.containsAny(getDelegate(), collection);
	}

	@Override
	public void forEachIndexed(IndexedObjConsumer<? super T> action) {
		IterableUtils.forEachIndexed(getDelegate(), action);
	}

	@Override
	public final <P> void forEachWith(BiObjConsumer<? super T, ? super P> action, P param) {
		IterableUtils.forEachWith(getDelegate(), action, param);
	}

	@Override
	public final boolean add(Object e) {
		return getDelegate().add((T) e);
	}

	/**
	 * Adds one element at a time through add and ORs each result, so the answer is true if any
	 * single add changed the delegate. An empty argument gives false.
	 */
	@Override
	public final boolean addAll(java.util.Collection c) {
		boolean changed = false;
		for (Object o: c) {
			changed |= this.add((T) o);
		}
		return changed;
	}

	@Override
	public final void each(ObjConsumer action) {
		forEachElement(action);
	}

	@Override
	public boolean anyMatch(SerializablePredicate<? super T> pred) {
		return IterableUtils.anyMatch(getDelegate(), pred);
	}

	@Override
	public final void clear() { getDelegate().clear(); }

	@Override
	public boolean contains(Object object) {
		return getDelegate().contains(object);
	}

	@Override
	public boolean containsAll(java.util.Collection c) {
		return getDelegate().containsAll(c);
	}

	@Override
	public int count() { return IterableUtils.count(getDelegate()); }

	@Override
	public final void forEach(Consumer action) {
		com.google.ads.interactivemedia.v3.internal.a0_2.a(this, action);
	}

	@Override
	public final boolean isEmpty()                   { return getDelegate().isEmpty(); }
	@Override
	public final Iterator<T> iterator()              { return getDelegate().iterator(); }
	@Override
	public final Stream parallelStream_2() { return Collection$_CC.$default$parallelStream(this); }
	@Override
	public final boolean remove(Object object)       { return getDelegate().remove(object); }
	/**
	 * Removes what Predicate2.IN accepts against c; retainAll does the same with NOT_IN. Both
	 * return true exactly when size changed, e.g. 5 before and 3 after.
	 */
	@Override
	public final boolean removeAll(java.util.Collection c) {
		int beforeSize = size();
		this.removeMatching(Predicate2.IN, c);
		return beforeSize != size();
	}

	@Override
	public final boolean retainAll(java.util.Collection c) {
		int beforeSize = size();
		this.removeMatching(Predicate2.NOT_IN, c);
		return beforeSize != size();
	}

	@Override
	public final int size() { return getDelegate().size(); }
	@Override
	public Spliterator spliterator_2() { return Collection$_CC.$default$spliterator(this); }
	@Override
	public final Stream stream_2() { return Collection$_CC.$default$stream(this); }
	@Override
	public final Object[] toArray()                  { return getDelegate().toArray(); }
	@Override
	public final Object[] toArray(IntFunction gen) { return Collection$_CC.$default$toArray(this, gen); }
	@Override
	public final Object[] toArray(Object[] array)  { return getDelegate().toArray(array); }

	@Override
	public final java.util.stream.Stream parallelStream() {
		return Stream$Wrapper.convert(Collection$_CC.$default$parallelStream(this));
	}

	@Override
	public final boolean removeIf(Predicate pred) {
		return Collection$_CC.$default$removeIf(this, pred);
	}

	@Override
	public final java.util.Spliterator spliterator() {
		return Spliterator$Wrapper.convert(spliterator_2());
	}

	@Override
	public final java.util.stream.Stream stream() {
		return Stream$Wrapper.convert(stream_2());
	}

	/**
	 * Text comes from appendTo, i.e. SharedUtils.appendBracketed over this collection.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		appendTo(sb);
		return sb.toString();
	}

	/**
	 * Picks the removal path by the delegate's runtime type. A RichCollection handles it itself.
	 * An exact ArrayList is compacted in place when the reflective size field exists. Other
	 * ArrayLists and RandomAccess lists use RandomAccessListUtils, and everything else uses
	 * SharedUtils. A null delegate fails every instanceof test and reaches the
	 * IllegalArgumentException.
	 */
	@Override
	public final boolean removeMatching(Predicate2 predicate, Object collection) {
		java.util.Collection<T> delegate = getDelegate();
		boolean result;
		if (delegate instanceof RichCollection) {
			result = ((RichCollection) delegate).removeMatching(predicate, collection);
		} else {
			if (delegate instanceof ArrayList) {
				ArrayList<T> list = (ArrayList<T>) delegate;
				Field elementDataField = ArrayListReflection.ELEMENT_DATA_FIELD;
				// Subclasses of ArrayList, and a null SIZE_FIELD, skip the in-place path and fall
				// through to RandomAccessListUtils below.
				if (list.getClass() == ArrayList.class) {
					Field sizeField = ArrayListReflection.SIZE_FIELD;
					if (sizeField != null) {
						// compact the backing array in place, then set the new size reflectively
						int size = list.size();
						Object[] elements = ArrayListReflection.getElementData(list);
						// kept marks where the next survivor goes. For [a, b, c, d] with b and d
						// matching: a stays at 0, c moves from 2 to 1, kept ends at 2, and result
						// is true.
						int kept = 0;
						for (int index = 0; index < size; index++) {
							if (!predicate.accept(elements[index], collection)) {
								if (kept != index) {
									elements[kept] = elements[index];
								}
								kept++;
							}
						}
						result = kept < size;
						// Nulls the tail past the survivors (slots 2 and 3 in the example) so the
						// array no longer references removed elements.
						for (int index = kept; index < size; index++) {
							elements[index] = null;
						}
						// Writes the new size straight into the list; otherwise the list would
						// still report the old size and expose the nulled tail.
						try {
							sizeField.setInt(list, kept);
							return result;
						} catch (IllegalAccessException e) {
							throw new RuntimeException("Something really bad happened on the way to pounding size into the ArrayList reflectively", e);
						}
					}
				}
				result = RandomAccessListUtils.removeMatching(list, predicate, collection);
			} else if (delegate instanceof List) {
				List<T> list = (List<T>) delegate;
				result = list instanceof RandomAccess ? RandomAccessListUtils.removeMatching(list, predicate, collection) : SharedUtils.removeMatching(list, predicate, collection);
			} else if (delegate == null) {
				throw new IllegalArgumentException("Cannot perform a remove on null");
			} else
				result = SharedUtils.removeMatching(delegate, predicate, collection);
		}
		return result;
	}
}
