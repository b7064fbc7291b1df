/*
 * Writes TagArticleCrossRef links: each entity's tagId and articleId fill the two placeholders of
 * an INSERT OR REPLACE, so a row that clashes on a unique key is replaced instead of failing.
 */
package app.db.dao;

import app.db.TagArticleCrossRef;

public final class TagArticleCrossRefInsertAdapter extends androidx.room.EntityInsertionAdapter<TagArticleCrossRef> {
    public TagArticleCrossRefInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `TagArticleCrossRef` (`tagId`,`articleId`) VALUES (?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TagArticleCrossRef entity) {
        statement.bindLong(1, entity.getTagId());
        statement.bindLong(2, entity.getArticleId());
    }
}
