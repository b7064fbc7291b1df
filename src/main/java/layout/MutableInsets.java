/*
 * Four mutable integer bit sets, one per side. addBits ORs a mask into each side chosen by the
 * side flags (1 left, 2 top, 4 right, 8 bottom), so addBits(0x4, 5) touches only left and right.
 * clearBits returns a new copy with the mask removed, but returns this same object when every side
 * is zero or the mask is zero.
 */
package layout;

public final class MutableInsets {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public final void addBits(int mask, int sides) {
        if ((sides & 1) != 0) {
            this.left = mask | this.left;
        }
        if ((sides & 2) != 0) {
            this.top = mask | this.top;
        }
        if ((sides & 4) != 0) {
            this.right = mask | this.right;
        }
        if ((sides & 8) != 0) {
            this.bottom = mask | this.bottom;
        }
    }

    public final MutableInsets clearBits(int mask) {
        boolean isEmpty = (this.left | this.top | this.right | this.bottom) == 0;
        if (isEmpty || mask == 0) {
            return this;
        }
        MutableInsets mutableInsets = new MutableInsets();
        int kept = ~mask;
        mutableInsets.left = this.left & kept;
        mutableInsets.top = this.top & kept;
        mutableInsets.right = this.right & kept;
        mutableInsets.bottom = kept & this.bottom;
        return mutableInsets;
    }
}
