/*
 * Works out a visibility flag from the scroll position and writes it to
 * ArticleScrollState.isVisible. Each run reads the scroll position, an offset, a float value and a
 * height from their holders, then compares scroll plus offset with the float plus the height. Like
 * the progress coroutine, invoke creates a fresh copy through create and runs its body without
 * suspending.
 */
package app.article;

import app.flow.LazyStateHolder;
import app.flow.StateValue;
import foundation.ScrollStateHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.gardenor.food.article.full.ArticleKt$ArticlePageContent$1$2$1", f = "Article.kt", l = {}, m = "invokeSuspend")
public final class ArticleStickyContinuation extends SuspendLambda implements Function2 {
    public final StateValue<Float> $fractionState;
    public final StateValue<Integer> $heightState;
    public final LazyStateHolder<Integer> $offsetState;
    public final ArticleScrollState $scrollState;
    public final ScrollStateHolder $scrollStateHolder;

    public ArticleStickyContinuation(ArticleScrollState articleScrollState, ScrollStateHolder scrollStateHolder, StateValue<Integer> stateValue, LazyStateHolder<Integer> lazyStateHolder, StateValue<Float> stateValue2, Continuation<? super ArticleStickyContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$scrollState = articleScrollState;
        this.$scrollStateHolder = scrollStateHolder;
        this.$heightState = stateValue;
        this.$offsetState = lazyStateHolder;
        this.$fractionState = stateValue2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ArticleStickyContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ArticleStickyContinuation articleStickyContinuation = new ArticleStickyContinuation(this.$scrollState, this.$scrollStateHolder, this.$heightState, this.$offsetState, this.$fractionState, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) articleStickyContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        ResultKt.throwOnFailure(obj);
        // A height of 0 always yields false, whatever the scroll position.
        if (((Number) this.$heightState.getValue()).intValue() != 0) {
            int f = this.$scrollStateHolder.getValue();
            // Example with height 800, float value 150 and offset 100: scroll 900 gives 1000 > 950
            // and sets true, while scroll 800 gives 900 and sets false. Equality also gives false.
            if (((Number) this.$offsetState.getValue()).intValue() + f > ((Number) this.$fractionState.getValue()).floatValue() + ((Number) this.$heightState.getValue()).intValue()) {
                z = true;
                this.$scrollState.isVisible.setValue(Boolean.valueOf(z));
                return Unit.INSTANCE;
            }
        }
        // Reached both when the height is 0 and when the comparison above fails.
        z = false;
        this.$scrollState.isVisible.setValue(Boolean.valueOf(z));
        return Unit.INSTANCE;
    }
}
