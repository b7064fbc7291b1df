package app.db.dao;

import app.db.TagArticleCrossRef;

public final class TagArticleCrossRefInsertAdapter extends c5.l_2 {
    public TagArticleCrossRefInsertAdapter(c5.d0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // A pair that conflicts on a unique key replaces the existing row. Indices 1 and 2 follow
        // the column list.
        return "INSERT OR REPLACE INTO `TagArticleCrossRef` (`tagId`,`articleId`) VALUES (?,?)";
    }

    @Override
    public final void d(g5.f_2 statement, Object o) {
        final TagArticleCrossRef entity = (TagArticleCrossRef) o;
        statement.n(1, entity.tagId);
        statement.n(2, entity.articleId);
    }
}
