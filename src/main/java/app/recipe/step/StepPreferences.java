package app.recipe.step;

import androidx.fragment.app.a_2;

import app.util2.NullableSerializersKt;
import prefstore.DataStoreDelegate;
import reflect.PropertyRef;

public final class StepPreferences {
    /**
     * Reference to the prefs property, a DataStore extension on Context per its signature string.
     */
    public static final PropertyRef[] prefsProperties = {a_2.d(StepPreferences.class, "prefs", "getPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    public static final DataStoreDelegate stepByStepKey;

    static {
        // Created once per class load, under the name "stepByStep".
        stepByStepKey = NullableSerializersKt.dataStoreDelegate("stepByStep");
    }
}
