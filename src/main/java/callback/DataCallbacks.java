/*
 * Receives a view, a start signal, and data, errors or titled messages to show.
 */
package callback;

import android.view.View;

public interface DataCallbacks<T> {
    void attachView(View view);

    void onStart();

    void showData(T data);

    void showError(Exception exc);

    void showMessage(String title, String message);
}
