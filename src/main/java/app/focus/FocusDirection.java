/*
 * Focus direction compared by its int code. toString names codes 1 to 8 as Next, Previous, Left,
 * Right, Up, Down, Enter and Exit, and reports any other code as invalid.
 */
package app.focus;

public final class FocusDirection {
	public final int value;

	public final boolean equals(Object object) {
		return object instanceof FocusDirection && value == ((FocusDirection) object).value;
	}

	public FocusDirection(int i) {
		value = i;
	}

	@Override public final int hashCode() { return value; }

	@Override
	public final String toString() {
		return (value == 1) ? "Next" : (value == 2) ? "Previous" : (value == 3) ? "Left" : (value == 4) ? "Right" : (value == 5) ? "Up" : (value == 6) ? "Down" : (value == 7) ? "Enter" : (value == 8) ? "Exit" : "Invalid FocusDirection";
	}
}
