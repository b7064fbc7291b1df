/*
 * Enumerates three result kinds; the constants carry no data or behaviour.
 */
package app.search;

public enum ResultKind {
    UNIQUE,
    MULTIPLE,
    FLAG,
}
