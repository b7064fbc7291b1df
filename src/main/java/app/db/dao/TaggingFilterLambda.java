/*
 * Wraps a recipe dao and a RecipeRating as a one-argument Kotlin function that, given a
 * continuation, calls RecipeStore.upsertEntryGraph with both.
 */
package app.db.dao;

import app.article2.RecipeRating;

public final class TaggingFilterLambda implements kotlin.jvm.functions.Function1 {
    public final RecipeDaoImpl owner;

    public TaggingFilterLambda(RecipeDaoImpl recipeDaoImpl, RecipeRating recipeRating) {
        this.owner = recipeDaoImpl;
        this.filter = recipeRating;
    }

    public final RecipeRating filter;

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        RecipeDaoImpl recipeDaoImpl = this.owner;
        // getClass() serves only as a null check: a null owner throws NullPointerException here.
        recipeDaoImpl.getClass();
        return RecipeStore.upsertEntryGraph(recipeDaoImpl, this.filter, continuation);
    }
}
