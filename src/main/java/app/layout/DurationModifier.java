/*
 * Declares a modifier transform that also reports a duration in milliseconds.
 */
package app.layout;

public interface DurationModifier extends ModifierTransform {

    long getDurationMillis();
}
