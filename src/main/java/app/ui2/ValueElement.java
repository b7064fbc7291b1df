/*
 * Element that derives a value from a density and an input value.
 */
package app.ui2;

import unit.Density;

public interface ValueElement extends HeadProvider {

	public Object provideValue(Density density, Object value);

}
