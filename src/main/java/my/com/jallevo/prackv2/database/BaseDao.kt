/*
 * Generic Room DAO base that builds raw SQL against a table name supplied by each subclass. Room
 * implements the annotated methods. The concrete helpers compose SELECT or DELETE text, append
 * caller clauses unchanged, and send the text through the two protected @RawQuery methods.
 */
package my.com.jallevo.prackv2.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * tableName is spliced into every SQL string, so it must match the entity's table name exactly.
 */
abstract class BaseDao<T>(private val tableName: String) {
    @RawQuery
    protected abstract fun deleteAll(query: SupportSQLiteQuery): Int
    @RawQuery
    protected abstract fun getAll(query: SupportSQLiteQuery): List<T>

    @Insert
    abstract fun add(entity: T): Long
    @Insert
    abstract fun add(entities: List<T>): LongArray

    @Update
    abstract fun edit(entity: T)

    @Delete
    abstract fun delete(entity: T)

    fun deleteAll() {
        val query = SimpleSQLiteQuery("DELETE FROM $tableName")
        deleteAll(query)
    }

    /**
     * queryString follows the table name unchanged, so it must carry its own keyword. For example,
     * "WHERE id = 3" gives DELETE FROM qip_photo WHERE id = 3. The method returns the number of
     * rows removed.
     */
    fun deleteWithQuery(queryString: String): Int {
        val query = SimpleSQLiteQuery("DELETE FROM $tableName $queryString")
        return deleteAll(query)
    }

    /**
     * An empty whereClause reads the whole table. In both cases only the first row is returned, or
     * null when no row matches.
     */
    fun get(whereClause: String = ""): T? {
        val query = SimpleSQLiteQuery("SELECT * FROM $tableName${if (whereClause.isNotEmpty()) " WHERE $whereClause" else ""}")
        return getAll(query).firstOrNull()
    }

    fun getAll(): ArrayList<T> {
        val query = SimpleSQLiteQuery("SELECT * FROM $tableName")
        return getAll(query) as ArrayList<T>
    }

    fun getWithQuery(queryString: String): ArrayList<T> {
        val query = SimpleSQLiteQuery("SELECT * FROM $tableName $queryString")
        return getAll(query) as ArrayList<T>
    }

}
