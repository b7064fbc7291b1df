/*
 * Exposes a Modifier.Node through getHead; several node-role interfaces here extend it.
 */
package app.ui2;

import ui.Modifier;

public interface HeadProvider {
    public Modifier.Node getHead();
}
