/*
 * Turns a link click into an index selection: the link id given to onLinkClicked is passed to the
 * callback as the selected index, unchanged.
 */
package app.ui.listeners2;

import app.ui.link.LinkClickListener;

public final class IndexSelectListener implements LinkClickListener {
    public final IndexSelectCallback callback;

    public interface IndexSelectCallback {
        void onIndexSelected(int index);
    }

    public IndexSelectListener(IndexSelectCallback indexSelectCallback, int i) {
        this.callback = indexSelectCallback;
    }

    @Override
    public final void onLinkClicked(int linkId) {
        this.callback.onIndexSelected(linkId);
    }
}
