/*
 * Declares a function that produces a Modifier from a source Modifier and an Alignment.
 */
package app.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public interface ModifierTransform {

    Modifier transform(Modifier source, Alignment self);
}
