/*
 * Keeps the application instance as a Context for code that needs one.
 */
package app.core.context;

import android.content.Context;

import app.di.HiltApplication;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(HiltApplication hiltApplication) {
        this.context = hiltApplication;
    }
}
