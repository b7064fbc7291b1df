/*
 * Element callback invoked when something is deactivated.
 */
package app.focus;

import app.ui.Node;

public interface DeactivationListener extends Node.Element {
	void onDeactivated();
}
