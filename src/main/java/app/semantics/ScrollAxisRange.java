package app.semantics;

import kotlin.jvm.functions.Function0;

/**
 * Holds a scroll position and its maximum as functions that are read lazily, plus a flag for
 * reverse direction. The value is not stored; it is read each time it is needed.
 */
public final class ScrollAxisRange {

    public final Function0<Float> value;
    public final Function0<Float> maxValue;
    public final boolean reverseScrolling;
    public ScrollAxisRange(Function0<Float> value, Function0<Float> maxValue, boolean reverseScrolling) {
        this.value = value;
        this.maxValue = maxValue;
        this.reverseScrolling = reverseScrolling;
    }

    @Override
    public String toString() {
        // Calls both functions on every toString, so the text shows the current values and any
        // exception thrown by a function propagates from here.
        return "ScrollAxisRange(value=" + (value.invoke().floatValue() + ", ") + ("maxValue=" + maxValue.invoke().floatValue() + ", ") + ("reverseScrolling=" + reverseScrolling + ')');
    }
}
