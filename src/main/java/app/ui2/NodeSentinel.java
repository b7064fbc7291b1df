/*
 * Holds one shared placeholder Modifier.Node named "<Head>".
 */
package app.ui2;

import ui.Modifier;

public final class NodeSentinel {

	public static final Modifier.Node HEAD;

	public NodeSentinel() {
	}

	static {
		Modifier.Node head = new Modifier.Node() {
			public String toString() {
				return "<Head>";
			}
		};
		// -1 has every bit set, so any test like (aggregateChildKindSet & 0x100) != 0 succeeds on
		// this node.
		head.aggregateChildKindSet = -1;
		HEAD = head;
	}

}
