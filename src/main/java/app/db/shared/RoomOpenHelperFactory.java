/*
 * Implements g5.d_2 and declares no members of its own.
 */
package app.db.shared;

public final class RoomOpenHelperFactory implements g5.d_2 {
}
