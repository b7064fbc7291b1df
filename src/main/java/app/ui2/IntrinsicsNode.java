/*
 * Node that measures a child under a size constraint and answers intrinsic size queries. Width
 * queries take the available height and height queries the available width; each returns a minimum
 * or maximum in int units.
 */
package app.ui2;

import layout.IntrinsicMeasurable;
import layout.IntrinsicMeasureNode;
import layout.IntrinsicMeasureScope;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Measurable;

public interface IntrinsicsNode extends IntrinsicMeasureNode, HeadProvider {
	public MeasureResult measure(MeasureScope m, Measurable measurable, long size);
	/**
	 * Min and max pairs let a parent size this node before full measurement.
	 */
	public int minIntrinsicWidth(IntrinsicMeasureScope m, IntrinsicMeasurable measurable, int height);
	public int maxIntrinsicWidth(IntrinsicMeasureScope m, IntrinsicMeasurable measurable, int height);
	public int minIntrinsicHeight(IntrinsicMeasureScope m, IntrinsicMeasurable measurable, int width);
	public int maxIntrinsicHeight(IntrinsicMeasureScope m, IntrinsicMeasurable measurable, int width);
}
