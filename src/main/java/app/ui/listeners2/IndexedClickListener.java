/*
 * Binds a fixed index to a view click: each onClick ignores the clicked view and passes the
 * constructor's index to the callback.
 */
package app.ui.listeners2;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public final IndexedClickCallback callback;
    public final int index;

    public interface IndexedClickCallback {
        void onItemClick(int index);
    }

    public IndexedClickListener(IndexedClickCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.callback.onItemClick(this.index);
    }
}
