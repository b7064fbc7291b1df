/*
 * Wraps a collection in a MutableCollectionWrapper over a RichCollection view chosen by the
 * collection's runtime type, and serializes through SerializedCollection.
 */
package app.collections;

import app.collections.api.RichCollection;
import app.factory.ListFactories;
import collect.ObjectList;
import app.list.adapter.ArrayListAdapter;
import app.list.adapter.ListAdapters;
import app.list.adapter.RandomAccessListAdapter;
import app.collections2.Multiset;
import app.set.adapter.SetAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public final class MutableCollectionWrapper<T>
	extends DaldaLorBindingBase<T>	implements Serializable {
	/**
	 * A RichCollection, ObjectList or Multiset is reused as is. An ArrayList gets
	 * ArrayListAdapter, another RandomAccess list gets RandomAccessListAdapter, and any other list
	 * goes through ListAdapters.adapt. Another Set gets SetAdapter, and anything else gets
	 * CollectionAdapter. Null throws IllegalArgumentException.
	 */
	public static <E, C extends Collection<E>> MutableCollectionWrapper<E> wrap(C collection) {
		RichCollection wrapped;
		if (collection == null)
			throw new IllegalArgumentException("cannot create a UnmodifiableMutableCollection for null");
		else if (collection instanceof RichCollection)
			wrapped = (RichCollection) collection;
		else if (collection instanceof List) {
			if (collection instanceof ObjectList)
				wrapped = (ObjectList) collection;
			else if (collection instanceof ArrayList) {
				ArrayList list = (ArrayList) collection;
				wrapped = new ArrayListAdapter(list);
			} else if (collection instanceof RandomAccess) {
				List list = (List) collection;
				if (list instanceof ObjectList)
					wrapped = (ObjectList) list;
				else if (list instanceof ArrayList) {
					ArrayList arrayList = (ArrayList) list;
					wrapped = new ArrayListAdapter(arrayList);
				} else
					wrapped = new RandomAccessListAdapter(list);
			} else
				wrapped = collection instanceof List ? ListAdapters.adapt((List) collection) : ListFactories.MUTABLE.ofAll(collection);
		} else if (collection instanceof Set) {
			if (collection instanceof Multiset)
				wrapped = (Multiset) collection;
			else
				wrapped = new SetAdapter((Set) collection);
		} else
			wrapped = new CollectionAdapter((Collection<E>) collection);

		return new MutableCollectionWrapper(wrapped);
	}

	/**
	 * Serialization writes a SerializedCollection holding the delegate in place of this wrapper.
	 * Its readResolve calls asMutableCollection when reading back in.
	 */
	public Object writeReplace()  { return new SerializedCollection(delegate); }
	public MutableCollectionWrapper(RichCollection<? extends T> delegate) { super(delegate); }
}
