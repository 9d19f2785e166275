/*
 * Implements QIPFormDao on a Room database: it writes header, question and photo rows through
 * prepared insert adapters, deletes headers by id, and maps qip_header and qip_question rows back
 * into QIPHeader, QIPQuestion and QIPForm objects. Each call borrows a connection through
 * performSuspending or performInTransactionSuspending, so it must be called from a coroutine.
 * Reads that build whole forms take two passes over the header rows. The first pass collects
 * header ids into a LongSparseArray of empty lists, a private helper fills those lists from
 * qip_question with batched IN queries, and the second pass pairs each header with its list.
 */
package my.com.jallevo.prackv2.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import my.com.jallevo.prackv2.profiles.QIPForm
import my.com.jallevo.prackv2.profiles.QIPHeader
import my.com.jallevo.prackv2.profiles.QIPPhoto
import my.com.jallevo.prackv2.profiles.QIPQuestion

@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
)
/**
 * Holds one RoomDatabase and four statement adapters, all assigned once in init and reused by
 * every call.
 */
public class QIPFormDao_Impl(
    __db: RoomDatabase,
) : QIPFormDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfQIPHeader: EntityInsertAdapter<QIPHeader>

  private val __insertAdapterOfQIPQuestion: EntityInsertAdapter<QIPQuestion>

  private val __insertAdapterOfQIPPhoto: EntityInsertAdapter<QIPPhoto>

  private val __deleteAdapterOfQIPHeader: EntityDeleteOrUpdateAdapter<QIPHeader>

  init {
    this.__db = __db
    this.__insertAdapterOfQIPHeader = object : EntityInsertAdapter<QIPHeader>() {
      // OR REPLACE makes a header whose id already exists overwrite that row instead of failing;
      // nullif binds NULL in place of an id of 0, so QIPHeader(0, "A") is not stored literally
      // under 0, while QIPHeader(5, "A") replaces row 5.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `qip_header` (`id`,`name`) VALUES (nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: QIPHeader) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
      }
    }
    this.__insertAdapterOfQIPQuestion = object : EntityInsertAdapter<QIPQuestion>() {
      // OR ABORT makes a clashing question id throw instead of replacing. Parameters must follow
      // the column list: databaseId fills id, while the model's id fills question_id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `qip_question` (`id`,`question_id`,`question`,`section`,`sequence`,`answer_1`,`answer_2`,`answer_3`,`form_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QIPQuestion) {
        statement.bindLong(1, entity.databaseId.toLong())
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.question)
        statement.bindText(4, entity.section)
        statement.bindText(5, entity.sequence)
        statement.bindText(6, entity.answer1)
        statement.bindText(7, entity.answer2)
        statement.bindText(8, entity.answer3)
        // form_id is the column that getQuestionsForHeader and the relation fetch later match
        // against header ids.
        statement.bindLong(9, entity.formId.toLong())
      }
    }
    this.__insertAdapterOfQIPPhoto = object : EntityInsertAdapter<QIPPhoto>() {
      // Photos also abort on a clashing id, and a databaseId of 0 is bound as NULL the same way.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `qip_photo` (`id`,`photo_name`,`photo_b64`,`entry_id`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QIPPhoto) {
        statement.bindLong(1, entity.databaseId.toLong())
        statement.bindText(2, entity.photoName)
        statement.bindText(3, entity.photoString)
        statement.bindLong(4, entity.entryId.toLong())
      }
    }
    this.__deleteAdapterOfQIPHeader = object : EntityDeleteOrUpdateAdapter<QIPHeader>() {
      // Only the entity's id is bound, so the name of the QIPHeader passed in plays no part in
      // which row is removed.
      protected override fun createQuery(): String = "DELETE FROM `qip_header` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QIPHeader) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * The flags mean not read-only and in a transaction; insertAndReturnId yields the row id of the
   * written row.
   */
  public override suspend fun addHeader(qipHeader: QIPHeader): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfQIPHeader.insertAndReturnId(_connection, qipHeader)
    _result
  }

  /**
   * The returned array lines up by index with the input list, e.g. two headers give two ids in the
   * same order.
   */
  public override suspend fun addHeader(qipHeaders: List<QIPHeader>): LongArray = performSuspending(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfQIPHeader.insertAndReturnIdsArray(_connection, qipHeaders)
    _result
  }

  public override suspend fun addQuestion(qipQuestion: QIPQuestion): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfQIPQuestion.insertAndReturnId(_connection, qipQuestion)
    _result
  }

  /**
   * The whole list is inserted in one transaction, so one clashing id throws and the earlier rows
   * of the same call roll back.
   */
  public override suspend fun addQuestion(qipQuestions: List<QIPQuestion>): LongArray = performSuspending(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfQIPQuestion.insertAndReturnIdsArray(_connection, qipQuestions)
    _result
  }

  public override suspend fun addPhoto(qipPhoto: QIPPhoto): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfQIPPhoto.insertAndReturnId(_connection, qipPhoto)
    _result
  }

  public override suspend fun addPhoto(qipPhotos: List<QIPPhoto>): LongArray = performSuspending(__db, false, true) { _connection ->
    val _result: LongArray = __insertAdapterOfQIPPhoto.insertAndReturnIdsArray(_connection, qipPhotos)
    _result
  }

  public override suspend fun delete(qipHeader: QIPHeader) {
    // The changed-row count from handle is dropped; an id with no matching row deletes nothing and
    // raises no error.
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfQIPHeader.handle(_connection, qipHeader)
    }
  }

  // Runs the interface's default implementation inside a transaction
  public override suspend fun add(qipForm: QIPForm): Unit = performInTransactionSuspending(__db) {
    // Because everything runs in one transaction, a throw from any write made by the default add
    // also undoes the writes before it.
    super@QIPFormDao_Impl.add(qipForm)
  }

  // Runs the interface's default implementation inside a transaction
  public override suspend fun add(qipForms: List<QIPForm>): Unit = performInTransactionSuspending(__db) {
    // The whole list of forms commits or rolls back as one unit.
    super@QIPFormDao_Impl.add(qipForms)
  }

  public override suspend fun getAllForms(): List<QIPForm>  {
    val _sql: String = "SELECT * FROM qip_header"
    // Read-only but in a transaction, so the header scan and the question fetch see the same
    // database state.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        // Keyed by header id; each value starts empty and is filled by the relation fetch.
        val _collectionQuestions: LongSparseArray<MutableList<QIPQuestion>> = LongSparseArray<MutableList<QIPQuestion>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          // A repeated id keeps the single list created for it the first time.
          if (!_collectionQuestions.containsKey(_tmpKey)) {
            _collectionQuestions.put(_tmpKey, ArrayList<QIPQuestion>())
          }
        }
        // Rewinds the statement so the second loop can walk the same header rows again.
        _stmt.reset()
        __fetchRelationshipqipQuestionAsmyComPcloudPrackv2ProfilesQIPQuestion(_connection,
            _collectionQuestions)
        val _result: MutableList<QIPForm> = mutableListOf()
        // Second pass: each header row is paired with the list filled for its id.
        while (_stmt.step()) {
          val _item: QIPForm
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpHeader: QIPHeader
          _tmpHeader = QIPHeader(_tmpId,_tmpName)
          val _tmpQuestionsCollection: MutableList<QIPQuestion>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          // Every id read here was stored in the first pass, so the lookup finds the list; rows
          // sharing an id get the same list object.
          val o: MutableList<QIPQuestion>? = _collectionQuestions.get(_tmpKey_1)
          if (o == null) {
            error("Required value was null.")
          }
          _tmpQuestionsCollection = o
          _item = QIPForm(_tmpHeader,_tmpQuestionsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllFormHeaders(): List<QIPHeader>  {
    val _sql: String = "SELECT * FROM qip_header"
    // A single query with no relation fetch, so no transaction is requested.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<QIPHeader> = mutableListOf()
        while (_stmt.step()) {
          val _item: QIPHeader
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = QIPHeader(_tmpId,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only the first row that matches headerId.
   */
  public override suspend fun getFormHeader(headerId: Int): QIPHeader  {
    val _sql: String = "SELECT * FROM qip_header WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, headerId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: QIPHeader
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _result = QIPHeader(_tmpId,_tmpName)
        } else {
          // error() throws IllegalStateException, so callers must pass an id that exists.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <my.com.jallevo.prackv2.profiles.QIPHeader>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getQuestionsForHeader(headerId: Int): List<QIPQuestion>  {
    // Questions come back grouped by section and ordered by sequence inside each section.
    val _sql: String = "SELECT * FROM qip_question WHERE form_id = ? ORDER BY section, sequence"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, headerId.toLong())
        // The table's id becomes databaseId, while question_id becomes the model's id.
        val _columnIndexOfDatabaseId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "question_id")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
        val _columnIndexOfAnswer1: Int = getColumnIndexOrThrow(_stmt, "answer_1")
        val _columnIndexOfAnswer2: Int = getColumnIndexOrThrow(_stmt, "answer_2")
        val _columnIndexOfAnswer3: Int = getColumnIndexOrThrow(_stmt, "answer_3")
        val _columnIndexOfFormId: Int = getColumnIndexOrThrow(_stmt, "form_id")
        val _result: MutableList<QIPQuestion> = mutableListOf()
        while (_stmt.step()) {
          val _item: QIPQuestion
          val _tmpDatabaseId: Int
          _tmpDatabaseId = _stmt.getLong(_columnIndexOfDatabaseId).toInt()
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpQuestion: String
          _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpSequence: String
          _tmpSequence = _stmt.getText(_columnIndexOfSequence)
          val _tmpAnswer1: String
          _tmpAnswer1 = _stmt.getText(_columnIndexOfAnswer1)
          val _tmpAnswer2: String
          _tmpAnswer2 = _stmt.getText(_columnIndexOfAnswer2)
          val _tmpAnswer3: String
          _tmpAnswer3 = _stmt.getText(_columnIndexOfAnswer3)
          val _tmpFormId: Int
          _tmpFormId = _stmt.getLong(_columnIndexOfFormId).toInt()
          _item =
              QIPQuestion(_tmpDatabaseId,_tmpId,_tmpQuestion,_tmpSection,_tmpSequence,_tmpAnswer1,_tmpAnswer2,_tmpAnswer3,_tmpFormId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getForm(headerId: Int): QIPForm  {
    val _sql: String = "SELECT * FROM qip_header where id = ?"
    // Same two-pass scheme as getAllForms, run in a transaction for the same reason.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, headerId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _collectionQuestions: LongSparseArray<MutableList<QIPQuestion>> = LongSparseArray<MutableList<QIPQuestion>>()
        // The first pass still loops over every row, though only the first row is turned into the
        // result.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionQuestions.containsKey(_tmpKey)) {
            _collectionQuestions.put(_tmpKey, ArrayList<QIPQuestion>())
          }
        }
        _stmt.reset()
        __fetchRelationshipqipQuestionAsmyComPcloudPrackv2ProfilesQIPQuestion(_connection,
            _collectionQuestions)
        val _result: QIPForm
        // Only the first header row is used; its question list is already filled.
        if (_stmt.step()) {
          val _tmpHeader: QIPHeader
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _tmpHeader = QIPHeader(_tmpId,_tmpName)
          val _tmpQuestionsCollection: MutableList<QIPQuestion>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          val o: MutableList<QIPQuestion>? = _collectionQuestions.get(_tmpKey_1)
          if (o == null) {
            error("Required value was null.")
          }
          _tmpQuestionsCollection = o
          _result = QIPForm(_tmpHeader,_tmpQuestionsCollection)
        } else {
          // An unknown headerId throws IllegalStateException instead of returning null.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <my.com.jallevo.prackv2.profiles.QIPForm>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int  {
    val _sql: String = "DELETE FROM qip_header"
    // Written in a transaction; deletes only from qip_header.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Returns how many rows this DELETE removed, e.g. 3 when the table held three headers.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Appends to each list in _map every question whose form_id equals that list's key; it returns
   * nothing and fills the lists in place.
   */
  private fun __fetchRelationshipqipQuestionAsmyComPcloudPrackv2ProfilesQIPQuestion(_connection:
      SQLiteConnection, _map: LongSparseArray<MutableList<QIPQuestion>>) {
    // An empty map, e.g. from an empty qip_header table, issues no query.
    if (_map.isEmpty()) {
      return
    }
    // More than 999 keys are split into chunks of at most 999, each fetched by calling this method
    // again; 2500 ids run as 999, 999 and 502.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipqipQuestionAsmyComPcloudPrackv2ProfilesQIPQuestion(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // There is no ORDER BY, so questions in a form's list are not sorted by section or sequence as
    // they are in getQuestionsForHeader.
    _stringBuilder.append("SELECT `id`,`question_id`,`question`,`section`,`sequence`,`answer_1`,`answer_2`,`answer_3`,`form_id` FROM `qip_question` WHERE `form_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's index order to placeholders 1 through n, matching the count
    // appended above.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when form_id is absent from the result, and then all lists stay
      // empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "form_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions match the order of columns in the SELECT built above, so that list and
      // these numbers must change together.
      val _columnIndexOfDatabaseId: Int = 0
      val _columnIndexOfId: Int = 1
      val _columnIndexOfQuestion: Int = 2
      val _columnIndexOfSection: Int = 3
      val _columnIndexOfSequence: Int = 4
      val _columnIndexOfAnswer1: Int = 5
      val _columnIndexOfAnswer2: Int = 6
      val _columnIndexOfAnswer3: Int = 7
      val _columnIndexOfFormId: Int = 8
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<QIPQuestion>? = _map.get(_tmpKey)
        // Rows whose form_id has no list in the map are skipped.
        if (_tmpRelation != null) {
          val _item_1: QIPQuestion
          val _tmpDatabaseId: Int
          _tmpDatabaseId = _stmt.getLong(_columnIndexOfDatabaseId).toInt()
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpQuestion: String
          _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpSequence: String
          _tmpSequence = _stmt.getText(_columnIndexOfSequence)
          val _tmpAnswer1: String
          _tmpAnswer1 = _stmt.getText(_columnIndexOfAnswer1)
          val _tmpAnswer2: String
          _tmpAnswer2 = _stmt.getText(_columnIndexOfAnswer2)
          val _tmpAnswer3: String
          _tmpAnswer3 = _stmt.getText(_columnIndexOfAnswer3)
          val _tmpFormId: Int
          _tmpFormId = _stmt.getLong(_columnIndexOfFormId).toInt()
          _item_1 =
              QIPQuestion(_tmpDatabaseId,_tmpId,_tmpQuestion,_tmpSection,_tmpSequence,_tmpAnswer1,_tmpAnswer2,_tmpAnswer3,_tmpFormId)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
