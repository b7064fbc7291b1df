package app.semantics;

import androidx.compose.ui.Modifier;

/**
 * A modifier element that carries a semantics configuration.
 */
public interface SemanticsRoleProvider extends Modifier.Element {

    /**
     * Returns the semantics configuration of this element.
     */
    SemanticsConfiguration getSemantics();
}
