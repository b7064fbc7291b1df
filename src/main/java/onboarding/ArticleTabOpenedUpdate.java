package onboarding;

import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import kotlinbase.Unit;
import lazylayout.ResultChecks;
import preferences.MutablePreferences;

/**
 * Preferences edit run when the article tab is opened. It stops the reminder and records that the
 * tab was opened.
 */
@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager$onArticleTabOpened$$inlined$update$1", f = "ArticlesOnboardingManager.kt", l = {}, m = "invokeSuspend")
public final class ArticleTabOpenedUpdate extends SuspendLambda implements Function2 {
    public Object L$0;

    public ArticleTabOpenedUpdate(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ArticleTabOpenedUpdate) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ArticleTabOpenedUpdate articleTabOpenedUpdate = new ArticleTabOpenedUpdate(continuation);
        // L$0 carries the MutablePreferences into invokeSuspend, because invoke passes only Unit
        // there.
        articleTabOpenedUpdate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) articleTabOpenedUpdate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultChecks.throwOnFailure($result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        // Both keys are written in one edit, so the reminder never stays on after the opened flag
        // is recorded.
        mutablePreferences.f(ArticlesOnboardingManager.needsArticleTabReminderKey, Boolean.FALSE);
        mutablePreferences.f(ArticlesOnboardingManager.didOpenArticleTabKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
