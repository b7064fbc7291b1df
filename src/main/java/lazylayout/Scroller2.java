/*
 * Declares scrolling by pixels or to an item index, each taking a Continuation2 and returning
 * Object, plus accessors for a ScrollAxisRange and a SemanticsInfo.
 */
package lazylayout;

import app.coroutine.Continuation2;
import core.Unit;
import app.semantics.ScrollAxisRange;
import semantics.SemanticsInfo;

public interface Scroller2 {
    Object scrollBy(float pixels, Continuation2<? super Unit> continuation);

    Object scrollToItem(int index, Continuation2<? super Unit> continuation);

    ScrollAxisRange getLayoutInfo();

    SemanticsInfo getInteractionSource();
}
