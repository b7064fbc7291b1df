package onboarding;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import kotlinbase.Unit;
import lazylayout.ResultChecks;
import preferences.MutablePreferences;

/**
 * Preferences edit run at init. It clears the needs-onboarding flag and allows the onboarding to
 * be shown instead.
 */
@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager$init$$inlined$update$2", f = "ArticlesOnboardingManager.kt", l = {}, m = "invokeSuspend")
public final class OnboardingResetUpdate extends SuspendLambda implements Function2 {
    public Object L$0;

    public OnboardingResetUpdate(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((OnboardingResetUpdate) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        OnboardingResetUpdate onboardingResetUpdate = new OnboardingResetUpdate(continuation);
        // L$0 carries the MutablePreferences into invokeSuspend, because invoke passes only Unit
        // there.
        onboardingResetUpdate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) onboardingResetUpdate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultChecks.throwOnFailure($result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        // Both keys are written in one edit, so they change together.
        mutablePreferences.f(ArticlesOnboardingManager.needsArticleTabOnboardingKey, Boolean.FALSE);
        mutablePreferences.f(ArticlesOnboardingManager.canShowArticleTabOnboardingKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
