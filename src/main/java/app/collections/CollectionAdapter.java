/*
 * Adapts any non-null java.util.Collection as the delegate of AbstractMutableCollection. Equality
 * and hashing follow the wrapped collection.
 */
package app.collections;

import app.collections.api.RichCollection;

import j$.util.Objects;

import java.io.Serializable;
import java.util.Collection;

public final class CollectionAdapter<T>
	extends AbstractMutableCollection<T>	implements Serializable {
	public final Collection<T> collection;

	/**
	 * Matches only another exact CollectionAdapter whose wrapped collection is equal. hashCode
	 * uses the same wrapped collection, so equal adapters hash alike.
	 */
	public final boolean equals(Object object) {
		if (object == this)
			return true;
		if (object == null)
			return false;

		return (object.getClass() == CollectionAdapter.class) ? Objects.equals(collection, ((CollectionAdapter<?>) object).collection) : false;
	}

	@Override
	public final RichCollection<T> asMutableCollection() { return MutableCollectionWrapper.wrap(this); }
	@Override
	public final Collection<T> getDelegate()     { return collection; }
	public final int hashCode()                  { return collection.hashCode(); }

	/**
	 * Rejects null up front, because every forwarding method dereferences collection.
	 */
	public CollectionAdapter(Collection<T> c) {
		if (c == null)
			throw new NullPointerException("CollectionAdapter may not wrap null");
		else
			collection = c;
	}
	private static final long serialVersionUID = 1L;
}
