package com.gardenor.food.ads;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import helpers.TypedArrayHelper;

public final class AdsState {
    /**
     * Compose snapshot states, so readers recompose on writes. The state starts hidden, with no ad
     * unit and no error.
     */
    public final ParcelableSnapshotMutableState visible = TypedArrayHelper.mutableStateOf(Boolean.FALSE);
    public final ParcelableSnapshotMutableState adUnit = TypedArrayHelper.mutableStateOf(null);
    public final ParcelableSnapshotMutableState error = TypedArrayHelper.mutableStateOf(null);
}
