/*
 * Serialized form of an immutable map: an int entry count followed by each key and its value. On
 * read it rebuilds a map through a builder and readResolve hands that map back in place of this
 * holder.
 */
package app.immutable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import lookup.CoreTypes;
import maps.ImmutableMap;
import pairs.HashMapBuilder;
import pairs.MapBuilder;

public final class SerializedMap<K, V> implements Externalizable {

	private static final long serialVersionUID = 1;

	/**
	 * Set by the constructor when writing, or by readExternal when reading; readResolve returns
	 * it.
	 */
	public ImmutableMap<K, V> map;

	/**
	 * Externalizable needs a public no-arg constructor for deserialization.
	 */
	public SerializedMap() {
	}

	public SerializedMap(ImmutableMap<K, V> map) {
		this.map = map;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(map.size());

		try {
			map.forEach(new EntryWriter(out));
		} catch (RuntimeException re) {
			// A RuntimeException wrapping an IOException is unwrapped and rethrown as that
			// IOException. The IOException raised inside EntryWriter is not a RuntimeException, so
			// it passes this catch and leaves writeExternal as is.
			if (re.getCause() instanceof IOException) {
				throw (IOException) re.getCause();
			}
			else {
				throw re;
			}
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int size = in.readInt();
		MapBuilder<K, V> builder = new HashMapBuilder<>(size);
		for (int i = 0; i < size; i++) {
			@SuppressWarnings("unchecked")
			K key = (K) in.readObject();
			@SuppressWarnings("unchecked")
			V value = (V) in.readObject();
			// A non-null result from put makes the whole read fail with IllegalStateException.
			if (builder.put(key, value) != null) {
				throw new IllegalStateException();
			}
		}
		map = CoreTypes.FIRST_TYPE.fromMap(builder.entries);
	}

	public Object readResolve() {
		return map;
	}

}
