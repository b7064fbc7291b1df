/*
 * Merges a boolean flag with a set into one boolean: true when the flag is set, otherwise the
 * result of z_2.A on the set. Each invoke builds a new instance, stores both inputs in its fields
 * and evaluates at once, so separate calls never share flag or items.
 */
package com.gardenor.food.home;

import lazylayout.d0_2;

import cw.q_2;

import java.util.Set;

import pv.y_2;

import app.collections4.z_2;

import wv.e_2;

import wv.i_2;

@e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyEmpty$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnyEmptyPredicate extends i_2 implements q_2 {
    public boolean flag;
    public Set items;

    public AnyEmptyPredicate(uv.d_2<? super AnyEmptyPredicate> continuation) {
        super(3, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object bool, Object set, Object continuation) {
        AnyEmptyPredicate anyEmptyPredicate = new AnyEmptyPredicate((uv.d_2) continuation);
        // Unboxing throws NullPointerException when the first argument is null.
        anyEmptyPredicate.flag = (Boolean) bool;
        anyEmptyPredicate.items = (Set) set;
        return anyEmptyPredicate.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        d0_2.t(object);
        // When flag is true the set is never read, so items may be null in that case.
        return this.flag || z_2.A((Iterable) this.items);
    }
}
