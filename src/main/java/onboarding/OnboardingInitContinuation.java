/*
 * Saved state for the suspending init method of ArticlesOnboardingManager. L$0 and Z$0 keep a
 * manager and a boolean across suspensions, label records where to resume, and result holds the
 * value resumed with.
 */
package onboarding;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(c = "com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingManager", f = "ArticlesOnboardingManager.kt", l = {34, 35, 84, 47, 86, 51, 51}, m = "init")
public final class OnboardingInitContinuation extends ContinuationImpl {
    public ArticlesOnboardingManager L$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ArticlesOnboardingManager this$0;

    public OnboardingInitContinuation(ArticlesOnboardingManager articlesOnboardingManager, Continuation<? super OnboardingInitContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = articlesOnboardingManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label before re-entering init with this same object; in the usual
        // Kotlin scheme that bit marks a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.init(this, false);
    }
}
