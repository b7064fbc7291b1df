package dtd;

import android.support.v4.media.a_2;

import java.util.ArrayList;
import java.util.BitSet;

import xml.Reader2;

public final class IndexedValue extends a_2
{
	// Need to store index of this value within original vector
	public int index = -1;
	public final Reader2 value;

	public IndexedValue(Reader2 value) {
		this.value = value;
	}
	// overrides of basic model:

	@Override
	public final void J(BitSet mask) {
		// The index must already be set by W; while it is still -1, BitSet.set throws
		// IndexOutOfBoundsException.
		mask.set(index);
	}
	
	@Override
	public final void K(BitSet mask) {
		mask.set(index);
	}

	@Override
	public final void N(BitSet sets[]) {
		// do nothing; no child models
	}

	@Override
	public final a_2 P() {
		// The copy starts at index -1 and needs W before J or K.
		return new IndexedValue(value);
	}

	@Override
	public final void W(ArrayList v) {
		if (this != EMPTY) {
			// The index is the list size before appending, so a list of 3 gives index 3.
			index = v.size();
			v.add(this);
		}
	}

	@Override
	public final boolean Y() {
		return false;
	}

	@Override
	public final String toString() {
		if (value == null) {
			return "[null]";
		}

		return value.toString();
	}

	public static final IndexedValue EMPTY;
	static {
		// Shared placeholder: fixed at index 0 and never added to the list
		EMPTY = new IndexedValue(null) ;
		EMPTY.index = 0;
	}
}
