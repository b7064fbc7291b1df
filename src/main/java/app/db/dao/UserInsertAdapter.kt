/*
 * Writes one User row with the avatar flattened into columns 6–11, the layout loadUsers reads back
 * by fixed index. Every index is bound on each call, with NULL where a value is absent, so nothing
 * from an earlier user stays bound.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.gardenor.food.model.User

class UserInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<User>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `User` (`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    
    override fun bind(statement: SupportSQLiteStatement, value: User) {
        statement.bindLong(1, value.id)
        
        value.firstName?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        value.lastName?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        value.nickname?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        // Stored as 1 or 0. loadUsers treats any non-zero value as true.
        statement.bindLong(5, if (value.isBrand) 1L else 0L)
        
        // A missing avatar and an avatar whose fields are all null both store six NULLs, and
        // loadUsers reads either back as no avatar.
        value.avatar?.let {
            it.id?.let { id -> statement.bindLong(6, id) } ?: statement.bindNull(6)
            it.url?.let { url -> statement.bindString(7, url) } ?: statement.bindNull(7)
            // Writes the legend's `original` text.
            it.legend?.original?.let { legend -> statement.bindString(8, legend) } ?: statement.bindNull(8)
            it.credit?.original?.let { credit -> statement.bindString(9, credit) } ?: statement.bindNull(9)
            it.width?.let { width -> statement.bindLong(10, width.toLong()) } ?: statement.bindNull(10)
            it.height?.let { height -> statement.bindLong(11, height.toLong()) } ?: statement.bindNull(11)
        } ?: run {
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
        }
    }
}
