/*
 * Room deletion adapter that removes a DBTaggingInfo row by its key column, binding the entity's
 * key into the single placeholder.
 */
package app.db.dao;

import app.db.DBTaggingInfo;

public final class TaggingInfoDeleteByKeyAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public TaggingInfoDeleteByKeyAdapter(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    protected final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        String key = ((DBTaggingInfo) obj).getKey();
        // A null key binds NULL, and key = NULL matches no row, so nothing is deleted.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM `DBTaggingInfo` WHERE `key` = ?";
    }
}
