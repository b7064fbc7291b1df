/*
 * Combines a list and a RecipeViewModel.ViewState into one boolean that is true unless the state
 * is a LoadedState and the list is non-empty. Each invoke creates a new instance, copies both
 * arguments into fields and evaluates immediately.
 */
package com.gardenor.food.recipe.full;

import lazylayout.d0_2;

import cw.q_2;

import java.util.List;

import pv.y_2;

import wv.e_2;

import wv.i_2;

@e_2(c = "com.gardenor.food.recipe.full.RecipeViewModel$empty$1", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmptyRecipeStatePredicate extends i_2 implements q_2 {
    public List items;
    public RecipeViewModel.ViewState state;

    public EmptyRecipeStatePredicate(uv.d_2<? super EmptyRecipeStatePredicate> continuation) {
        super(3, (uv.d_2) continuation);
    }

    @Override
    public final Object invoke(Object list, Object viewState, Object continuation) {
        EmptyRecipeStatePredicate emptyRecipeStatePredicate = new EmptyRecipeStatePredicate((uv.d_2) continuation);
        emptyRecipeStatePredicate.items = (List) list;
        emptyRecipeStatePredicate.state = (RecipeViewModel.ViewState) viewState;
        return emptyRecipeStatePredicate.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        d0_2.t(object);
        // Example: LoadedState with three items gives false; LoadedState with an empty list gives
        // true; any other state, including null, gives true without touching items, so the list
        // may be null then.
        return !(this.state instanceof RecipeViewModel.ViewState.LoadedState) || this.items.isEmpty();
    }
}
