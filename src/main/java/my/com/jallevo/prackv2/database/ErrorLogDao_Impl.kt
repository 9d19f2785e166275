/*
 * Stores and reads ErrorLog rows through Room. The constructor builds three statement adapters
 * once, for insert, delete by id and full-row update by id, and add, delete and edit hand each
 * entity to one of them on a connection from __db. The two protected raw-query methods run SQL
 * built by the caller: deleteAll as a write that reports how many rows changed, getAll on a
 * read-only connection. getAll turns each result row into an entity through the converter at the
 * end, which matches columns by name.
 */
package my.com.jallevo.prackv2.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import kotlin.reflect.KClass
import my.com.jallevo.prackv2.profiles.ErrorLog

@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
)
/**
 * Implements ErrorLogDao over the error_log table. Each write runs in its own transaction.
 */
public class ErrorLogDao_Impl(
    __db: RoomDatabase,
) : ErrorLogDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfErrorLog: EntityInsertAdapter<ErrorLog>

  private val __deleteAdapterOfErrorLog: EntityDeleteOrUpdateAdapter<ErrorLog>

  private val __updateAdapterOfErrorLog: EntityDeleteOrUpdateAdapter<ErrorLog>

  init {
    this.__db = __db
    // Both add overloads share this adapter, so its SQL and its binding order serve single and
    // batch inserts alike.
    this.__insertAdapterOfErrorLog = object : EntityInsertAdapter<ErrorLog>() {
      // A zero id becomes NULL through nullif, so SQLite assigns a fresh id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `error_log` (`id`,`code`,`label`,`message`,`stack_trace`,`time`,`submitted`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ErrorLog) {
        // Binding positions follow the column list in createQuery; changing one without the other
        // writes fields into the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.label)
        statement.bindText(4, entity.message)
        statement.bindText(5, entity.stackTrace)
        statement.bindText(6, entity.time)
        statement.bindText(7, entity.submitted)
      }
    }
    this.__deleteAdapterOfErrorLog = object : EntityDeleteOrUpdateAdapter<ErrorLog>() {
      // Only the id is matched, so the other fields of the passed entity play no part, and an id
      // with no row deletes nothing without any error.
      protected override fun createQuery(): String = "DELETE FROM `error_log` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ErrorLog) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfErrorLog = object : EntityDeleteOrUpdateAdapter<ErrorLog>() {
      // The id is both set and matched, so it never changes; a row is found only by the entity's
      // current id, and OR ABORT makes a constraint conflict throw and undo just this statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `error_log` SET `id` = ?,`code` = ?,`label` = ?,`message` = ?,`stack_trace` = ?,`time` = ?,`submitted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ErrorLog) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.label)
        statement.bindText(4, entity.message)
        statement.bindText(5, entity.stackTrace)
        statement.bindText(6, entity.time)
        statement.bindText(7, entity.submitted)
        // Parameter 8 feeds the WHERE clause; with id 5 every column of row 5 is rewritten and id
        // stays 5.
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }

  /**
   * Returns the row id SQLite reports for the new row, which for an entity with id 0 is the id it
   * just assigned.
   */
  public override fun add(entity: ErrorLog): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfErrorLog.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * All inserts share one transaction and the ids come back in list order; if one aborts, the
   * exception rolls back the earlier ones and no array is returned.
   */
  public override fun add(entities: List<ErrorLog>): LongArray = performBlocking(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfErrorLog.insertAndReturnIdsArray(_connection, entities)
    _result
  }

  /**
   * The changed-row count from handle is dropped, so callers cannot tell whether any row was
   * removed.
   */
  public override fun delete(entity: ErrorLog) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfErrorLog.handle(_connection, entity)
    }
  }

  /**
   * As with delete, an entity whose id matches no row leaves the table unchanged and the caller is
   * not told.
   */
  public override fun edit(entity: ErrorLog) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfErrorLog.handle(_connection, entity)
    }
  }

  /**
   * The raw query is a DELETE, so it runs as a write and reports the rows it removed.
   */
  protected override fun deleteAll(query: SupportSQLiteQuery): Int {
    // The caller's query is copied together with its bound arguments, so the statement can be
    // prepared from the copy on the connection performBlocking supplies.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments are bound before the single step; a DELETE returns no rows, so one step runs
        // it to completion.
        _rawQuery.getBindingFunction().invoke(_stmt)
        _stmt.step()
        // Counts the rows changed by the last statement on this connection: a DELETE that removes
        // 3 rows returns 3, one that matches nothing returns 0.
        getTotalChangedRows(_connection)
      } finally {
        // Closing in finally releases the statement even when binding or stepping throws.
        _stmt.close()
      }
    }
  }

  protected override fun getAll(query: SupportSQLiteQuery): List<ErrorLog> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Runs on a read-only connection without a transaction, so this path never writes.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // mutableListOf gives an ArrayList, which BaseDao casts the result to.
        val _result: MutableList<ErrorLog> = mutableListOf()
        // step returns false after the last row, so a query with no matches yields an empty list,
        // not null.
        while (_stmt.step()) {
          val _item: ErrorLog
          _item = __entityStatementConverter_myComJallevoPrackv2ProfilesErrorLog(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns missing from a raw query's result keep the entity's default values.
   */
  private fun __entityStatementConverter_myComJallevoPrackv2ProfilesErrorLog(statement: SQLiteStatement): ErrorLog {
    val _entity: ErrorLog
    // The converter runs once per row and looks up each column by name every time, so a query may
    // select columns in any order as long as the names match.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfCode: Int = getColumnIndex(statement, "code")
    val _columnIndexOfLabel: Int = getColumnIndex(statement, "label")
    val _columnIndexOfMessage: Int = getColumnIndex(statement, "message")
    val _columnIndexOfStackTrace: Int = getColumnIndex(statement, "stack_trace")
    val _columnIndexOfTime: Int = getColumnIndex(statement, "time")
    val _columnIndexOfSubmitted: Int = getColumnIndex(statement, "submitted")
    _entity = ErrorLog()
    if (_columnIndexOfId != -1) {
      // The id is read as a long and narrowed to Int, so it reads back unchanged only while it
      // stays within Int range.
      _entity.id = statement.getLong(_columnIndexOfId).toInt()
    }
    if (_columnIndexOfCode != -1) {
      _entity.code = statement.getText(_columnIndexOfCode)
    }
    if (_columnIndexOfLabel != -1) {
      _entity.label = statement.getText(_columnIndexOfLabel)
    }
    if (_columnIndexOfMessage != -1) {
      _entity.message = statement.getText(_columnIndexOfMessage)
    }
    if (_columnIndexOfStackTrace != -1) {
      _entity.stackTrace = statement.getText(_columnIndexOfStackTrace)
    }
    if (_columnIndexOfTime != -1) {
      _entity.time = statement.getText(_columnIndexOfTime)
    }
    if (_columnIndexOfSubmitted != -1) {
      _entity.submitted = statement.getText(_columnIndexOfSubmitted)
    }
    return _entity
  }

  public companion object {
    /**
     * Empty because every field maps directly to a text or integer column, so no type converters
     * are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
