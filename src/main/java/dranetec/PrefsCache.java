/*
 * Caches a SharedPreferences instance that a DataSource task fills on the given executor, and
 * writes single values to it. Each put method first starts loading from the application context if
 * prefs is still null, then re-checks and drops the value if prefs is still not loaded. Writes
 * made after loading go through apply.
 */
package dranetec;

import android.content.Context;
import android.content.SharedPreferences;

import app.db.shared.DataSource;
import app.logging.TraceConfigLogger;
import app.util3.ComponentRegistry;

import java.util.concurrent.ExecutorService;

public final class PrefsCache {
    public static PrefsCache instance;
    public static final TraceConfigLogger logger = TraceConfigLogger.getInstance();
    public final ExecutorService executor;
    public volatile SharedPreferences prefs;

    public final synchronized void initPrefs(Context context) {
        if (this.prefs == null && context != null) {
            this.executor.execute(new DataSource(5, this, context));
        }
    }

    public static Context getAppContext() {
        // If getInstance throws IllegalStateException, no registry exists, so the caller gets null
        // and initPrefs then does nothing.
        try {
            ComponentRegistry.getInstance();
        } catch (IllegalStateException unused) {
            return null;
        }
        ComponentRegistry c = ComponentRegistry.getInstance();
        c.checkNotDeleted();
        return c.applicationContext;
    }

    public PrefsCache(ExecutorService executorService) {
        this.executor = executorService;
    }

    /**
     * Here the key is the second parameter, unlike in the other put methods.
     */
    public final void putLong(long j, String str) {
        // Unless the queued load has finished by the second check, this write is dropped.
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putLong(str, j).apply();
    }

    public final void putFloat(String str, float f) {
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putFloat(str, f).apply();
    }

    /**
     * A null value removes the key instead of storing it.
     */
    public final void putString(String str, String str2) {
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        (str2 == null ? this.prefs.edit().remove(str) : this.prefs.edit().putString(str, str2)).apply();
    }

    public final void putBoolean(String str, boolean z) {
        if (this.prefs == null) {
            initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putBoolean(str, z).apply();
    }
}
