/*
 * Walks a LayoutNode tree depth-first, sending a pointer event to each qualifying pointer-input
 * modifier node and clearing layoutPending on every node.
 */
package app.ui2;

import androidx.lifecycle.f1_2;
import collection.MutableVector;
import ui.Modifier;

public final class NodeUpdater {

	public final MutableVector<LayoutNode> pending;

	public NodeUpdater() {
		// Starts with room for 16 nodes.
		pending = new MutableVector<LayoutNode>(new LayoutNode[16]);
	}

	public static void updateNode(LayoutNode layoutNode) {
		// Only a node at stage 5 that is attached, not dirty and not skipped gets its modifier
		// chain walked; its children are visited either way.
		if (layoutNode.nodeState.stage == 5 && !layoutNode.nodeState.dirty && !layoutNode.nodeState.skipped && layoutNode.attached) {
			Modifier.Node node = layoutNode.nodeChain.head;
			// 0x100 is the kind bit of PointerInputNode
			if ((node.aggregateChildKindSet & 0x100) != 0) {
				for (; node != null; node = node.child) {
					if ((node.kindSet & 0x100) != 0 && node instanceof PointerInputNode) {
						((PointerInputNode) node).onPointerEvent(f1_2.K((PointerInputNode) node, 0x100));
					}
					// Once no later node carries the bit, the rest of the chain is skipped.
					if ((node.aggregateChildKindSet & 0x100) == 0) {
						break;
					}
				}
			}
		}
		if (layoutNode.layoutPending) {
			layoutNode.layoutPending = false;
		}
		MutableVector<LayoutNode> children = layoutNode.getChildren();
		Object[] content = children.content;
		// Recursion depth equals tree depth; limit is read once, before the loop.
		for (int i = 0, limit = children.size; i < limit; i++) {
			updateNode((LayoutNode) content[i]);
		}
	}

}
