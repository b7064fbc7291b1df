/*
 * One-method callback interface: onRetry takes no arguments and returns nothing.
 */
package com.gardenor.core.list.common;

public interface RetryListener {
    void onRetry();
}
