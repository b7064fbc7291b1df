package onboarding;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import kotlinbase.Unit;
import lazylayout.ResultChecks;
import preferences.MutablePreferences;
import preferences.Preferences;

/**
 * Preferences edit run once the article tab onboarding has been shown. It clears both pending
 * flags and records the display.
 */
@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager$onArticleTabOnboardingShown$$inlined$update$1", f = "ArticlesOnboardingManager.kt", l = {}, m = "invokeSuspend")
public final class ArticleTabShownUpdate extends SuspendLambda implements Function2 {
    public Object L$0;

    public ArticleTabShownUpdate(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ArticleTabShownUpdate) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ArticleTabShownUpdate articleTabShownUpdate = new ArticleTabShownUpdate(continuation);
        // L$0 carries the MutablePreferences into invokeSuspend, because invoke passes only Unit
        // there.
        articleTabShownUpdate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) articleTabShownUpdate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultChecks.throwOnFailure($result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        Preferences.Key key = ArticlesOnboardingManager.needsArticleTabOnboardingKey;
        // The same FALSE value clears both needsArticleTabOnboarding and
        // canShowArticleTabOnboarding, so the onboarding is not offered again.
        Boolean b = Boolean.FALSE;
        mutablePreferences.f(key, b);
        mutablePreferences.f(ArticlesOnboardingManager.canShowArticleTabOnboardingKey, b);
        mutablePreferences.f(ArticlesOnboardingManager.didDisplayArticleTabOnboardingKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
