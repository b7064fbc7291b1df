package app.db.dao;

import com.gardenor.food.model.DetailedDaldaLor;

import java.util.concurrent.Callable;

/** Inserts one detailed brand channel within a single transaction. */
public final class InsertDaldaLorTask implements Callable {
    public final DaldaLorDao dao;
    public final DetailedDaldaLor channel;

    @Override
    public final Object call() {
        DaldaLorDao dao = this.dao;
        androidx.room.RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // One entity via e(). If it throws, db.setTransactionSuccessful() is skipped while db.endTransaction() still runs.
            dao.detailedDaldaLorInsertAdapter.insert(this.channel);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The channel is kept by reference and bound only when call() runs.
     */
    public InsertDaldaLorTask(DaldaLorDao dao, DetailedDaldaLor channel) {
        this.dao = dao;
        this.channel = channel;
    }
}
