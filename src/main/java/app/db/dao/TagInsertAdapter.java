/*
 * Writes Tag rows with INSERT OR REPLACE, flattening each tag's optional cover Photo into six
 * cover columns after id, slug, title and url. bind fills the ten placeholders in column order and
 * binds SQL NULL for each absent value; when the whole cover is missing, all six cover columns are
 * nulled.
 */
package app.db.dao;

import com.gardenor.food.model.Photo;
import com.gardenor.food.model.PossibleHtmlString;
import com.gardenor.food.model.Tag;

public final class TagInsertAdapter extends androidx.room.EntityInsertionAdapter<Tag> {
    public TagInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Tag` (`id`,`slug`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Tag entity) {
        statement.bindLong(1, entity.getId());
        // slug, title and url each bind SQL NULL when null, so bindString is only given non-null
        // text.
        final String slug = entity.getSlug();
        if (slug == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, slug);
        }
        final String title = entity.getTitle();
        if (title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, title);
        }
        final String url = entity.getUrl();
        if (url == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, url);
        }
        final Photo cover = entity.getCover();
        if (cover != null) {
            final Long id = cover.getId();
            if (id == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, id);
            }
            final String url_1 = cover.getUrl();
            if (url_1 == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, url_1);
            }
            final PossibleHtmlString legend = cover.getLegend();
            // Only the PossibleHtmlString's original text is stored; a missing legend object and a
            // legend with no original text both become SQL NULL. The credit column below follows
            // the same rule.
            final String original = legend != null ? legend.getOriginal() : null;
            if (original == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, original);
            }
            final PossibleHtmlString credit = cover.getCredit();
            final String original_1 = credit != null ? credit.getOriginal() : null;
            if (original_1 == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, original_1);
            }
            final Integer width = cover.getWidth();
            if (width == null) {
                statement.bindNull(9);
            } else {
                // Width and height are boxed Integers, unboxed and widened for bindLong; for
                // example a width of 640 is stored as the integer 640.
                statement.bindLong(9, width.intValue());
            }
            final Integer height = cover.getHeight();
            if (height == null) {
                statement.bindNull(10);
            } else {
                statement.bindLong(10, height.intValue());
            }
            // Returning here limits the fallback below, which nulls columns 5 to 10, to the case
            // where cover is null.
            return;
        }
        // No cover: all cover columns are null
        statement.bindNull(5);
        statement.bindNull(6);
        statement.bindNull(7);
        statement.bindNull(8);
        statement.bindNull(9);
        statement.bindNull(10);
    }
}
