/*
 * Applies the dao's categoryDeletionAdapter.handle to one SearchTermsCategory inside a transaction
 * and returns Unit. The affected-row count from handle is not used.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import com.gardenor.food.model.SearchTermsCategory;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class SearchTermsDeleteTask implements Callable {
    public final SearchDao_Impl dao;
    public final SearchTermsCategory category;

    public SearchTermsDeleteTask(SearchDao_Impl dao, SearchTermsCategory category) {
        this.dao = dao;
        this.category = category;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SearchDao_Impl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.categoryDeletionAdapter.handle(category);
            // Without this mark, endTransaction rolls back. A throwing handle therefore leaves the
            // table untouched.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
