/*
 * Declares two ways to derive a new Modifier: one from an alignment value and one from a boolean.
 */
package app.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public interface ModifierApplier {

    Modifier applyModifier(Modifier original, Alignment.a_2 name);

    Modifier applyToggle(Modifier original, boolean value);
}
