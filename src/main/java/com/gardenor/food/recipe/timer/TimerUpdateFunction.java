/*
 * Two-argument suspend body that does no timer work: invokeSuspend only calls d0_2.t on its input
 * and returns y_2.a. create and invoke each build a fresh instance from the continuation alone.
 */
package com.gardenor.food.recipe.timer;

import lazylayout.d0_2;

import cw.p_2;

import pv.y_2;

import wv.e_2;

import wv.i_2;

@e_2(c = "com.gardenor.food.recipe.timer.TimerManager$update$2", f = "TimerManager.kt", l = {}, m = "invokeSuspend")
/* compiled from: TimerManager.kt */
public final class TimerUpdateFunction extends i_2 implements p_2 {

    public TimerUpdateFunction(uv.d_2<? super TimerUpdateFunction> continuation) {
        super(2, (uv.d_2) continuation);
    }

    @Override
    public final uv.d_2<y_2> create(Object obj, uv.d_2<?> continuation) {
        TimerUpdateFunction timerUpdateFunction = new TimerUpdateFunction((uv.d_2) continuation);
        // obj is not kept, since the body never reads it.
        return (uv.d_2<y_2>) (uv.d_2) timerUpdateFunction;
    }

    @Override
    public final Object invoke(Object timerInfo, Object continuation) {
        // timerInfo is discarded, so the result is the same whatever value is passed.
        return new TimerUpdateFunction((uv.d_2) continuation).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d0_2.t(obj);
        return y_2.a;
    }
}
