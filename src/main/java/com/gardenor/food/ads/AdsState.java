/*
 * Compose snapshot state for an ad slot. Visibility starts false, and position and size start
 * null. Under structural equality, writing a value equal to the current one counts as no change
 * and triggers no recomposition.
 */
package com.gardenor.food.ads;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

public final class AdsState {
    public final MutableState<Boolean> visible = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    /** The slot's position (PositionTracker). */
    public final MutableState<Offset> adUnit = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    /** The slot's size (OffsetUpdater). */
    public final MutableState<IntSize> error = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}
