/*
 * Holds the locals of RecipeViewModel.processData while it is suspended: the fields keep the
 * lists, the two loaded flags, the sparse array, the state and an error between resumptions. On
 * resume, invokeSuspend stores the incoming result, sets the sign bit of label and calls
 * processData again with this object as its last argument.
 */
package com.gardenor.food.recipe.full;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import wv.c_2;
import wv.e_2;

@e_2(c = "com.gardenor.food.recipe.full.RecipeViewModel", f = "RecipeViewModel.kt", l = 461, m = "processData")
public final class ProcessDataContinuation extends c_2 {
    public RecipeViewModel viewModel;
    public List itemList;
    public ArrayList itemsA;
    public ArrayList itemsB;
    public boolean ratesLoaded;
    public boolean repliesLoaded;
    public Object resultData;
    public SparseArray sparseItems;
    public RecipeViewModel.ViewState state;
    public Throwable throwable;
    public final RecipeViewModel this$0;
    /**
     * Starts at 0; after invokeSuspend ORs in Integer.MIN_VALUE it is negative.
     */
    public int label = 0;

    public ProcessDataContinuation(RecipeViewModel recipeViewModel, uv.d_2<? super ProcessDataContinuation> continuation) {
        super((uv.d_2) continuation);
        this.this$0 = recipeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultData = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this object carries data back into processData; each other argument is null or
        // false.
        return RecipeViewModel.processData(this.this$0, null, null, null, null, null, false, false, null, this);
    }
}
