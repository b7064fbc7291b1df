/*
 * Pointer input contract: start, dispatch each event for a given pass and position, report whether
 * active, stop.
 */
package app.ui2;

import pointer.PointerEvent;
import pointer.PointerEventPass;

public interface InputHandler extends HeadProvider {
	public void start();
	public void dispatchEvent(PointerEvent event, PointerEventPass pass, long position);
	public boolean isActive();
	public void stop();
}
