package app.db

import android.os.Bundle
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(
  indices = [
    Index(value = ["type", "id"])
  ]
)
/**
 * The primary key is the key (type and id joined), so at most one row exists per page.
 */
data class DBTaggingInfo(
  val type: String,
  val id: String,
  @PrimaryKey val key: String,
  val event: String,
  val params: Bundle?,
  val timestamp: Instant
)
