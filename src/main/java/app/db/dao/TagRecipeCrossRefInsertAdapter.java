/*
 * Writes TagRecipeCrossRef links: each entity's tagId and recipeId fill the two placeholders of an
 * INSERT OR REPLACE, so a row that clashes on a unique key is replaced.
 */
package app.db.dao;

import app.db.TagRecipeCrossRef;

public final class TagRecipeCrossRefInsertAdapter extends androidx.room.EntityInsertionAdapter<TagRecipeCrossRef> {
    public TagRecipeCrossRefInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `TagRecipeCrossRef` (`tagId`,`recipeId`) VALUES (?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TagRecipeCrossRef entity) {
        statement.bindLong(1, entity.getTagId());
        statement.bindLong(2, entity.getRecipeId());
    }
}
