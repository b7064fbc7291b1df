/*
 * Combines three values into one Boolean. invoke copies a loading flag, a visibility flag and a
 * ResultsState into a fresh instance built around the continuation passed fourth, then runs
 * invokeSuspend on it. The result is true only when the state is RESULTS and both flags are set.
 */
package com.gardenor.food.search.results;

import lazylayout.d0_2;

import cw.r;

import pv.y_2;

import app.coroutine.d_2;

import wv.e_2;
import wv.i_2;

@e_2(c = "com.gardenor.food.search.results.SearchResultsListViewModel$showGlobalLoading$1", f = "SearchResultsListViewModel.kt", l = {}, m = "invokeSuspend")
public final class GlobalLoadingCombiner extends i_2 implements r {
    public boolean loading;
    public boolean visible;
    public SearchResultsListViewModel.ResultsState state;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        GlobalLoadingCombiner globalLoadingCombiner = new GlobalLoadingCombiner((d_2) obj4);
        globalLoadingCombiner.loading = ((Boolean) obj).booleanValue();
        globalLoadingCombiner.visible = ((Boolean) obj2).booleanValue();
        globalLoadingCombiner.state = (SearchResultsListViewModel.ResultsState) obj3;
        return globalLoadingCombiner.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d0_2.t(obj);
        boolean vLoading = this.loading;
        boolean vVisible = this.visible;
        SearchResultsListViewModel.ResultsState state = this.state;
        // For example, loading true, visible true and any state but RESULTS gives false; RESULTS
        // with either flag false also gives false.
        return state == SearchResultsListViewModel.ResultsState.RESULTS
                && vLoading
                && vVisible;
    }

    public GlobalLoadingCombiner(d_2<? super GlobalLoadingCombiner> continuation) {
        super(4, (d_2) continuation);
    }
}
