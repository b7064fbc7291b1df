/*
 * Element callback invoked when something is activated.
 */
package app.focus;

import app.ui.Node;

public interface ActivationListener extends Node.Element {
	void onActivated();
}
