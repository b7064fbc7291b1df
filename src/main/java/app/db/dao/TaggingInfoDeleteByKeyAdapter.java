package app.db.dao;

import app.db.DBTaggingInfo;

public final class TaggingInfoDeleteByKeyAdapter extends c5.k_2 {
    public TaggingInfoDeleteByKeyAdapter(c5.d0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void d(g5.f_2 statement, Object obj) {
        String key = ((DBTaggingInfo) obj).key;
        // A null key binds NULL, and `key` = NULL matches no row in SQL.
        if (key == null) {
            statement.p(1);
        } else {
            statement.j(1, key);
        }
    }

    @Override
    public final String b() {
        return "DELETE FROM `DBTaggingInfo` WHERE `key` = ?";
    }
}
