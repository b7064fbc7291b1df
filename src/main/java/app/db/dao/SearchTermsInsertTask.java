/*
 * Inserts one SearchTermsCategory through the dao's categoryInsertionAdapter statement inside a
 * transaction and returns the new row id, boxed as a Long.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import com.gardenor.food.model.SearchTermsCategory;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SearchTermsInsertTask implements Callable {
    public final SearchDao_Impl dao;
    public final SearchTermsCategory category;

    public SearchTermsInsertTask(SearchDao_Impl dao, SearchTermsCategory category) {
        this.dao = dao;
        this.category = category;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SearchDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            SearchDao_Impl.CategoryInsertionAdapter adapter = dao.categoryInsertionAdapter;
            SearchTermsCategory category = this.category;
            // The adapter lends out its statement, so the inner finally returns it through release
            // even when bind or executeInsert throws.
            SupportSQLiteStatement statement = adapter.acquire();
            long id;
            try {
                adapter.bind(statement, category);
                // executeInsert returns the new row id, or -1 when the insert does not succeed.
                id = statement.executeInsert();
            } finally {
                adapter.release(statement);
            }
            // Success is marked only after the statement is released. Any earlier exception rolls
            // the insert back.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }
}
