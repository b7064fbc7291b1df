package app.debug;

import android.content.Context;

import kotlinx.coroutines.flow.Flow;

import prefs.PreferenceFlow;
import prefs.PreferenceStoreKt;
import pv.y_2;

public final class DataStoreCappingManager implements SkipDelayManager {
    public static final SkipDelayCompanion Companion = new SkipDelayCompanion();
    /**
     * This is the preference key for the skip flag. Every read defaults to false when it is
     * absent.
     */
    public static final a4.d_2.a_2<Boolean> SKIP_DELAY_KEY = new a4.d_2.a_2<>("skipInAppUpdateDelay");
    public final Context context;
    public final PreferenceFlow skipDelayFlow;

    @Override
    public final Object setSkipDelay(uv.d_2 continuation, boolean z) {
        x3.i_2 preferenceStore = DebugPreferences.getPrefs(this.context);
        a4.d_2.a_2<Boolean> key = SKIP_DELAY_KEY;
        Boolean valueOf = Boolean.valueOf(z);
        Object objValue = PreferenceStoreKt.setValue(preferenceStore, key, valueOf, continuation);
        // The suspension marker is passed through unchanged. Otherwise the write has finished and
        // the unit value is returned.
        return objValue == vv.a_2.COROUTINE_SUSPENDED ? objValue : y_2.a;
    }

    @Override
    public final Object getSkipDelay(SyntheticContinuation continuation) {
        x3.i_2 preferenceStore = DebugPreferences.getPrefs(this.context);
        a4.d_2.a_2<Boolean> key = SKIP_DELAY_KEY;
        Boolean bool = Boolean.FALSE;
        return PreferenceStoreKt.getValue(preferenceStore, key, bool, continuation);
    }

    public DataStoreCappingManager(Context context) {
        this.context = context;
        // The flow is built once per instance from the same store and key, also defaulting to
        // false.
        this.skipDelayFlow = PreferenceStoreKt.asFlow(DebugPreferences.getPrefs(context), SKIP_DELAY_KEY, Boolean.FALSE);
    }

    @Override
    public final Flow<Boolean> getSkipDelayFlow() {
        // The double cast only changes the static type.
        return (Flow<Boolean>) (Flow) skipDelayFlow;
    }

    public static final class SkipDelayCompanion {}
}
