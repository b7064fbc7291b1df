package app.db.dao;

import j$.time.Instant;

import app.database.migrations.AnalyticsBundleConverter;
import app.db.DBTaggingInfo;

public final class TaggingInfoInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public TaggingInfoInsertAdapter(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Binds six fields in the column order of the INSERT in b(). Every null becomes SQL NULL.
     */
    @Override
    public final void d(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        DBTaggingInfo info = (DBTaggingInfo) obj;
        String type = info.type;
        if (type == null) {
            statement.p(1);
        } else {
            statement.j(1, type);
        }
        String id = info.id;
        if (id == null) {
            statement.p(2);
        } else {
            statement.j(2, id);
        }
        String key = info.key;
        if (key == null) {
            statement.p(3);
        } else {
            statement.j(3, key);
        }
        String event = info.event;
        if (event == null) {
            statement.p(4);
        } else {
            statement.j(4, event);
        }
        // params is stored as the byte array from AnalyticsBundleConverter. A null result stores
        // NULL.
        byte[] params = (byte[]) AnalyticsBundleConverter.INSTANCE.convert(info.params);
        if (params == null) {
            statement.p(5);
        } else {
            statement.o(5, params);
        }
        Instant timestamp = info.timestamp;
        Long millis;
        if (timestamp != null) {
            // Stored as epoch milliseconds, so one second after the epoch becomes 1000.
            millis = timestamp.toEpochMilli();
        } else {
            millis = null;
        }
        if (millis == null) {
            statement.p(6);
        } else {
            statement.n(6, millis);
        }
    }

    @Override
    public final String b() {
        // OR REPLACE overwrites an existing row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `DBTaggingInfo` (`type`,`id`,`key`,`event`,`params`,`timestamp`) VALUES (?,?,?,?,?,?)";
    }
}
