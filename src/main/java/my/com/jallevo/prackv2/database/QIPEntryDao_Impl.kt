/*
 * Stores and reads QIPEntry rows through Room. The constructor builds an insert adapter, a
 * delete-by-id adapter and a full-row update adapter, and the public add, delete and edit methods
 * run them on connections from __db. The protected deleteAll and getAll methods take a
 * caller-built query: deleteAll runs it as a write and returns the changed-row count, getAll reads
 * rows on a read-only connection. Each row becomes an entity through the converter at the end,
 * which matches columns by name and turns the uploaded integer back into a Boolean.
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
import my.com.jallevo.prackv2.profiles.QIPEntry

@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
)
/**
 * Implements QIPEntryDao over the qip_entry table. uploaded is stored as 0 or 1, and photoList is
 * not a column.
 */
public class QIPEntryDao_Impl(
    __db: RoomDatabase,
) : QIPEntryDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfQIPEntry: EntityInsertAdapter<QIPEntry>

  private val __deleteAdapterOfQIPEntry: EntityDeleteOrUpdateAdapter<QIPEntry>

  private val __updateAdapterOfQIPEntry: EntityDeleteOrUpdateAdapter<QIPEntry>

  init {
    this.__db = __db
    // A single adapter serves both add overloads, so its column list and binding order must stay
    // in step for single and batch inserts.
    this.__insertAdapterOfQIPEntry = object : EntityInsertAdapter<QIPEntry>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `qip_entry` (`id`,`document_no`,`json_data`,`header_id`,`header_name`,`vendor`,`vendor_do_no`,`po_no`,`date_time`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QIPEntry) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.documentNo)
        statement.bindText(3, entity.jsonData)
        // headerId widens from Int to long for binding and is narrowed back to Int when read.
        statement.bindLong(4, entity.headerId.toLong())
        statement.bindText(5, entity.headerName)
        statement.bindText(6, entity.vendor)
        statement.bindText(7, entity.vendorDONumber)
        statement.bindText(8, entity.purchaseOrderNumber)
        statement.bindText(9, entity.dateTime)
        // The Boolean is stored as an integer: true binds 1, false binds 0.
        val _tmp: Int = if (entity.uploaded) 1 else 0
        statement.bindLong(10, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfQIPEntry = object : EntityDeleteOrUpdateAdapter<QIPEntry>() {
      // Matches on id alone, so the entity's other fields are ignored, and an id with no row
      // removes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `qip_entry` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QIPEntry) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfQIPEntry = object : EntityDeleteOrUpdateAdapter<QIPEntry>() {
      // id is set to the value it is matched on, so it never changes; OR ABORT turns a constraint
      // conflict into an exception that undoes this statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `qip_entry` SET `id` = ?,`document_no` = ?,`json_data` = ?,`header_id` = ?,`header_name` = ?,`vendor` = ?,`vendor_do_no` = ?,`po_no` = ?,`date_time` = ?,`uploaded` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QIPEntry) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.documentNo)
        statement.bindText(3, entity.jsonData)
        statement.bindLong(4, entity.headerId.toLong())
        statement.bindText(5, entity.headerName)
        statement.bindText(6, entity.vendor)
        statement.bindText(7, entity.vendorDONumber)
        statement.bindText(8, entity.purchaseOrderNumber)
        statement.bindText(9, entity.dateTime)
        val _tmp: Int = if (entity.uploaded) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        // Parameter 11 is the WHERE id; with id 7 every column of row 7 is overwritten, id
        // included, with 7.
        statement.bindLong(11, entity.id.toLong())
      }
    }
  }

  /**
   * Returns the row id SQLite reports for the inserted row, which for an entity with id 0 is the
   * id it assigned.
   */
  public override fun add(entity: QIPEntry): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfQIPEntry.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The whole list is inserted in one transaction with ids returned in list order; an aborted
   * insert throws and rolls back the earlier rows in the batch.
   */
  public override fun add(entities: List<QIPEntry>): LongArray = performBlocking(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfQIPEntry.insertAndReturnIdsArray(_connection, entities)
    _result
  }

  /**
   * handle's count of deleted rows is discarded, so the caller does not learn whether a row
   * existed.
   */
  public override fun delete(entity: QIPEntry) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfQIPEntry.handle(_connection, entity)
    }
  }

  /**
   * An entity whose id matches no row changes nothing, and nothing reports it.
   */
  public override fun edit(entity: QIPEntry) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfQIPEntry.handle(_connection, entity)
    }
  }

  /**
   * The raw query is a DELETE, so it runs as a write and reports the rows it removed.
   */
  protected override fun deleteAll(query: SupportSQLiteQuery): Int {
    // Copying the query carries over both its SQL and its bound arguments, which are replayed onto
    // the prepared statement below.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // A DELETE produces no result rows, so a single step executes it fully.
        _stmt.step()
        // Returns the rows changed by the last statement on this connection, for example 4 after
        // deleting four entries, 0 when none matched.
        getTotalChangedRows(_connection)
      } finally {
        // The statement is closed on every path, including when binding or stepping throws.
        _stmt.close()
      }
    }
  }

  protected override fun getAll(query: SupportSQLiteQuery): List<QIPEntry> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Read-only connection with no transaction, so this path never writes.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // mutableListOf gives an ArrayList, which BaseDao casts the result to.
        val _result: MutableList<QIPEntry> = mutableListOf()
        // The loop ends when step returns false, so a query with no matches returns an empty list.
        while (_stmt.step()) {
          val _item: QIPEntry
          _item = __entityStatementConverter_myComJallevoPrackv2ProfilesQIPEntry(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns a query does not select are skipped by the -1 checks, leaving the values QIPEntry()
   * starts with.
   */
  private fun __entityStatementConverter_myComJallevoPrackv2ProfilesQIPEntry(statement: SQLiteStatement): QIPEntry {
    val _entity: QIPEntry
    // Lookups are by name and repeated for each row, so the query's column order does not matter.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfDocumentNo: Int = getColumnIndex(statement, "document_no")
    val _columnIndexOfJsonData: Int = getColumnIndex(statement, "json_data")
    val _columnIndexOfHeaderId: Int = getColumnIndex(statement, "header_id")
    val _columnIndexOfHeaderName: Int = getColumnIndex(statement, "header_name")
    val _columnIndexOfVendor: Int = getColumnIndex(statement, "vendor")
    val _columnIndexOfVendorDONumber: Int = getColumnIndex(statement, "vendor_do_no")
    val _columnIndexOfPurchaseOrderNumber: Int = getColumnIndex(statement, "po_no")
    val _columnIndexOfDateTime: Int = getColumnIndex(statement, "date_time")
    val _columnIndexOfUploaded: Int = getColumnIndex(statement, "uploaded")
    _entity = QIPEntry()
    if (_columnIndexOfId != -1) {
      // Read as a long and narrowed to Int, so ids read back unchanged only while they fit in an
      // Int.
      _entity.id = statement.getLong(_columnIndexOfId).toInt()
    }
    if (_columnIndexOfDocumentNo != -1) {
      _entity.documentNo = statement.getText(_columnIndexOfDocumentNo)
    }
    if (_columnIndexOfJsonData != -1) {
      _entity.jsonData = statement.getText(_columnIndexOfJsonData)
    }
    if (_columnIndexOfHeaderId != -1) {
      _entity.headerId = statement.getLong(_columnIndexOfHeaderId).toInt()
    }
    if (_columnIndexOfHeaderName != -1) {
      _entity.headerName = statement.getText(_columnIndexOfHeaderName)
    }
    if (_columnIndexOfVendor != -1) {
      _entity.vendor = statement.getText(_columnIndexOfVendor)
    }
    if (_columnIndexOfVendorDONumber != -1) {
      _entity.vendorDONumber = statement.getText(_columnIndexOfVendorDONumber)
    }
    if (_columnIndexOfPurchaseOrderNumber != -1) {
      _entity.purchaseOrderNumber = statement.getText(_columnIndexOfPurchaseOrderNumber)
    }
    if (_columnIndexOfDateTime != -1) {
      _entity.dateTime = statement.getText(_columnIndexOfDateTime)
    }
    if (_columnIndexOfUploaded != -1) {
      // Any nonzero value reads as true: 1 gives true, 0 gives false, 2 would also give true.
      val _tmp: Int = statement.getLong(_columnIndexOfUploaded).toInt()
      _entity.uploaded = _tmp != 0
    }
    return _entity
  }

  public companion object {
    /**
     * Empty because every field maps straight to a text or integer column without a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
