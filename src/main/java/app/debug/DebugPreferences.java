package app.debug;

import android.content.Context;

import app.util2.c0_2;

public final class DebugPreferences {
    /**
     * Built once from the name "debug" and shared by every getPrefs call.
     */
    public static final z3.c_2 PREFS_DELEGATE;

    public static final jw.k_2<Object>[] PROPERTIES;

    static {
        // property reference for the "prefs" delegate
        jw.k_2<Object>[] propertyRefArr = new jw.k_2[1];
        propertyRefArr[0] = androidx.fragment.app.a_2.d(DebugPreferences.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);

        PROPERTIES = propertyRefArr;
        PREFS_DELEGATE = c0_2.M("debug");
    }

    public static final x3.i_2 getPrefs(Context context) {
        // The result is a DataStore, as the property signature above declares.
        return (x3.i_2) PREFS_DELEGATE.a(context, PROPERTIES[0]);
    }
}
