/*
 * Element that applies a Style and can reset its state.
 */
package app.ui2;

import drawing.Style;

public interface StyleElement extends HeadProvider {
	public void resetState();
	public void applyStyle(Style style);
}
