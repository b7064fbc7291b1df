/*
 * Extends MeasureContext with a call that measures an index under constraints, giving
 * MeasuredChild items.
 */
package lazylayout;

import java.util.List;

import layout.MeasureContext;
import layout.MeasuredChild;

public interface ChildMeasurer extends MeasureContext {
    List<MeasuredChild> measure(int index, long constraints);
}
