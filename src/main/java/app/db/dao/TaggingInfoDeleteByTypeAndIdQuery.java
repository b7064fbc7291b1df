/*
 * Shared Room statement that deletes DBTaggingInfo rows by type and id; callers bind the type at 1
 * and the id at 2.
 */
package app.db.dao;

public final class TaggingInfoDeleteByTypeAndIdQuery extends androidx.room.SharedSQLiteStatement {
    public TaggingInfoDeleteByTypeAndIdQuery(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM DBTaggingInfo WHERE type = ? AND id = ?";
    }
}
