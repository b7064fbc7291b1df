/*
 * Element that exposes the FocusTarget it owns.
 */
package app.focus;

import app.ui.Node;

public interface FocusOwner extends Node.Element {
	FocusTarget getFocusNode();
}
