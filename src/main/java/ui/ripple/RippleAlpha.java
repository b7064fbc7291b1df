/*
 * Holds the four ripple alpha values (dragged, focused, hovered, pressed) as an immutable value
 * object with field-wise equality, hashing and text form.
 */
package ui.ripple;

import text.StringBuilderUtil;

public final class RippleAlpha {
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public RippleAlpha(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    /**
     * Compares fields with float ==, so a NaN field makes two distinct objects unequal even when
     * both hold NaN; an object still equals itself through the identity check.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleAlpha)) {
            return false;
        }
        RippleAlpha rippleAlpha = (RippleAlpha) obj;
        return this.draggedAlpha == rippleAlpha.draggedAlpha && this.focusedAlpha == rippleAlpha.focusedAlpha && this.hoveredAlpha == rippleAlpha.hoveredAlpha && this.pressedAlpha == rippleAlpha.pressedAlpha;
    }

    /**
     * Mixes each field's raw bits, starting from draggedAlpha times 31, folding focusedAlpha and
     * then hoveredAlpha through a_2.a with factor 31, and adding pressedAlpha's bits last.
     */
    public final int hashCode() {
        return Float.floatToIntBits(this.pressedAlpha) + androidx.fragment.app.a_2.a(this.hoveredAlpha, androidx.fragment.app.a_2.a(this.focusedAlpha, Float.floatToIntBits(this.draggedAlpha) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RippleAlpha(draggedAlpha=");
        sb.append(this.draggedAlpha);
        sb.append(", focusedAlpha=");
        sb.append(this.focusedAlpha);
        sb.append(", hoveredAlpha=");
        sb.append(this.hoveredAlpha);
        sb.append(", pressedAlpha=");
        // The last value and the closing ')' are handed to StringBuilderUtil.appendAndClose with
        // the builder.
        return StringBuilderUtil.appendAndClose(sb, this.pressedAlpha, ')');
    }
}
