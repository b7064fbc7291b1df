/*
 * DataStore edit step that records the article tab as opened: it clears the reminder flag and sets
 * the opened flag in the preferences it is handed. invoke first calls create, which makes a new
 * instance holding the MutablePreferences in L$0, and then runs it. invokeSuspend reads L$0, so it
 * only works on an instance built by create.
 */
package onboarding;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager$onArticleTabOpened$$inlined$update$1", f = "ArticlesOnboardingManager.kt", l = {}, m = "invokeSuspend")
public final class ArticleTabOpenedUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null on an instance built by the constructor alone; only create fills it.
    public Object L$0;

    public ArticleTabOpenedUpdate(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ArticleTabOpenedUpdate) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ArticleTabOpenedUpdate articleTabOpenedUpdate = new ArticleTabOpenedUpdate(continuation);
        articleTabOpenedUpdate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) articleTabOpenedUpdate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows only if resumed with a failure. The body has no suspension point, so it
        // finishes in this one call.
        ResultKt.throwOnFailure($result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        mutablePreferences.set(ArticlesOnboardingManager.needsArticleTabReminderKey, Boolean.FALSE);
        mutablePreferences.set(ArticlesOnboardingManager.didOpenArticleTabKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
