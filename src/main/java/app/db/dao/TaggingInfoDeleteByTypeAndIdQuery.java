package app.db.dao;

/**
 * The caller binds type to slot 1 and id to slot 2.
 */
public final class TaggingInfoDeleteByTypeAndIdQuery extends c5.o0_2 {
    public TaggingInfoDeleteByTypeAndIdQuery(c5.d0_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM DBTaggingInfo WHERE type = ? AND id = ?";
    }
}
