/*
 * Element supplying a semantics configuration for its node.
 */
package app.ui2;

import app.semantics.SemanticsConfiguration;

public interface SemanticsElement extends HeadProvider {
	public SemanticsConfiguration getSemanticsConfig();
}
