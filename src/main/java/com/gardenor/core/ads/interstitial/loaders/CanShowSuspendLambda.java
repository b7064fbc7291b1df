/*
 * Combines two Boolean inputs into one Boolean as a three-argument suspend lambda. invoke unboxes
 * the first two arguments and takes the third as the continuation. It copies the flags into a new
 * instance and runs invokeSuspend on that instance at once, which returns the boxed answer without
 * suspending.
 */
package com.gardenor.core.ads.interstitial.loaders;

import app.coroutine.Continuation2;

import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

import functions.Function3;

import lang.Unit;

import lazylayout.ResultKt;

@DebugMetadata(c = "com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader$canShow$2$1", f = "EasyInterstitialLoader.kt", l = {}, m = "invokeSuspend")
public final class CanShowSuspendLambda extends SuspendLambda implements Function3 {
    public boolean isEnabled;
    public boolean isLoading;

    public CanShowSuspendLambda(Continuation2<? super CanShowSuspendLambda> continuation) {
        // Arity 3 matches the three arguments invoke receives.
        super(3, (Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // A non-Boolean argument fails the cast with ClassCastException, and a null one fails the
        // unboxing with NullPointerException.
        boolean enabled = ((Boolean) first).booleanValue();
        boolean loading = ((Boolean) second).booleanValue();
        Continuation2 continuation = (Continuation2) third;
        // The flags live in instance fields, so each call gets its own instance.
        CanShowSuspendLambda suspendLambda = new CanShowSuspendLambda(continuation);
        suspendLambda.isEnabled = enabled;
        suspendLambda.isLoading = loading;
        return suspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // True only when the first flag is set and the second is not
        return Boolean.valueOf(this.isEnabled && !this.isLoading);
    }
}
