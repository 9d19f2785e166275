/*
 * Robolectric tests that open the settings screen inside the main activity, press its sync, delete
 * and upload buttons, and check the resulting toasts and database rows. Requests go to a stub
 * server whose replies each test sets up. openSettings runs before every test and stores the
 * activity and fragment that tap and the assertions use. tap clicks a button and then drains the
 * main looper, so the click's dialogs and toasts exist before the next step looks for them.
 */
package my.com.jallevo.prackv2

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import my.com.jallevo.prackv2.activities.ActivityMain
import my.com.jallevo.prackv2.fragments.FragmentSettings
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPPhoto
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestSupport() {

    private lateinit var main: ActivityMain
    private lateinit var settings: FragmentSettings

    @Before
    fun openSettings() {
        main = openMain()
        select(main, R.id.settings)
        // The cast assumes that selecting settings put a FragmentSettings into fragment_container;
        // any other fragment there throws ClassCastException.
        settings = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as FragmentSettings
    }

    private fun tap(id: Int) {
        settings.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Stores one entry under header 1 with one photo linked to it by the new row id. The id is
     * returned so a test can tell which photos survive.
     */
    private fun addEntry(documentNo: String, dateTime: String, uploaded: Boolean): Int = db {
        val id = it.qipEntryDao().add(QIPEntry(documentNo = documentNo, headerId = 1, headerName = "Inbound", dateTime = dateTime, uploaded = uploaded)).toInt()
        it.qipPhotoDao().add(QIPPhoto(photoName = "p-$documentNo", photoString = "AAAA", entryId = id))
        id
    }

    @Test
    fun syncReplacesStoredFormsWithTheServers() {
        // The only header in the reply is Cold Room, and the assertion expects it to be the only
        // stored header, so earlier forms must be replaced rather than kept alongside it.
        answers["retrieve_qip_forms.php"] = """{"forms":[{"header":{"id":5,"name":"Cold Room"},"questions":[]}]}"""
        tap(R.id.sync_qip_button)
        waitFor { ShadowToast.getTextOfLatestToast() == "Sync Successful" }
        assertEquals(listOf("Cold Room"), db { it.qipFormDao().getAllFormHeaders() }.map { it.name })
    }

    @Test
    fun syncOfflineShowsNoNetwork() {
        setOnline(false)
        tap(R.id.sync_qip_button)
        // This is checked right after the tap without waitFor, so the offline toast must appear
        // while the click is handled.
        assertEquals(main.getString(R.string.no_network_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteRemovesOnlyUploadedEntriesAndTheirPhotosAfterYes() {
        addEntry("D1", "2026-12-01 08:00:00", uploaded = true)
        val kept = addEntry("D2", "2026-12-02 08:00:00", uploaded = false)
        tap(R.id.delete_qip_button)
        // Nothing is deleted until the warning dialog's positive button is pressed.
        pressDialogButton(settings.childFragmentManager, "Dialog Warning", DialogInterface.BUTTON_POSITIVE)
        waitFor { ShadowToast.getTextOfLatestToast() == "All uploaded QIP entries had been deleted" }

        assertEquals(listOf("D2"), db { it.qipEntryDao().getAll() }.map { it.documentNo })
        // Only D2's photo remains, which shows that deleting D1 also removed its photos.
        assertEquals(listOf(kept), db { it.qipPhotoDao().getAll() }.map { it.entryId })
    }

    @Test
    fun uploadSendsOldestFirstAndStopsAtTheFirstFailure() {
        // The entries are inserted out of date order (D3, D1, D2), so a send order of D1 then D2
        // shows the upload sorts by dateTime.
        addEntry("D3", "2026-12-03 08:00:00", uploaded = false)
        addEntry("D1", "2026-12-01 08:00:00", uploaded = false)
        addEntry("D2", "2026-12-02 08:00:00", uploaded = false)
        val sent = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // The dispatcher runs on the server's thread, so additions to sent are
                // synchronized.
                synchronized(sent) { sent.add(body.getString("document_no")) }
                assertEquals(1, body.getJSONArray("photo_list").length())
                // Only the first request gets status YES; the second gets NO, and D3 must never be
                // sent.
                val ok = sent.size == 1
                return MockResponse().setBody(if (ok) """{"status":"YES","message":"ok"}""" else """{"status":"NO","message":"Session expired"}""")
            }
        }
        tap(R.id.upload_qip_button)
        pressDialogButton(settings.childFragmentManager, "Dialog Warning", DialogInterface.BUTTON_POSITIVE)
        waitFor { ShadowToast.showedToast("Unexpected error occurred") }

        assertEquals(listOf("D1", "D2"), sent)
        assertTrue(ShadowToast.showedToast("Session expired"))
        // Only D1 was accepted, so it is the only row whose uploaded flag should be set.
        waitFor { db { it.qipEntryDao().getWithQuery("where uploaded = 1") }.map { it.documentNo } == listOf("D1") }
    }
}
