/*
 * Defines the concrete Room database behind the QIP tables and the error log. It creates, drops
 * and checks five tables on a SQLite connection, and it hands out one DAO instance for each DAO
 * type. Room calls createOpenDelegate when the file is opened. The delegate builds the schema when
 * the database is first created, turns on foreign key enforcement on every open, and after a
 * migration compares each table's live structure with the expected one, failing on the first
 * mismatch. The invalidation tracker and clearAllTables name the same five tables, so a new table
 * has to be added there as well as in the create, drop and validate steps.
 */
package my.com.jallevo.prackv2.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * The underscore in the class name breaks Kotlin naming rules, so that inspection is silenced
 * here.
 */
@Suppress(names = ["CLASS_NAME_INCORRECT"])
public class SQLiteDB_Impl : SQLiteDB() {
  /**
   * Each DAO is built on the first call to its accessor and reused after that. Kotlin's lazy is
   * synchronized by default, so two threads making the first call at once still get a single
   * instance.
   */
  private val _errorLogDao: Lazy<ErrorLogDao> = lazy {
    ErrorLogDao_Impl(this)
  }

  private val _qIPFormDao: Lazy<QIPFormDao> = lazy {
    QIPFormDao_Impl(this)
  }

  private val _qIPEntryDao: Lazy<QIPEntryDao> = lazy {
    QIPEntryDao_Impl(this)
  }

  private val _qIPPhotoDao: Lazy<QIPPhotoDao> = lazy {
    QIPPhotoDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Passes schema version 7 and two identity hashes. Room compares the hash stored in
    // room_master_table with these to decide whether the file on disk matches this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7,
        "b8c07f60810f6fe2c9c710db29d80943", "7e5df92678f4f8ebe2e62c13db667011") {
      // Runs only when the database file is first created. qip_photo names qip_entry as its parent
      // before qip_entry is created; SQLite accepts this because it resolves the parent table only
      // when rows are written.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `qip_header` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `qip_question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_id` INTEGER NOT NULL, `question` TEXT NOT NULL, `section` TEXT NOT NULL, `sequence` TEXT NOT NULL, `answer_1` TEXT NOT NULL, `answer_2` TEXT NOT NULL, `answer_3` TEXT NOT NULL, `form_id` INTEGER NOT NULL, FOREIGN KEY(`form_id`) REFERENCES `qip_header`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes the child column of the cascade, so deleting a header can find its questions
        // without scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_qip_question_form_id` ON `qip_question` (`form_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `qip_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_name` TEXT NOT NULL, `photo_b64` TEXT NOT NULL, `entry_id` INTEGER NOT NULL, FOREIGN KEY(`entry_id`) REFERENCES `qip_entry`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_qip_photo_entry_id` ON `qip_photo` (`entry_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `error_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `label` TEXT NOT NULL, `message` TEXT NOT NULL, `stack_trace` TEXT NOT NULL, `time` TEXT NOT NULL, `submitted` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `qip_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `document_no` TEXT NOT NULL, `json_data` TEXT NOT NULL, `header_id` INTEGER NOT NULL, `header_name` TEXT NOT NULL, `vendor` TEXT NOT NULL, `vendor_do_no` TEXT NOT NULL, `po_no` TEXT NOT NULL, `date_time` TEXT NOT NULL, `uploaded` INTEGER NOT NULL)")
        // Room keeps the identity hash in this table. It must be created together with the entity
        // tables so that the next open can read the hash back.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id overwrites any earlier hash, so the table never holds
        // more than this one row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8c07f60810f6fe2c9c710db29d80943')")
      }

      // Drops the five entity tables but not room_master_table. Its single row is overwritten the
      // next time createAllTables runs, and each table's index is dropped along with its table.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `qip_header`")
        connection.execSQL("DROP TABLE IF EXISTS `qip_question`")
        connection.execSQL("DROP TABLE IF EXISTS `qip_photo`")
        connection.execSQL("DROP TABLE IF EXISTS `error_log`")
        connection.execSQL("DROP TABLE IF EXISTS `qip_entry`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the tracker's bookkeeping on this connection, so that later writes to the five
        // tables can be reported to observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text search sync triggers before migrations change tables. Such
        // triggers could otherwise reference columns that a migration renames or drops.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one by one. For each table it builds the expected TableInfo and compares
      // it with what read() finds in the live database. The first table that differs ends the
      // check with false and a message showing the expected and found structures. The method
      // returns true only when all five tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsQipHeader: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The Column arguments are the name, the declared type, the not-null flag, the position in
        // the primary key (1 for id, 0 for every other column), the default value and where the
        // definition came from.
        _columnsQipHeader.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipHeader.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQipHeader: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQipHeader: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQipHeader: TableInfo = TableInfo("qip_header", _columnsQipHeader,
            _foreignKeysQipHeader, _indicesQipHeader)
        val _existingQipHeader: TableInfo = read(connection, "qip_header")
        // Suppose the table on disk lacks the name column. read() then returns one column instead
        // of two, the two TableInfo values are not equal, and validation stops here before any
        // later table is checked.
        if (!_infoQipHeader.equals(_existingQipHeader)) {
          return ValidationResult(false, """
              |qip_header(my.com.jallevo.prackv2.profiles.QIPHeader).
              | Expected:
              |$_infoQipHeader
              | Found:
              |$_existingQipHeader
              """.trimMargin())
        }
        val _columnsQipQuestion: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsQipQuestion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("question_id", TableInfo.Column("question_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("question", TableInfo.Column("question", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("section", TableInfo.Column("section", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("sequence", TableInfo.Column("sequence", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("answer_1", TableInfo.Column("answer_1", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("answer_2", TableInfo.Column("answer_2", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("answer_3", TableInfo.Column("answer_3", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipQuestion.put("form_id", TableInfo.Column("form_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQipQuestion: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Mirrors the CREATE statement. The arguments are the parent table, the delete action, the
        // update action, the child columns and the parent columns. Delete comes before update
        // here, the reverse of the SQL text.
        _foreignKeysQipQuestion.add(TableInfo.ForeignKey("qip_header", "CASCADE", "NO ACTION",
            listOf("form_id"), listOf("id")))
        val _indicesQipQuestion: MutableSet<TableInfo.Index> = mutableSetOf()
        // Describes a non-unique ascending index on form_id. The name must be the same as in
        // CREATE INDEX, or the comparison fails.
        _indicesQipQuestion.add(TableInfo.Index("index_qip_question_form_id", false,
            listOf("form_id"), listOf("ASC")))
        val _infoQipQuestion: TableInfo = TableInfo("qip_question", _columnsQipQuestion,
            _foreignKeysQipQuestion, _indicesQipQuestion)
        val _existingQipQuestion: TableInfo = read(connection, "qip_question")
        if (!_infoQipQuestion.equals(_existingQipQuestion)) {
          return ValidationResult(false, """
              |qip_question(my.com.jallevo.prackv2.profiles.QIPQuestion).
              | Expected:
              |$_infoQipQuestion
              | Found:
              |$_existingQipQuestion
              """.trimMargin())
        }
        val _columnsQipPhoto: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsQipPhoto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipPhoto.put("photo_name", TableInfo.Column("photo_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipPhoto.put("photo_b64", TableInfo.Column("photo_b64", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipPhoto.put("entry_id", TableInfo.Column("entry_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQipPhoto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQipPhoto.add(TableInfo.ForeignKey("qip_entry", "CASCADE", "NO ACTION",
            listOf("entry_id"), listOf("id")))
        val _indicesQipPhoto: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQipPhoto.add(TableInfo.Index("index_qip_photo_entry_id", false,
            listOf("entry_id"), listOf("ASC")))
        val _infoQipPhoto: TableInfo = TableInfo("qip_photo", _columnsQipPhoto,
            _foreignKeysQipPhoto, _indicesQipPhoto)
        val _existingQipPhoto: TableInfo = read(connection, "qip_photo")
        if (!_infoQipPhoto.equals(_existingQipPhoto)) {
          return ValidationResult(false, """
              |qip_photo(my.com.jallevo.prackv2.profiles.QIPPhoto).
              | Expected:
              |$_infoQipPhoto
              | Found:
              |$_existingQipPhoto
              """.trimMargin())
        }
        // error_log declares no foreign keys or indices, so only its seven NOT NULL columns take
        // part in the comparison.
        val _columnsErrorLog: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsErrorLog.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorLog.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorLog.put("label", TableInfo.Column("label", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorLog.put("message", TableInfo.Column("message", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorLog.put("stack_trace", TableInfo.Column("stack_trace", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorLog.put("time", TableInfo.Column("time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsErrorLog.put("submitted", TableInfo.Column("submitted", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysErrorLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesErrorLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoErrorLog: TableInfo = TableInfo("error_log", _columnsErrorLog, _foreignKeysErrorLog,
            _indicesErrorLog)
        val _existingErrorLog: TableInfo = read(connection, "error_log")
        if (!_infoErrorLog.equals(_existingErrorLog)) {
          return ValidationResult(false, """
              |error_log(my.com.jallevo.prackv2.profiles.ErrorLog).
              | Expected:
              |$_infoErrorLog
              | Found:
              |$_existingErrorLog
              """.trimMargin())
        }
        val _columnsQipEntry: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsQipEntry.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("document_no", TableInfo.Column("document_no", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("json_data", TableInfo.Column("json_data", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("header_id", TableInfo.Column("header_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("header_name", TableInfo.Column("header_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("vendor", TableInfo.Column("vendor", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("vendor_do_no", TableInfo.Column("vendor_do_no", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("po_no", TableInfo.Column("po_no", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("date_time", TableInfo.Column("date_time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQipEntry.put("uploaded", TableInfo.Column("uploaded", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // qip_entry declares no foreign key or index, header_id included, so both sets stay empty.
        // A constraint or index added on disk for this table would make the comparison fail.
        val _foreignKeysQipEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQipEntry: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQipEntry: TableInfo = TableInfo("qip_entry", _columnsQipEntry,
            _foreignKeysQipEntry, _indicesQipEntry)
        val _existingQipEntry: TableInfo = read(connection, "qip_entry")
        if (!_infoQipEntry.equals(_existingQipEntry)) {
          return ValidationResult(false, """
              |qip_entry(my.com.jallevo.prackv2.profiles.QIPEntry).
              | Expected:
              |$_infoQipEntry
              | Found:
              |$_existingQipEntry
              """.trimMargin())
        }
        // Reached only after all five tables match; the null message marks success.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No full-text shadow tables or views exist, so both maps stay empty, and the tracker watches
    // just the five table names given.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return  InvalidationTracker(this as RoomDatabase, _shadowTablesMap, _viewTables, "qip_header",
        "qip_question", "qip_photo", "error_log", "qip_entry")
  }

  public override fun clearAllTables() {
    // The true flag tells Room that the schema has foreign keys, so it relaxes the constraint
    // checks while it deletes every row. That lets the parent tables be emptied before their
    // children in the order listed.
    super.performClear(true, "qip_header", "qip_question", "qip_photo", "error_log", "qip_entry")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room uses
   * this map to check that those converters were supplied when the database was built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(ErrorLogDao::class, ErrorLogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QIPFormDao::class, QIPFormDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QIPEntryDao::class, QIPEntryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QIPPhotoDao::class, QIPPhotoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set stays empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Returns an empty list, so Room gets no auto migrations from this class.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same instance, built on the first call.
   */
  public override fun errorLogDao(): ErrorLogDao = _errorLogDao.value

  public override fun qipFormDao(): QIPFormDao = _qIPFormDao.value

  public override fun qipEntryDao(): QIPEntryDao = _qIPEntryDao.value

  public override fun qipPhotoDao(): QIPPhotoDao = _qIPPhotoDao.value
}
