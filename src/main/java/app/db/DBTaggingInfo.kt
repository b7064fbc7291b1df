package app.db

import android.os.Bundle
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(
  tableName = "tagging_infos",
  indices = [
    Index(value = ["timestamp"])
  ]
)
/**
 * The primary key is type alone, so at most one row exists per type.
 */
data class DBTaggingInfo(
  @PrimaryKey val type: String,
  val id: String,
  val key: String,
  val event: String,
  val params: Bundle?,
  val timestamp: Instant
)
