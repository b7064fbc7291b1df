/*
 * Reduces a RecipeViewModel.ViewState and a reloading flag to one boolean: true only when the
 * state has content and no reload is running. Each invoke makes a new instance, fills state and
 * reloading from its arguments and evaluates at once.
 */
package com.gardenor.food.recipe.full;

import lazylayout.d0_2;

import cw.q_2;

import pv.y_2;

import wv.e_2;

import wv.i_2;

@e_2(c = "com.gardenor.food.recipe.full.RecipeViewModel$recipeLoadFinished$1", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecipeLoadFinishedPredicate extends i_2 implements q_2 {
    public RecipeViewModel.ViewState state;
    public boolean reloading;

    public RecipeLoadFinishedPredicate(uv.d_2<? super RecipeLoadFinishedPredicate> continuation) {
        super(3, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object viewState, Object bool, Object continuation) {
        RecipeLoadFinishedPredicate recipeLoadFinishedPredicate = new RecipeLoadFinishedPredicate((uv.d_2) continuation);
        recipeLoadFinishedPredicate.state = (RecipeViewModel.ViewState) viewState;
        recipeLoadFinishedPredicate.reloading = (Boolean) bool;
        return recipeLoadFinishedPredicate.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        d0_2.t(object);
        // Example: hasContent true with reloading false gives true; hasContent false or reloading
        // true gives false. A null state throws NullPointerException here.
        return this.state.hasContent && !this.reloading;
    }
}
