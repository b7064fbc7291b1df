/*
 * Base class for a profile source. Subclasses supply the id, the token and a suspending fetch.
 * isEnabled is true only when both the id and the token are non-null. The default stored-profile
 * operations do nothing: getStoredProfile emits a single null, and storeProfile and
 * deleteStoredProfile return Unit at once without suspending.
 */
package app.profile2;

import app.coroutine.Continuation2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import stdlib.Unit;

public abstract class ProfileStore {


    public abstract Object getAppProfile(final int id, final String token, Continuation2<? super AppProfile2> continuation);

    public abstract Integer getId();

    public abstract String getToken();

    private boolean waitUntilRefresh;
    public boolean getWaitUntilRefresh() { return waitUntilRefresh; }

    public boolean isEnabled() {
        Integer id = getId();
        // Both getters are called on each check, so subclasses may compute them each time. A null
        // from either getter disables the store.
        return (id != null) && (this.getToken() != null);
    }

    public Flow<AppProfile2> getStoredProfile() {
        return FlowKt.flowOf((AppProfile2) null);
    }

    public Object storeProfile(AppProfile2 appProfile, Continuation2<? super Unit> continuation) {
        return storeProfile$suspendImpl(this, appProfile, continuation);
    }

    /**
     * The static body holds the default behaviour, so an override of storeProfile can still reach
     * the no-op default.
     */
    public static Object storeProfile$suspendImpl(ProfileStore profileStore, AppProfile2 appProfile, Continuation2<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    public Object deleteStoredProfile(Continuation2<? super Unit> continuation) {
        return deleteStoredProfile$suspendImpl(this, continuation);
    }

    public static Object deleteStoredProfile$suspendImpl(ProfileStore profileStore, Continuation2<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
