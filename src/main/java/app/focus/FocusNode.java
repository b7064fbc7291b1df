/*
 * Single query reporting whether something currently holds focus.
 */
package app.focus;

public interface FocusNode {
	boolean isFocused();
}
