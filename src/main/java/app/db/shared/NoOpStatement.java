/*
 * Implements g5.b_2 and declares no fields or methods.
 */
package app.db.shared;

public final class NoOpStatement implements g5.b_2 {
}
