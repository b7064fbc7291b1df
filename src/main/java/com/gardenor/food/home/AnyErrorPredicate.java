/*
 * Folds a boolean flag and a set into one boolean: the flag alone decides when it is true, and
 * otherwise z_2.A on the set decides. Every invoke creates a fresh instance, copies its two
 * arguments into the fields and evaluates immediately.
 */
package com.gardenor.food.home;

import lazylayout.d0_2;

import cw.q_2;

import java.util.Set;

import pv.y_2;

import app.collections4.z_2;

import wv.e_2;

import wv.i_2;

@e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyError$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnyErrorPredicate extends i_2 implements q_2 {
    public boolean flag;
    public Set items;

    public AnyErrorPredicate(uv.d_2<? super AnyErrorPredicate> continuation) {
        super(3, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object bool, Object set, Object continuation) {
        AnyErrorPredicate anyErrorPredicate = new AnyErrorPredicate((uv.d_2) continuation);
        // A first argument that is not a Boolean fails here with ClassCastException, and a null
        // one with NullPointerException.
        anyErrorPredicate.flag = (Boolean) bool;
        anyErrorPredicate.items = (Set) set;
        return anyErrorPredicate.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        d0_2.t(object);
        // Short-circuits on flag, so z_2.A runs only when flag is false.
        return this.flag || z_2.A((Iterable) this.items);
    }
}
