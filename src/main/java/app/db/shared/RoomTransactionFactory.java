package app.db.shared;

/**
 * Implements g5.f_2 and declares no members of its own.
 */
public final class RoomTransactionFactory implements g5.f_2 {
}
