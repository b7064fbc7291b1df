package app.db.dao;

import app.db.DBTaggingInfo;

public final class TaggingInfoDeleteByKeyAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public TaggingInfoDeleteByKeyAdapter(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void d(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        String key = ((DBTaggingInfo) obj).key;
        // A null key binds NULL, and `key` = NULL matches no row in SQL.
        if (key == null) {
            statement.p(1);
        } else {
            statement.j(1, key);
        }
    }

    @Override
    public final String b() {
        return "DELETE FROM `DBTaggingInfo` WHERE `key` = ?";
    }
}
