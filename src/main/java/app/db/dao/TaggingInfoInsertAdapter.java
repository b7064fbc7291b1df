/*
 * Room insertion adapter that writes one DBTaggingInfo into six columns and replaces the existing
 * row when the insert conflicts. bind fills placeholders 1 to 6 in the column order of createQuery
 * and writes NULL for each absent value.
 */
package app.db.dao;

import java.time.Instant;

import app.database.migrations.AnalyticsBundleConverter;
import app.db.DBTaggingInfo;

public final class TaggingInfoInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public TaggingInfoInsertAdapter(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    protected final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        DBTaggingInfo info = (DBTaggingInfo) obj;
        String type = info.getType();
        if (type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, type);
        }
        String id = info.getId();
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        String key = info.getKey();
        if (key == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, key);
        }
        String event = info.getEvent();
        if (event == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, event);
        }
        // params is stored as a blob made by AnalyticsBundleConverter, and a null result from the
        // converter is stored as NULL.
        byte[] params = AnalyticsBundleConverter.INSTANCE.convert(info.getParams());
        if (params == null) {
            statement.bindNull(5);
        } else {
            statement.bindBlob(5, params);
        }
        Instant timestamp = info.getTimestamp();
        Long millis;
        // The timestamp is stored as epoch milliseconds, so an Instant one and a half seconds
        // after the epoch binds 1500.
        if (timestamp != null) {
            millis = timestamp.toEpochMilli();
        } else {
            millis = null;
        }
        if (millis == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, millis);
        }
    }

    @Override
    protected final String createQuery() {
        // Any change to this column list needs the bind indexes above changed to match.
        return "INSERT OR REPLACE INTO `DBTaggingInfo` (`type`,`id`,`key`,`event`,`params`,`timestamp`) VALUES (?,?,?,?,?,?)";
    }
}
