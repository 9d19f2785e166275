/*
 * Robolectric tests of creating, editing, uploading and deleting inspection entries. Helpers open
 * the entry list for the Inbound header, then reach the form in one of two ways: through the
 * create button, which builds it from the synced template, or by tapping an entry written straight
 * into the database with one photo. Tests drive the form's views and menu, wait on toasts or on
 * the activity finishing, then check the stored rows and the JSON the mock server received.
 */
package my.com.jallevo.prackv2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import my.com.jallevo.prackv2.activities.ActivityQIPForm
import my.com.jallevo.prackv2.activities.ActivityQIPList
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPForm
import my.com.jallevo.prackv2.profiles.QIPHeader
import my.com.jallevo.prackv2.profiles.QIPPhoto
import my.com.jallevo.prackv2.profiles.QIPQuestion
import my.com.jallevo.prackv2.views.MaterialDropdown
import my.com.jallevo.prackv2.views.MaterialEditText
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EntryTest : AppTestSupport() {

    private lateinit var list: ActivityQIPList

    /**
     * Stores the user and sets the forms answer unless a test already set one, then starts the
     * list directly for header 1.
     */
    private fun openList() {
        answers.putIfAbsent("retrieve_qip_forms.php", FORMS)
        storeUser()
        list = start(Intent(app, ActivityQIPList::class.java).putExtra("qip_header", QIPHeader(1, "Inbound"))) as ActivityQIPList
    }

    /** The create button: forms synced, then the form opened from the stored template. */
    private fun openNewForm(): ActivityQIPForm {
        openList()
        list.findViewById<View>(R.id.create_form_button).performClick()
        // The form is started for a result only after the sync finishes on other threads, hence
        // the wait.
        waitFor { shadowOf(list).peekNextStartedActivityForResult() != null }
        return next(list) as ActivityQIPForm
    }

    /** A stored Inbound entry with one photo, opened by a tap in the entry list. */
    private fun openStoredEntry(): ActivityQIPForm {
        // Answers L1..L3 and YES/NO/N/A go into the entry's JSON, so the read-only test can find
        // them again in the views.
        val form = QIPForm(QIPHeader(1, "Inbound"), listOf(
            QIPQuestion(id = 11, question = "Truck number", section = "A1", answer1 = "L1", answer2 = "L2", answer3 = "L3", formId = 1),
            QIPQuestion(id = 12, question = "Carton intact?", section = "B", answer1 = "YES", answer2 = "NO", answer3 = "N/A", formId = 1)))
        db {
            // The new row id is converted to Int and becomes the photo's entryId, linking the
            // photo to this entry.
            val id = it.qipEntryDao().add(QIPEntry(documentNo = "DI-1", jsonData = Gson().toJson(form), headerId = 1,
                headerName = "Inbound", vendor = "Acme", dateTime = "2026-12-01 09:00:00")).toInt()
            it.qipPhotoDao().add(QIPPhoto(photoName = "Inbound-1", photoString = "AAAA", entryId = id))
        }
        openList()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The list loads its rows asynchronously; one row is expected, from the entry stored
        // above.
        waitFor { recycler.adapter!!.itemCount == 1 }
        // rows lays the list out first, since no view holders exist before layout.
        rows(recycler)[0].performClick()
        return next(list) as ActivityQIPForm
    }

    /**
     * Direct LinearLayout children of form_layout are answer rows, one per question in order. The
     * other children are headings and question texts, as the first test shows. Each row is
     * returned as its list of child views.
     */
    private fun answerRows(form: ActivityQIPForm): List<List<View>> {
        val layout = form.findViewById<LinearLayout>(R.id.form_layout)
        return (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<LinearLayout>()
            .map { row -> (0 until row.childCount).map { row.getChildAt(it) } }
    }

    private fun field(form: Activity, id: Int) = form.findViewById<MaterialEditText>(id)

    private fun entries() = db { it.qipEntryDao().getAll() }

    @Test
    fun newEntryIsBuiltFromTheTemplateSavedAndListed() {
        val form = openNewForm()
        val layout = form.findViewById<LinearLayout>(R.id.form_layout)
        // Section A1 and section B each get one heading before their questions. The markup in the
        // first question's text does not appear in the shown text.
        val texts = (0 until layout.childCount).map { layout.getChildAt(it) }.filter { it !is LinearLayout }.map { (it as TextView).text.toString() }
        assertEquals(listOf("A. Location of the case in the Truck/Container", "Truck number",
            "B. Outer Packaging Inspection", "Carton intact?", "Label readable?"), texts)
        val rows = answerRows(form)
        // Question 11's three answers are text fields, and the two section B questions' answers
        // are dropdowns.
        assertTrue(rows[0].size == 3 && rows[0].all { it is MaterialEditText })
        assertTrue(rows.drop(1).all { row -> row.size == 3 && row.all { it is MaterialDropdown } })

        field(form, R.id.document_no).setText("DI-9")
        field(form, R.id.vendor).setText("Acme")
        field(form, R.id.vendor_do_no).setText("DO-1")
        field(form, R.id.purchase_order_no).setText("PO-1")
        (rows[0][0] as MaterialEditText).setText("Front")
        (rows[1][2] as MaterialDropdown).setText("N/A")
        shadowOf(form).clickMenuItem(R.id.save)
        waitFor { ShadowToast.getTextOfLatestToast() == "Save Successful" }

        // single() also proves the save stored exactly one entry.
        val entry = entries().single()
        assertEquals(listOf("DI-9", "Acme", "DO-1", "PO-1", "Inbound"), listOf(entry.documentNo, entry.vendor, entry.vendorDONumber, entry.purchaseOrderNumber, entry.headerName))
        assertFalse(entry.uploaded)
        val saved = Gson().fromJson(entry.jsonData, QIPForm::class.java)
        assertEquals(listOf("Front", "N/A"), listOf(saved.questions[0].answer1, saved.questions[1].answer3))
        // After saving, the document number can no longer be edited.
        assertFalse(field(form, R.id.document_no).getEnable())

        form.onBackPressedDispatcher.onBackPressed()
        // Robolectric does not pass the result back by itself, so the list is handed the form's
        // result code and then reloads.
        val request = shadowOf(list).nextStartedActivityForResult
        shadowOf(list).receiveResult(request.intent, shadowOf(form).resultCode, null)
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { recycler.adapter!!.itemCount == 1 }
    }

    @Test
    fun saveThenUploadOnOneScreenSendsTheAnswers() {
        // A YES status counts as accepted; the refused case below uses NO.
        answers["submit_qip_entry.php"] = """{"status":"YES","message":"ok"}"""
        val form = openNewForm()
        field(form, R.id.document_no).setText("DI-9")
        (answerRows(form)[0][0] as MaterialEditText).setText("Front")
        shadowOf(form).clickMenuItem(R.id.save)
        waitFor { ShadowToast.getTextOfLatestToast() == "Save Successful" }
        form.findViewById<View>(R.id.upload_button).performClick()
        waitFor { form.isFinishing }

        // takeRequest with zero wait returns null once the queue is empty, which ends the
        // sequence. The last submit request is kept, and its json_data field is parsed back into a
        // form.
        val body = JSONObject(generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.last { it.path!!.endsWith("submit_qip_entry.php") }.body.readUtf8())
        assertEquals("Front", Gson().fromJson(body.getString("json_data"), QIPForm::class.java).questions[0].answer1)
        assertTrue(entries().single().uploaded)
    }

    @Test
    fun pickFillsDocumentNoFromTheServersDocuments() {
        answers["retrieve_document_in.php"] = """{"documents":[{"document_no":"DI-2026-0001","document_date":"2026-12-01",
            "customer_code":"C001","customer_name":"Seri Foods","container_no":"MSKU1234565"}]}"""
        val form = openNewForm()
        form.findViewById<View>(R.id.pick_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet fragment is found by the tag the form shows it under.
        val sheet = form.supportFragmentManager.findFragmentByTag("Modal Bottom Sheet") as BottomSheetDialogFragment
        val recycler = sheet.dialog!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The documents arrive from the server asynchronously.
        waitFor { recycler.adapter!!.itemCount == 1 }
        val row = rows(recycler)[0]
        assertEquals("Seri Foods", row.findViewById<TextView>(R.id.customer_name).text.toString())
        assertEquals("MSKU1234565", row.findViewById<TextView>(R.id.container_no).text.toString())

        // Picking a row copies its document number into the form and dismisses the sheet.
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("DI-2026-0001", field(form, R.id.document_no).getText())
        assertNull(form.supportFragmentManager.findFragmentByTag("Modal Bottom Sheet"))
    }

    @Test
    fun recreatedFormClosesThePickSheet() {
        // An empty list is enough, since the sheet only needs to be open when the activity is
        // recreated.
        answers["retrieve_document_in.php"] = """{"documents":[]}"""
        val form = openNewForm()
        form.findViewById<View>(R.id.pick_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate mimics a rotation, and the new activity must not bring the sheet back.
        val again = recreate(form) as ActivityQIPForm
        assertNull(again.supportFragmentManager.findFragmentByTag("Modal Bottom Sheet"))
    }

    @Test
    fun pickOfflineShowsNoNetworkAndNoSheet() {
        val form = openNewForm()
        // Going offline after the form has opened tests the check made at pick time.
        setOnline(false)
        form.findViewById<View>(R.id.pick_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(form.getString(R.string.no_network_error), ShadowToast.getTextOfLatestToast())
        assertNull(form.supportFragmentManager.findFragmentByTag("Modal Bottom Sheet"))
    }

    @Test
    fun uploadSendsEntryWithPhotosAndMarksItUploaded() {
        answers["submit_qip_entry.php"] = """{"status":"YES","message":"ok"}"""
        val form = openStoredEntry()
        form.findViewById<View>(R.id.upload_button).performClick()
        waitFor { form.isFinishing }

        val body = JSONObject(generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.last { it.path!!.endsWith("submit_qip_entry.php") }.body.readUtf8())
        // The username comes from the stored user, and photo_list carries the stored photo's
        // string.
        assertEquals("ali", body.getString("username"))
        assertEquals("DI-1", body.getString("document_no"))
        assertEquals("AAAA", body.getJSONArray("photo_list").getString(0))
        assertTrue(entries().single().uploaded)
        // Uploading marks the entry as uploaded but keeps its photo row.
        assertEquals(1, db { it.qipPhotoDao().getAll() }.size)
    }

    @Test
    fun uploadEndingAfterTheFormWasLeftStillMarksTheEntryUploaded() {
        answers["submit_qip_entry.php"] = """{"status":"YES","message":"ok"}"""
        // Holding the submit path makes the server block its reply until release, so the form can
        // be destroyed while the upload is in flight.
        held += "submit_qip_entry.php"
        val form = openStoredEntry()
        form.findViewById<View>(R.id.upload_button).performClick()
        // Waits until the server has the request, so the form is destroyed during the upload
        // rather than before it starts.
        waitFor { arrived.count == 0L }
        controllers.getValue(form).pause().stop().destroy()
        release.countDown()
        // Polls the database, because the result arrives on other threads after the activity is
        // gone.
        waitFor { entries().single().uploaded }
    }

    @Test
    fun refusedOrOfflineUploadKeepsTheEntrySavedAndSaysWhy() {
        // A NO status shows the server's message as a toast, leaves uploaded false and keeps the
        // form open.
        answers["submit_qip_entry.php"] = """{"status":"NO","message":"Session expired"}"""
        val form = openStoredEntry()
        form.findViewById<View>(R.id.upload_button).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Session expired" }
        assertFalse(entries().single().uploaded)
        assertFalse(form.isFinishing)

        // The second attempt runs without network: the entry is kept, and a different toast says
        // so.
        setOnline(false)
        form.findViewById<View>(R.id.upload_button).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "No connection detected, document is saved" }
        assertFalse(entries().single().uploaded)
    }

    @Test
    fun storedEntryOpensReadOnlyThenEditsInPlaceAndDeletes() {
        val form = openStoredEntry()
        val rows = answerRows(form)
        // A stored entry shows its saved answers, with every answer view disabled until edit is
        // chosen.
        assertEquals(listOf("L1", "L2", "L3"), rows[0].map { (it as MaterialEditText).getText() })
        assertEquals(listOf("YES", "NO", "N/A"), rows[1].map { (it as MaterialDropdown).getText() })
        assertFalse((rows[0][0] as MaterialEditText).getEnable())
        assertFalse((rows[1][0] as MaterialDropdown).getEnable())

        // Edit enables the same view objects, so the rows taken earlier stay valid.
        shadowOf(form).clickMenuItem(R.id.edit)
        assertTrue((rows[0][0] as MaterialEditText).getEnable())
        assertTrue((rows[1][0] as MaterialDropdown).getEnable())
        field(form, R.id.vendor).setText("Beta")
        (rows[1][0] as MaterialDropdown).setText("NO")
        shadowOf(form).clickMenuItem(R.id.save)
        waitFor { ShadowToast.getTextOfLatestToast() == "Save Successful" }
        // single() shows the save updated the stored entry instead of adding one, and the photo
        // count shows the photo survived.
        val entry = entries().single()
        assertEquals("Beta", entry.vendor)
        assertEquals("NO", Gson().fromJson(entry.jsonData, QIPForm::class.java).questions[1].answer1)
        assertEquals(1, db { it.qipPhotoDao().getAll() }.size)

        // Delete asks for confirmation in the dialog tagged Dialog Warning; the positive button
        // removes the entry and its photos.
        shadowOf(form).clickMenuItem(R.id.delete)
        pressDialogButton(form, "Dialog Warning", DialogInterface.BUTTON_POSITIVE)
        waitFor { form.isFinishing }
        assertEquals(0, entries().size)
        assertEquals(0, db { it.qipPhotoDao().getAll() }.size)
        // After deleting, the form reports RESULT_OK to the list that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }
}
