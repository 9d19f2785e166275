/*
 * Room DAO for QIP forms, where each form is a header row plus question rows in two tables. Room
 * generates the single-table inserts, reads and deletes. The default add methods write a header
 * and then its questions. getForm and getAllForms return headers joined with their questions in
 * one transaction. Photos are inserted separately through addPhoto.
 */
package my.com.jallevo.prackv2.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import my.com.jallevo.prackv2.profiles.QIPForm
import my.com.jallevo.prackv2.profiles.QIPHeader
import my.com.jallevo.prackv2.profiles.QIPPhoto
import my.com.jallevo.prackv2.profiles.QIPQuestion

@Dao
interface QIPFormDao {
    @Query("SELECT * FROM qip_form_question WHERE qipHeaderId = :headerId")
    suspend fun getQuestionsForHeader(headerId: Int): List<QIPQuestion>

    @Query("SELECT * FROM qip_form_header WHERE idH = :headerId")
    suspend fun getFormHeader(headerId: Int): QIPHeader

    @Query("SELECT * FROM qip_form_header")
    suspend fun getAllFormHeaders(): List<QIPHeader>

    @Insert
    suspend fun addHeader(qipHeader: QIPHeader): Long

    @Insert
    suspend fun addHeader(qipHeaders: List<QIPHeader>): LongArray

    @Insert
    suspend fun addQuestion(qipQuestion: QIPQuestion): Long

    @Insert
    suspend fun addQuestion(qipQuestions: List<QIPQuestion>): LongArray

    @Insert
    suspend fun addPhoto(qipPhoto: QIPPhoto): Long

    @Insert
    suspend fun addPhoto(qipPhotos: List<QIPPhoto>): LongArray

    @Delete
    suspend fun delete(qipHeader: QIPHeader)

    /**
     * Returns the number of header rows removed.
     */
    @Query("DELETE FROM qip_form_header")
    suspend fun deleteAll(): Int

    // Header with its questions, assembled by Room
    @Transaction
    @Query("SELECT * FROM qip_form_header WHERE idH = :headerId")
    suspend fun getForm(headerId: Int): QIPForm

    /**
     * The header goes in first, then the questions list, and the row ids returned by Room are
     * discarded.
     */
    suspend fun add(qipForm: QIPForm) {
        addHeader(qipForm.header)
        addQuestion(qipForm.questions)
    }

    /**
     * Runs the same header-then-questions insert for each form in list order; an empty list writes
     * nothing.
     */
    suspend fun add(qipForms: List<QIPForm>) {
        for (form in qipForms) {
            addHeader(form.header)
            addQuestion(form.questions)
        }
    }

    @Transaction
    @Query("SELECT * FROM qip_form_header")
    suspend fun getAllForms(): List<QIPForm>
}
