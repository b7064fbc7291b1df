/*
 * Room-backed tag repository: the constructor builds one insertion adapter each for Tag,
 * TagContentOrder, TagRecipeCrossRef and TagArticleCrossRef on the shared database, and the write
 * methods hand a Callable task using one of them to CoroutinesRoom.execute as a suspending call.
 * syncTags instead runs the parent class's syncTags as one transaction block through
 * TagContentMapper and syncTagsImpl.
 */
package app.db.dao;

import app.article2.ContentType;
import app.db.TagContentOrder;
import com.gardenor.food.db.Database;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class TagDao extends TagSyncRepository {
    public final Database database;

    public final TagArticleCrossRefInsertAdapter tagArticleCrossRefInsertAdapter;

    public final androidx.room.EntityInsertionAdapter<TagContentOrder> tagContentOrderInsertAdapter;

    public final TagInsertAdapter tagInsertAdapter;

    public final TagRecipeCrossRefInsertAdapter tagRecipeCrossRefInsertAdapter;

    public TagDao(Database __db) {
        super(__db);
        // The same instance is given to every adapter and to each CoroutinesRoom.execute and
        // withTransaction call below.
        this.database = __db;
        this.tagInsertAdapter = new TagInsertAdapter(__db);
        // The only adapter defined inline; its bind turns the ContentType column into text.
        this.tagContentOrderInsertAdapter = new androidx.room.EntityInsertionAdapter<TagContentOrder>(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `TagContentOrder` (`tagId`,`itemId`,`order`,`type`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TagContentOrder entity) {
                statement.bindLong(1, entity.getTagId());
                statement.bindLong(2, entity.getItemId());
                statement.bindLong(3, entity.getOrder());
                final ContentType _tmp = entity.getType();
                // A null type is bound as SQL NULL instead of going through the mapping.
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    // The type column stores the enum by name
                    final String typeName;
                    // The mapping goes by ordinal, not name(): ordinal 0 binds "ARTICLE" and 1
                    // binds "RECIPE", so reordering ContentType's constants changes what is
                    // stored, and a third constant reaches the default and throws.
                    switch (_tmp.ordinal()) {
                        case 0:
                            typeName = "ARTICLE";
                            break;
                        case 1:
                            typeName = "RECIPE";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmp);
                    }
                    statement.bindString(4, typeName);
                }
            }
        };
        this.tagRecipeCrossRefInsertAdapter = new TagRecipeCrossRefInsertAdapter(__db);
        this.tagArticleCrossRefInsertAdapter = new TagArticleCrossRefInsertAdapter(__db);
    }

    @Override
    public Object insertArticleLinks(List tagArticleCrossRef,
            Continuation continuation) {
        // true makes Room run the task on its transaction executor; the task itself opens and ends
        // the transaction around the insert.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new InsertTagListTask3(this, tagArticleCrossRef), continuation);
    }



    @Override
    public Object insertTags(List tagContentOrder,
            Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new InsertTagContentTask(this, tagContentOrder),
                continuation);
    }



    @Override
    public Object insertRecipeLinks(List tagRecipeCrossRefs,
            Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new InsertTagListTask2(this, tagRecipeCrossRefs),
                continuation);
    }

    @Override
    public Object syncTags(List tagIds,
            Continuation continuation) {
        // Uses androidx.room.RoomDatabaseKt.withTransaction with TagContentMapper, unlike the other methods, which pass a
        // Callable to androidx.room.CoroutinesRoom.execute.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, new TagContentMapper(this, tagIds),
                continuation);
    }


    @Override
    public Object deleteTags(List tags,
            Continuation $completion) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new InsertTagListTask(this, tags),
                $completion);
    }

    /** The repository's own sync, which TagContentMapper runs inside the transaction. */
    public Object syncTagsImpl(List tags, Continuation continuation) {
        // Calls super.syncTags directly, since this.syncTags would start another withTransaction
        // and loop back here through TagContentMapper without end.
        return super.syncTags(tags, continuation);
    }
}
