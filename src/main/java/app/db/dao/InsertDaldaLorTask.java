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
        db.c();
        try {
            // One entity via e(). If it throws, db.r() is skipped while db.m() still runs.
            dao.detailedDaldaLorInsertAdapter.e(this.channel);
            db.r();
            return kotlin.Unit.a;
        } finally {
            db.m();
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
