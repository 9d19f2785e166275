/*
 * Checks the template list on the main screen and the entry list of one template. Rows, icons,
 * card strokes and the "No Item" frame are read straight from the views. Entries are put into the
 * database before the list opens, and every check waits for the adapter to settle before reading
 * rows. The toolbar filter is driven through shadow menu clicks, and each click must reload the
 * list.
 */
package my.com.jallevo.prackv2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import my.com.jallevo.prackv2.activities.ActivityQIPList
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPHeader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FormsTest : AppTestSupport() {

    /**
     * Reads the name text of each bound row, in adapter order.
     */
    private fun names(recycler: RecyclerView) = rows(recycler).map { it.findViewById<TextView>(R.id.name).text.toString() }

    /**
     * Robolectric records which drawable resource a shadowed drawable was loaded from, so icons
     * are compared by resource id.
     */
    private fun resId(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * The list is opened for header 1, "Inbound", so only entries whose headerId is 1 are expected
     * to show.
     */
    private fun openList(): ActivityQIPList =
        start(Intent(app, ActivityQIPList::class.java).putExtra("qip_header", QIPHeader(1, "Inbound"))) as ActivityQIPList

    @Test
    fun templatesAreListedAndATapOpensTheirEntryList() {
        val main = openMain()
        val recycler = main.findViewById<RecyclerView>(R.id.recycler_view)
        // With the default form-sync reply, the test expects exactly two templates, in this order.
        waitFor { recycler.adapter!!.itemCount == 2 }
        assertEquals(listOf("Inbound", "Outbound"), names(recycler))
        assertEquals(View.GONE, main.findViewById<View>(R.id.no_item_frame).visibility)

        rows(recycler)[1].performClick()
        val list = next(main) as ActivityQIPList
        assertEquals("Outbound", list.findViewById<MaterialToolbar>(R.id.toolbar).title.toString())
    }

    @Test
    fun noStoredTemplateShowsNoItem() {
        // An empty forms array leaves no template to list.
        answers["retrieve_qip_forms.php"] = """{"forms":[]}"""
        val main = openMain()
        // Idle, sleep, idle: the first idle runs the queued main-thread work, the pause lets
        // background loading finish, and the second idle runs whatever that work posts back.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.no_item_frame).visibility)
        assertEquals("No Item", main.findViewById<TextView>(R.id.no_item_text).text.toString())
    }

    @Test
    fun entriesAreListedNewestFirstAndTheFilterNarrowsThem() {
        db {
            // Three entries with different times: D3 belongs to header 2 and must be left out, and
            // D1 is the only uploaded one.
            it.qipEntryDao().add(QIPEntry(documentNo = "D1", headerId = 1, headerName = "Inbound", dateTime = "2026-12-01 09:00:00", uploaded = true))
            it.qipEntryDao().add(QIPEntry(documentNo = "D2", headerId = 1, headerName = "Inbound B", dateTime = "2026-12-02 09:00:00"))
            it.qipEntryDao().add(QIPEntry(documentNo = "D3", headerId = 2, headerName = "Outbound", dateTime = "2026-12-03 09:00:00"))
        }
        val list = openList()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { recycler.adapter!!.itemCount == 2 }
        // D2 (12-02) sorts before D1 (12-01). Each row shows its own headerName, not the name of
        // the header that was opened.
        assertEquals(listOf("Inbound B", "Inbound"), names(recycler))
        val rows = rows(recycler)
        assertEquals("2026-12-02 09:00:00", rows[0].findViewById<TextView>(R.id.time).text.toString())
        assertEquals(R.drawable.icon_not_uploaded, resId(rows[0].findViewById(R.id.status_icon)))
        assertEquals(R.drawable.icon_uploaded, resId(rows[1].findViewById(R.id.status_icon)))
        // An uploaded row also gets a card stroke in the success color.
        assertEquals(list.getColor(R.color.success), (rows[1] as MaterialCardView).strokeColor)

        // The filter items act as radio buttons: the chosen item shows the checked icon and the
        // others show the unchecked one.
        shadowOf(list).clickMenuItem(R.id.uploaded)
        waitFor { recycler.adapter!!.itemCount == 1 }
        assertEquals(listOf("Inbound"), names(recycler))
        val menu = list.findViewById<MaterialToolbar>(R.id.toolbar).menu
        assertEquals(R.drawable.icon_radio_checked, shadowOf(menu.findItem(R.id.uploaded).icon).createdFromResId)
        assertEquals(R.drawable.icon_radio_unchecked, shadowOf(menu.findItem(R.id.all).icon).createdFromResId)

        shadowOf(list).clickMenuItem(R.id.not_uploaded)
        // This waits on the names rather than the count, because the stale one-row list would also
        // have a count of 1.
        waitFor { names(recycler) == listOf("Inbound B") }
        assertEquals(View.GONE, list.findViewById<View>(R.id.no_item_frame).visibility)
    }

    @Test
    fun filterLeavingNoEntryShowsNoItem() {
        // No entries are stored, so any filter leaves the list empty.
        val list = openList()
        shadowOf(list).clickMenuItem(R.id.uploaded)
        waitFor { list.findViewById<View>(R.id.no_item_frame).visibility == View.VISIBLE }
        assertEquals("No Item", list.findViewById<TextView>(R.id.no_item_text).text.toString())
    }
}
