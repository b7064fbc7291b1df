/*
 * Computes how far the article body has been scrolled past the ad, as a fraction from 0 to 1, and
 * writes it to the shared ArticleScrollState. Each run reads the scroll position and the ad and
 * article heights from their state holders, so each launch records a fresh value. create copies
 * the four captured holders into a new instance.
 */
package app.article;

import app.flow.StateValue;
import app.util2.MathUtils;
import com.gardenor.food.article.full.ArticleKt;
import foundation.ScrollStateHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.gardenor.food.article.full.ArticleKt$ArticlePageContent$1$3$1", f = "Article.kt", l = {}, m = "invokeSuspend")
public final class ArticleProgressContinuation extends SuspendLambda implements Function2 {
    public final StateValue<Float> $adHeightState;
    public final StateValue<Integer> $articleHeightState;
    public final ArticleScrollState $scrollState;
    public final ScrollStateHolder $scrollStateHolder;

    public ArticleProgressContinuation(ArticleScrollState articleScrollState, ScrollStateHolder scrollStateHolder, StateValue<Integer> stateValue, StateValue<Float> stateValue2, Continuation<? super ArticleProgressContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$scrollState = articleScrollState;
        this.$scrollStateHolder = scrollStateHolder;
        this.$articleHeightState = stateValue;
        this.$adHeightState = stateValue2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance through create and runs its body at once with Unit, so
        // the body never suspends.
        return ((ArticleProgressContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ArticleProgressContinuation articleProgressContinuation = new ArticleProgressContinuation(this.$scrollState, this.$scrollStateHolder, this.$articleHeightState, this.$adHeightState, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) articleProgressContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // An article height of 0 leaves the fraction at 0, which also keeps the division below
        // from dividing by zero.
        int articleHeight = ArticleKt.readInt(this.$articleHeightState);
        float f = 0.0f;
        if (articleHeight != 0) {
            float scrollValue = this.$scrollStateHolder.getValue();
            // Example with ad height 200 and article height 1000: scroll 100 is above the ad and
            // gives 0; scroll 700 gives (700 - 200) / 1000 = 0.5; scroll 1300 passes 1200 and
            // gives 1.
            if (!(scrollValue < ArticleKt.readFloat(this.$adHeightState))) {
                f = this.$scrollStateHolder.getValue() > ArticleKt.readFloat(this.$adHeightState) + ArticleKt.readInt(this.$articleHeightState) ? 1.0f
                        : MathUtils.clamp((this.$scrollStateHolder.getValue() - ArticleKt.readFloat(this.$adHeightState))
                        / ArticleKt.readInt(this.$articleHeightState), 0.0f, 1.0f);
            }
        }
        this.$scrollState.scrollFraction.setValue(f);
        return Unit.INSTANCE;
    }
}
