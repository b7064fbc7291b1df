/*
 * Serialized form for MutableCollectionWrapper. writeExternal writes the RichCollection delegate,
 * readExternal reads it back, and readResolve replaces this holder with
 * delegate.asMutableCollection().
 */
package app.collections;

import app.collections.api.RichCollection;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class SerializedCollection<T>	implements Externalizable {
	public RichCollection<T> delegate;

	/**
	 * Externalizable deserialization needs this public no-arg constructor before readExternal
	 * fills delegate.
	 */
	public SerializedCollection() { }

	@Override
	public final void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		delegate = (RichCollection) input.readObject();
	}

	public Object readResolve() {
		return delegate.asMutableCollection();
	}

	@Override
	public final void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(delegate);
	}

	public SerializedCollection(RichCollection<T> collection) {
		delegate = collection;
	}
	private static final long serialVersionUID = 1L;
}
