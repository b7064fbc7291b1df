/*
 * A single boolean check that says whether something is enabled.
 */
package app.article2;

public interface FeatureToggle {
    boolean isEnabled();
}
