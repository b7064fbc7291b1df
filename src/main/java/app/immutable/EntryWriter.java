/*
 * Entry visitor that writes each key and then its value to an ObjectOutput, so a map's forEach
 * leaves the stream as alternating key and value objects.
 */
package app.immutable;

import java.io.IOException;
import java.io.ObjectOutput;
import visitor.EntryVisitor;

final class EntryWriter extends EntryVisitor {

	private final ObjectOutput output;

	EntryWriter(ObjectOutput out) {
		output = out;
	}

	@Override
	public void accept(Object key, Object value) {
		try {
			output.writeObject(key);
			output.writeObject(value);
		} catch (IOException e) {
			// accept cannot declare IOException, so the exception object itself is rethrown
			// unchecked and reaches callers still typed as IOException.
			throw sneakyThrow(e);
		}
	}

	// rethrows the checked exception without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site; after erasure this cast does
		// nothing, so the original throwable leaves as is.
		throw (T) thrown;
	}

}
