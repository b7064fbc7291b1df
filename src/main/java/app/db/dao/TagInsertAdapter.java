package app.db.dao;

import com.gardenor.food.model.Photo;
import com.gardenor.food.model.PossibleHtmlString;
import com.gardenor.food.model.Tag;

public final class TagInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public TagInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Ten placeholders. Columns 5 to 10 flatten the cover Photo and must stay aligned with the
        // bind indices in d().
        return "INSERT OR REPLACE INTO `Tag` (`id`,`slug`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
        final Tag entity = (Tag) o;
        // The id is bound directly. Every other column gets SQL NULL when its value is null.
        statement.n(1, entity.id);
        final String slug = entity.slug;
        if (slug == null) {
            statement.p(2);
        } else {
            statement.j(2, slug);
        }
        final String title = entity.title;
        if (title == null) {
            statement.p(3);
        } else {
            statement.j(3, title);
        }
        final String url = entity.url;
        if (url == null) {
            statement.p(4);
        } else {
            statement.j(4, url);
        }
        // With a cover, each of its fields is still checked for null one by one.
        final Photo cover = entity.cover;
        if (cover != null) {
            final Long id = cover.id;
            if (id == null) {
                statement.p(5);
            } else {
                statement.n(5, id);
            }
            final String url_1 = cover.url;
            if (url_1 == null) {
                statement.p(6);
            } else {
                statement.j(6, url_1);
            }
            final PossibleHtmlString legend = cover.legend;
            // A null legend and a legend whose original is null both store NULL in column 7.
            final String original = legend != null ? legend.original : null;
            if (original == null) {
                statement.p(7);
            } else {
                statement.j(7, original);
            }
            final PossibleHtmlString credit = cover.credit;
            final String original_1 = credit != null ? credit.original : null;
            if (original_1 == null) {
                statement.p(8);
            } else {
                statement.j(8, original_1);
            }
            final Integer width = cover.width;
            if (width == null) {
                statement.p(9);
            } else {
                // Width and height are unboxed only after the null check, so a null never throws
                // here.
                statement.n(9, width.intValue());
            }
            final Integer height = cover.height;
            if (height == null) {
                statement.p(10);
            } else {
                statement.n(10, height.intValue());
            }
            // Returning here keeps the all-null block below for the no-cover case only.
            return;
        }
        // No cover: all cover columns are null
        statement.p(5);
        statement.p(6);
        statement.p(7);
        statement.p(8);
        statement.p(9);
        statement.p(10);
    }
}
