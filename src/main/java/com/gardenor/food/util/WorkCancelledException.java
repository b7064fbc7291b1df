/*
 * Checked exception for cancelled work, always carrying the same fixed message.
 */
package com.gardenor.food.util;

public final class WorkCancelledException extends Exception {
    public WorkCancelledException() {
        super("Work was cancelled");
    }
}
