// Stand-in for the Batch push SDK (com.batch.android), which no registry serves: the members the app
// calls. Opt-in gives the installation an id, kept in the app's preferences until opt-out; events and
// sessions count only while opted in. There is no push server, so no in-app message ever arrives.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public final class Batch {
    private static final String TAG = "Batch";
    private static final String PREFS = "com.batch.android.standin";
    private static final String KEY_INSTALLATION_ID = "installation_id";

    private static SharedPreferences prefs;
    private static Activity startedActivity;

    private Batch() {
    }

    private static synchronized SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static synchronized void optIn(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_INSTALLATION_ID, null) == null) {
            prefs.edit().putString(KEY_INSTALLATION_ID, UUID.randomUUID().toString()).apply();
        }
    }

    /** Drops the installation id, the tracked events and the started session. */
    public static synchronized void optOut(Context context) {
        prefs(context).edit().remove(KEY_INSTALLATION_ID).apply();
        User.events.clear();
        startedActivity = null;
    }

    /** Starts a session on the activity; ignored while not opted in. */
    public static synchronized void onStart(Activity activity) {
        if (prefs(activity).getString(KEY_INSTALLATION_ID, null) != null) {
            startedActivity = activity;
        }
    }

    public static final class User {
        static final List<String> events = new ArrayList<>();

        private User() {
        }

        public static void trackEvent(String event, String label) {
            trackEvent(event, label, null);
        }

        /** Keeps "event[:label][ data]" while opted in; there is no server to send it to. */
        public static void trackEvent(String event, String label, BatchEventData data) {
            synchronized (Batch.class) {
                if (getInstallationID() == null) {
                    return;
                }
                StringBuilder entry = new StringBuilder(event);
                if (label != null) entry.append(':').append(label);
                if (data != null) entry.append(' ').append(data);
                events.add(entry.toString());
            }
        }

        /** The id given at opt-in, or null before it (or before Batch saw a context). */
        public static String getInstallationID() {
            synchronized (Batch.class) {
                return prefs == null ? null : prefs.getString(KEY_INSTALLATION_ID, null);
            }
        }
    }

    public static final class Messaging {
        // Filled by pushes, which never come without a server.
        private static final Deque<BatchMessage> pending = new ArrayDeque<>();

        private Messaging() {
        }

        public static synchronized BatchMessage popPendingMessage() {
            return pending.poll();
        }

        public static void show(Context context, BatchMessage message) {
            Log.i(TAG, "Showing in-app message " + message);
        }
    }
}
