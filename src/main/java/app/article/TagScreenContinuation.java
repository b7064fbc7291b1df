/*
 * Carries ArticleViewModel.tagScreen across a suspension. label and result hold the state
 * machine's position and the resumed value, and savedModel keeps a view model across the suspend
 * point.
 */
package app.article;

import com.gardenor.food.article.full.ArticleViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.article.full.ArticleViewModel", f = "ArticleViewModel.kt", l = {233}, m = "tagScreen")
public final class TagScreenContinuation extends ContinuationImpl {
    public ArticleViewModel savedModel;
    public final ArticleViewModel model;
    public int label;
    public Object result;

    public TagScreenContinuation(ArticleViewModel articleViewModel, Continuation<? super TagScreenContinuation> continuation) {
        super((Continuation) continuation);
        this.model = articleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this as a resumption, so tagScreen continues with
        // this continuation rather than starting a new one.
        this.label |= Integer.MIN_VALUE;
        return ArticleViewModel.tagScreen(this.model, this);
    }
}
