/*
 * Node callbacks for measurement, size changes and attaching a pointer event handler.
 */
package app.ui2;

import layout.Measurer;

public interface NodeListener extends HeadProvider {
	public void onMeasure(Measurer measurer);
	public void onSizeChanged(long size);
	public void attachHandler(PointerEventHandler handler);
}
