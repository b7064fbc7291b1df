/*
 * Node that receives pointer events through a handler.
 */
package app.ui2;

public interface PointerInputNode extends HeadProvider {
	public void onPointerEvent(PointerEventHandler handler);
}
