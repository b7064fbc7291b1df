/*
 * State for a span of views: start and end inset bit sets, a count, the view list, a mutable
 * cursor and an InsetsState. ViewSpanBuilder starts with empty insets and an empty list of the
 * kinds the constructor takes. The constructor keeps the given objects themselves, so later
 * changes to them show through.
 */
package layout;

import android.view.View;

import insets.InsetsState;

import java.util.ArrayList;
import java.util.List;

public final class ViewSpanState {

    public static final class ViewSpanBuilder {
        public final MutableInsets start = new MutableInsets();
        public final MutableInsets end = new MutableInsets();
        public final ArrayList<View> views = new ArrayList<>();
    }

    public final MutableInsets start;

    public final int count;

    public final List<View> views;

    public final MutableInsets end;

    public int cursor;

    public InsetsState state;

    public ViewSpanState(MutableInsets start, MutableInsets end, int count, ArrayList<View> views) {
        this.start = start;
        this.end = end;
        this.count = count;
        this.views = views;
    }
}
