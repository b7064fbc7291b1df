/*
 * Measurable view of a layout node: observe changes, attach state, layout requests, its outer
 * wrapper, reset and a counter.
 */
package app.ui2;

import core.Unit;
import functions.Function1;
import layout.Measurable;

public interface LayoutNodeScope extends Measurable {
	public void observeChanges(Function1<? super LayoutNodeScope, Unit> changeObserver);
	public void detach();
	public void requestLayout();
	public PrimaryInput getPrimaryInput();
	public boolean isAttached();
	public LayoutNodeScope getOuterWrapper();
	public void reset();
	public NodeCounter getCounter();
}
