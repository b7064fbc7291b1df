/*
 * DataStore edit step from onboarding setup that turns the needs-onboarding flag off and the
 * can-show flag on. invoke builds a new instance via create, which stores the MutablePreferences
 * in L$0, and then runs invokeSuspend on it. The instance create is called on holds no preferences
 * and serves only to make that copy.
 */
package onboarding;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager$init$$inlined$update$2", f = "ArticlesOnboardingManager.kt", l = {}, m = "invokeSuspend")
public final class OnboardingResetUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public OnboardingResetUpdate(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((OnboardingResetUpdate) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        OnboardingResetUpdate onboardingResetUpdate = new OnboardingResetUpdate(continuation);
        onboardingResetUpdate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) onboardingResetUpdate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows only when resumed with a failure, which never happens on the invoke path, since
        // it passes Unit.
        ResultKt.throwOnFailure($result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        mutablePreferences.set(ArticlesOnboardingManager.needsArticleTabOnboardingKey, Boolean.FALSE);
        // Leaves the reminder, opened and displayed keys as stored.
        mutablePreferences.set(ArticlesOnboardingManager.canShowArticleTabOnboardingKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
