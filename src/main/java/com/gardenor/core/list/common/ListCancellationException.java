/*
 * A CancellationException subtype with no members, told apart from others only by its type.
 */
package com.gardenor.core.list.common;

import java.util.concurrent.CancellationException;

public final class ListCancellationException extends CancellationException {
}
