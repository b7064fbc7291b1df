/*
 * DataStore edit step used during onboarding setup. It switches on one of two onboarding flags,
 * chosen by the captured $isBased value, and in every case switches on the reminder flag. create
 * copies $isBased into the new instance along with the MutablePreferences in L$0, and invoke runs
 * that copy, so the captured choice holds for every run.
 */
package onboarding;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager$init$$inlined$update$1", f = "ArticlesOnboardingManager.kt", l = {}, m = "invokeSuspend")
public final class OnboardingFlagsUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final boolean $isBased;

    public OnboardingFlagsUpdate(Continuation continuation, boolean isBased) {
        super(2, continuation);
        this.$isBased = isBased;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((OnboardingFlagsUpdate) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // $isBased is copied from this instance, so every run uses the choice fixed at
        // construction.
        OnboardingFlagsUpdate onboardingFlagsUpdate = new OnboardingFlagsUpdate(continuation, this.$isBased);
        onboardingFlagsUpdate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) onboardingFlagsUpdate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        boolean isBased = this.$isBased;
        // True selects needsArticleTabOnboardingKey and false selects
        // canShowArticleTabOnboardingKey. The unselected key keeps whatever value is stored.
        mutablePreferences.set(isBased ? ArticlesOnboardingManager.needsArticleTabOnboardingKey : ArticlesOnboardingManager.canShowArticleTabOnboardingKey, Boolean.TRUE);
        mutablePreferences.set(ArticlesOnboardingManager.needsArticleTabReminderKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
