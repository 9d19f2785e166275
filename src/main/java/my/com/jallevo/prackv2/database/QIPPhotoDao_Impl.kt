/*
 * Stores and reads QIPPhoto rows through Room, with databaseId held in the id column and entryId
 * in entry_id. The constructor prepares insert, delete-by-id and full-row update adapters, which
 * add, delete and edit run on connections from __db. deleteAll and getAll take SQL built by the
 * caller: the first runs it as a write and counts changed rows, the second reads on a read-only
 * connection and turns each row into an entity through the name-matching converter at the end,
 * where absent columns keep the defaults of QIPPhoto().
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
import my.com.jallevo.prackv2.profiles.QIPPhoto

@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
)
/**
 * Implements QIPPhotoDao over the qip_photo table; databaseId is the row id.
 */
public class QIPPhotoDao_Impl(
    __db: RoomDatabase,
) : QIPPhotoDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfQIPPhoto: EntityInsertAdapter<QIPPhoto>

  private val __deleteAdapterOfQIPPhoto: EntityDeleteOrUpdateAdapter<QIPPhoto>

  private val __updateAdapterOfQIPPhoto: EntityDeleteOrUpdateAdapter<QIPPhoto>

  init {
    this.__db = __db
    // Both add overloads use this adapter; the binding order below follows its column list, and
    // photoString fills photo_b64.
    this.__insertAdapterOfQIPPhoto = object : EntityInsertAdapter<QIPPhoto>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `qip_photo` (`id`,`photo_name`,`photo_b64`,`entry_id`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QIPPhoto) {
        statement.bindLong(1, entity.databaseId.toLong())
        statement.bindText(2, entity.photoName)
        statement.bindText(3, entity.photoString)
        // entryId is written as given; nothing here checks that it refers to an existing row.
        statement.bindLong(4, entity.entryId.toLong())
      }
    }
    this.__deleteAdapterOfQIPPhoto = object : EntityDeleteOrUpdateAdapter<QIPPhoto>() {
      // Deletes by databaseId alone, so the other fields of the passed photo are ignored; an id
      // with no row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `qip_photo` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QIPPhoto) {
        statement.bindLong(1, entity.databaseId.toLong())
      }
    }
    this.__updateAdapterOfQIPPhoto = object : EntityDeleteOrUpdateAdapter<QIPPhoto>() {
      // databaseId is both written and matched, so the row keeps its id; OR ABORT makes a
      // constraint conflict throw and undo the statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `qip_photo` SET `id` = ?,`photo_name` = ?,`photo_b64` = ?,`entry_id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QIPPhoto) {
        statement.bindLong(1, entity.databaseId.toLong())
        statement.bindText(2, entity.photoName)
        statement.bindText(3, entity.photoString)
        statement.bindLong(4, entity.entryId.toLong())
        // Position 5 is the WHERE id; with databaseId 3 all four columns of row 3 are rewritten.
        statement.bindLong(5, entity.databaseId.toLong())
      }
    }
  }

  /**
   * Returns the id SQLite reports for the new row, which for a photo with databaseId 0 is the id
   * it assigned.
   */
  public override fun add(entity: QIPPhoto): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfQIPPhoto.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * One transaction covers the whole list and ids return in list order; a failed insert throws and
   * undoes the rows already added in the batch.
   */
  public override fun add(entities: List<QIPPhoto>): LongArray = performBlocking(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfQIPPhoto.insertAndReturnIdsArray(_connection, entities)
    _result
  }

  /**
   * The count returned by handle is discarded, so a photo that matched no row goes unnoticed.
   */
  public override fun delete(entity: QIPPhoto) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfQIPPhoto.handle(_connection, entity)
    }
  }

  public override fun edit(entity: QIPPhoto) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfQIPPhoto.handle(_connection, entity)
    }
  }

  /**
   * The raw query is a DELETE, so it runs as a write and reports the rows it removed.
   */
  protected override fun deleteAll(query: SupportSQLiteQuery): Int {
    // The copy keeps the query's bound arguments, which are applied to the prepared statement
    // before it runs.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        _stmt.step()
        // Returns the rows changed by the last statement on this connection: 2 after removing a
        // pair of photos, 0 when nothing matched.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  protected override fun getAll(query: SupportSQLiteQuery): List<QIPPhoto> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Read-only connection, no transaction; the statement is closed in finally whether the loop
    // finishes or throws.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // mutableListOf gives an ArrayList, which BaseDao casts the result to.
        val _result: MutableList<QIPPhoto> = mutableListOf()
        // A query with no matching rows leaves the loop at once and returns an empty list.
        while (_stmt.step()) {
          val _item: QIPPhoto
          _item = __entityStatementConverter_myComJallevoPrackv2ProfilesQIPPhoto(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __entityStatementConverter_myComJallevoPrackv2ProfilesQIPPhoto(statement: SQLiteStatement): QIPPhoto {
    val _entity: QIPPhoto
    val _columnIndexOfDatabaseId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfPhotoName: Int = getColumnIndex(statement, "photo_name")
    val _columnIndexOfPhotoString: Int = getColumnIndex(statement, "photo_b64")
    val _columnIndexOfEntryId: Int = getColumnIndex(statement, "entry_id")
    _entity = QIPPhoto()
    if (_columnIndexOfDatabaseId != -1) {
      // The id is read as a long and narrowed to Int, and entry_id below is narrowed the same way,
      // so both read back unchanged only within Int range.
      _entity.databaseId = statement.getLong(_columnIndexOfDatabaseId).toInt()
    }
    if (_columnIndexOfPhotoName != -1) {
      _entity.photoName = statement.getText(_columnIndexOfPhotoName)
    }
    if (_columnIndexOfPhotoString != -1) {
      _entity.photoString = statement.getText(_columnIndexOfPhotoString)
    }
    if (_columnIndexOfEntryId != -1) {
      _entity.entryId = statement.getLong(_columnIndexOfEntryId).toInt()
    }
    return _entity
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
