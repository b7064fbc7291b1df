/*
 * Pairs a failure with the listener the error row uses to retry.
 */
package com.gardenor.core.list.common

class ErrorViewState(val exception: Throwable, val actionListener: RetryListener)
