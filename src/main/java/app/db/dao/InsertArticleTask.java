package app.db.dao;

import com.gardenor.food.model.Article;

import java.util.concurrent.Callable;

/** Inserts one article within a single transaction. */
public final class InsertArticleTask implements Callable {
    public final ArticleDaoImpl dao;
    public final Article article;

    @Override
    public final Object call() {
        ArticleDaoImpl dao = this.dao;
        androidx.room.RoomDatabase db = dao.getDb();
        db.beginTransaction();
        try {
            // One entity, not a list. If this throws, db.setTransactionSuccessful() is skipped but db.endTransaction() still runs.
            dao.getFavoriteInsertAdapter().insert(this.article);
            db.setTransactionSuccessful();
            // The same fixed value is returned as by the list insert tasks.
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    public InsertArticleTask(ArticleDaoImpl dao, Article article) {
        this.dao = dao;
        this.article = article;
    }
}
