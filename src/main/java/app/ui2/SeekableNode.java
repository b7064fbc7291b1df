/*
 * Intrinsics node that can also seek to a long position.
 */
package app.ui2;

public interface SeekableNode extends IntrinsicsNode {

	public void seekTo(long position);

}
