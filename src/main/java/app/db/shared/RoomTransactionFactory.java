package app.db.shared;

/**
 * Implements androidx.sqlite.db.SupportSQLiteStatement and declares no members of its own.
 */
public final class RoomTransactionFactory implements androidx.sqlite.db.SupportSQLiteStatement {
}
