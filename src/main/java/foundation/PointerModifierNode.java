package foundation;

import base.Unit;
import ui.Modifier;
import unit.Dimensions;

/**
 * [PointerModifierNode] declares the operations of a pointer-handling node.
 */
public interface PointerModifierNode {

    /**
     * Returns whether the node is attached.
     */
    boolean isAttached();


    /**
     * Measures the given constraints into dimensions.
     */
    Dimensions measure(long constraints);


    /**
     * Performs hit testing on this node.
     */
    Unit hitTest(long pointer);


    /**
     * Converts the local space to the root space.
     */
    long localToRoot(long offset);


    /**
     * Dispatches the pointer event to the node.
     */
    void dispatchEvent(int pointer,
                       long handle,
                       long modifierFlags);


    /**
     * Returns the [Modifier] of the node.
     */
    Modifier getSize();
}
