/*
 * Produces one boolean from a boolean flag and a set: the flag being true settles the answer, and
 * otherwise z_2.A on the set supplies it. Each invoke makes a new instance, fills flag and items
 * from its arguments and evaluates straight away, so fields hold per-call data only.
 */
package com.gardenor.food.home;

import lazylayout.d0_2;

import cw.q_2;

import java.util.Set;

import pv.y_2;

import app.collections4.z_2;

import wv.e_2;

import wv.i_2;

@e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyReloading$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnyReloadingPredicate extends i_2 implements q_2 {
    public boolean flag;
    public Set items;

    public AnyReloadingPredicate(uv.d_2<? super AnyReloadingPredicate> continuation) {
        super(3, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object bool, Object set, Object continuation) {
        AnyReloadingPredicate anyReloadingPredicate = new AnyReloadingPredicate((uv.d_2) continuation);
        // Unboxing a null first argument throws NullPointerException.
        anyReloadingPredicate.flag = (Boolean) bool;
        anyReloadingPredicate.items = (Set) set;
        return anyReloadingPredicate.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        d0_2.t(object);
        // The set is consulted only when flag is false.
        return this.flag || z_2.A((Iterable) this.items);
    }
}
