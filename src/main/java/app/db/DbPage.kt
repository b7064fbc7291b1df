package app.db

/**
 * A stored page: its row holds only the id; its parts point at it and go with it on delete.
 */
data class DbPage(val id: Long)
