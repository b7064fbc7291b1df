/*
 * Turns a boolean flag and a set into one boolean, true as soon as the flag is set and otherwise
 * taken from z_2.A on the set. A new instance per invoke carries the two inputs as fields, so no
 * state outlives the single evaluation.
 */
package com.gardenor.food.home;

import lazylayout.d0_2;

import cw.q_2;

import java.util.Set;

import pv.y_2;

import app.collections4.z_2;

import wv.e_2;

import wv.i_2;

@e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyLoading$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnyLoadingPredicate extends i_2 implements q_2 {
    public boolean flag;
    public Set items;

    public AnyLoadingPredicate(uv.d_2<? super AnyLoadingPredicate> continuation) {
        super(3, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object bool, Object set, Object continuation) {
        // The incoming continuation goes to the new instance; this instance is left unchanged.
        AnyLoadingPredicate anyLoadingPredicate = new AnyLoadingPredicate((uv.d_2) continuation);
        anyLoadingPredicate.flag = (Boolean) bool;
        anyLoadingPredicate.items = (Set) set;
        return anyLoadingPredicate.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        d0_2.t(object);
        // Example: flag true gives true at once; flag false returns whatever z_2.A gives for
        // items.
        return this.flag || z_2.A((Iterable) this.items);
    }
}
