/*
 * Gives Collection behaviour to collections built on AbstractIterableBase. add always throws. Bulk
 * add is built on add, remove on Iterator.remove, and removeAll on removeIf, so a subclass that
 * overrides add and supports iterator removal gets working mutation. Streams and
 * toArray(IntFunction) reuse the j$ Collection defaults.
 */
package app.collections;

import app.block.CollectionProcedures;
import app.block.Predicate2;
import app.collections.api.RichCollection;
import app.collections.util.IterableUtils;
import app.factory.SetFactories;
import app.iterable.AbstractIterableBase;
import app.collections2.Multiset;
import app.set.adapter.SetAdapter;
import app.util2.SharedUtils;

import j$.util.Collection;
import j$.util.Collection$_CC;
import j$.util.Objects;
import j$.util.stream.Stream;
import j$.util.stream.Stream$Wrapper;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;
import java.util.function.IntFunction;
import java.util.function.Predicate;

public abstract class AbstractCollectionBase<T>
	extends AbstractIterableBase<T>	implements RichCollection<T>, Collection {
	/**
	 * Rejects every add and names the runtime subclass in the message. addAllFrom calls add for
	 * each element of a random-access list, so it throws there too unless a subclass overrides
	 * add.
	 */
	@Override
	public boolean add(Object e) { throw new UnsupportedOperationException("Cannot call add() on ".concat(getClass().getSimpleName())); }

	@Override
	public boolean addAll(java.util.Collection c) { return addAllFrom(c); }

	/**
	 * Reports change by comparing size before and after, not by add results. Example: size 1
	 * before and 2 after gives true, and unchanged size gives false. Random-access lists are
	 * walked by index. Any other iterable goes through IterableUtils.forEachWith with
	 * CollectionProcedures.ADD and this collection.
	 */
	public boolean addAllFrom(Iterable<? extends T> iterable) {
		int originalSize = size();
		if (iterable instanceof java.util.List && iterable instanceof RandomAccess) {
			List<? extends T> list = (List<? extends T>) iterable;
			int s = list.size();
			int index = 0;
			while (index < s) {
				T value = list.get(index);
				add(value);
				index++;
			}
		} else {
			IterableUtils.forEachWith(iterable, CollectionProcedures.ADD, this);
		}

		return originalSize != size();
	}

	@Override
	public final Stream parallelStream_2() { return Collection$_CC.$default$parallelStream(this); }

	@Override
	public final java.util.stream.Stream parallelStream() {
		return Stream$Wrapper.convert(Collection$_CC.$default$parallelStream(this));
	}

	@Override
	public boolean removeMatching(Predicate2 predicate, Object collection) {
		return SharedUtils.removeMatching(this, predicate, collection);
	}

	/**
	 * Removes only the first equal element. Objects.equals lets a null argument match a null
	 * element. The iterator must support remove.
	 */
	@Override
	public boolean remove(Object o) {
		Iterator<T> iterator = iterator();
		while (iterator.hasNext()) {
			if (Objects.equals(o, iterator.next())) {
				iterator.remove();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean removeAll(java.util.Collection col) { return removeAllIn(col); }

	@Override
	public final boolean removeIf(Predicate pred) {
		return Collection$_CC.$default$removeIf(this, pred);
	}

	/**
	 * Builds a membership view of the argument: a Multiset is used as is, a Set is wrapped in
	 * SetAdapter, and anything else is copied into a new mutable set. removeIf then drops every
	 * element the view contains and returns true if any was removed.
	 */
	public boolean removeAllIn(Iterable<?> iterable) {
		Multiset collection = iterable instanceof Multiset ? (Multiset) iterable : (iterable instanceof Set ? new SetAdapter((Set<?>) iterable) : SetFactories.MUTABLE.ofAll(iterable));
		return removeIf(collection::contains);
	}

	@Override
	public final Stream stream_2() {
		return Collection$_CC.$default$stream(this);
	}

	/**
	 * Converts the j$ stream from the Collection default into a java.util.stream.Stream.
	 */
	@Override
	public final java.util.stream.Stream stream() {
		return Stream$Wrapper.convert(Collection$_CC.$default$stream(this));
	}

	@Override
	public final Object[] toArray(IntFunction gen) {
		return Collection$_CC.$default$toArray(this, gen);
	}
}
