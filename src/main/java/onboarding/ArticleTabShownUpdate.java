/*
 * DataStore edit step run once the article tab onboarding has been displayed: it turns off the
 * needs and can-show flags and turns on the displayed flag. invoke builds a fresh instance through
 * create to hold the MutablePreferences in L$0, then runs invokeSuspend. That call writes the
 * three keys with no suspension.
 */
package onboarding;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager$onArticleTabOnboardingShown$$inlined$update$1", f = "ArticlesOnboardingManager.kt", l = {}, m = "invokeSuspend")
public final class ArticleTabShownUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public ArticleTabShownUpdate(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ArticleTabShownUpdate) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ArticleTabShownUpdate articleTabShownUpdate = new ArticleTabShownUpdate(continuation);
        articleTabShownUpdate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) articleTabShownUpdate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows only when resumed with a failure; from invoke the value is Unit, so the writes
        // below always run.
        ResultKt.throwOnFailure($result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        Preferences.Key key = ArticlesOnboardingManager.needsArticleTabOnboardingKey;
        Boolean b = Boolean.FALSE;
        mutablePreferences.set(key, b);
        mutablePreferences.set(ArticlesOnboardingManager.canShowArticleTabOnboardingKey, b);
        // After this, both the needs and can-show flags are false, whichever of them an earlier
        // setup edit had switched on.
        mutablePreferences.set(ArticlesOnboardingManager.didDisplayArticleTabOnboardingKey, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
