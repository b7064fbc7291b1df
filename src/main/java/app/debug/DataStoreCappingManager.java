/*
 * Persists the skip-delay flag as the boolean preference "skipInAppUpdateDelay" in the DataStore
 * from DebugPreferences. Reads, writes and the flow all reach the store through getPrefs(context),
 * and a missing value reads as false.
 */
package app.debug;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.datastore.PreferenceDefaultsKt;
import au.PreferencesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;

public final class DataStoreCappingManager implements SkipDelayManager {
    public static final SkipDelayCompanion Companion = new SkipDelayCompanion();
    public static final Preferences.Key<Boolean> SKIP_DELAY_KEY = PreferencesKeys.booleanKey("skipInAppUpdateDelay");
    public final Context context;
    public final Flow<Boolean> skipDelayFlow;

    @Override
    public final Object setSkipDelay(boolean value, Continuation<? super Unit> continuation) {
        DataStore<Preferences> preferenceStore = DebugPreferences.getPrefs(this.context);
        Preferences.Key<Boolean> key = SKIP_DELAY_KEY;
        Object objValue = PreferencesKt.savePreference(preferenceStore, key, value, continuation);
        // savePreference may suspend. When it returns the coroutine-suspended marker, that marker
        // is passed up so the caller suspends too; otherwise the write has finished and Unit is
        // returned.
        return objValue == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objValue : Unit.INSTANCE;
    }

    @Override
    public final Object getSkipDelay(Continuation<? super Boolean> continuation) {
        DataStore<Preferences> preferenceStore = DebugPreferences.getPrefs(this.context);
        Preferences.Key<Boolean> key = SKIP_DELAY_KEY;
        Boolean bool = Boolean.FALSE;
        // A flag that was never written reads as false.
        return PreferenceDefaultsKt.getOrDefault(preferenceStore, key, bool, continuation);
    }

    public DataStoreCappingManager(Context context) {
        this.context = context;
        // The flow is built once, here, and every getSkipDelayFlow call returns it; it also falls
        // back to false when the key is absent.
        this.skipDelayFlow = PreferencesKt.preferenceFlow(DebugPreferences.getPrefs(context), SKIP_DELAY_KEY, Boolean.FALSE);
    }

    @Override
    public final Flow<Boolean> getSkipDelayFlow() {
        return (Flow<Boolean>) (Flow) skipDelayFlow;
    }

    public static final class SkipDelayCompanion {}
}
