package app.db.dao;

import app.db.TagRecipeCrossRef;

public final class TagRecipeCrossRefInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public TagRecipeCrossRefInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // A pair that conflicts on a unique key replaces the existing row. Indices 1 and 2 follow
        // the column list.
        return "INSERT OR REPLACE INTO `TagRecipeCrossRef` (`tagId`,`recipeId`) VALUES (?,?)";
    }

    @Override
    public final void d(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
        final TagRecipeCrossRef entity = (TagRecipeCrossRef) o;
        statement.n(1, entity.tagId);
        statement.n(2, entity.recipeId);
    }
}
