package app.db.shared

import sqlite.StatementHandle
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement(val database: Database) {

    abstract val sql: String

    val stmt = lazy { database.compileStatement(sql) }
    val inUse = AtomicBoolean(false)

    // Hands out the cached statement unless it is already taken; then compiles a fresh one.
    fun acquire(): StatementHandle {
        database.checkAccess()
        // compareAndSet lets only one caller hold the cached statement at a time.
        return if (inUse.compareAndSet(false, true)) {
            stmt.value
        } else {
            database.compileStatement(sql)
        }
    }

    fun release(statement: StatementHandle) {
        // Identity check: statements compiled on contention never clear the flag.
        if (statement === stmt.value) {
            inUse.set(false)
        }
    }
}
