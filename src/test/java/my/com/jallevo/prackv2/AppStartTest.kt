package my.com.jallevo.prackv2

import android.os.Looper
import kotlinx.coroutines.runBlocking
import my.com.jallevo.prackv2.activities.ActivityLogin
import my.com.jallevo.prackv2.activities.ActivitySplash
import my.com.jallevo.prackv2.database.SQLiteDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTestSupport() {

    @Test
    fun launcherSyncsFormsThenOpensLoginWhenNoUserIsStored() {
        answers["retrieve_qip_forms.php"] = FORMS
        val splash = launchApp()
        assertTrue(splash is ActivitySplash)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }

        val forms = runBlocking { SQLiteDB.getInstance(app).qipFormDao().getAllForms() }
        assertEquals(listOf("Inbound", "Outbound"), forms.map { it.header.name })
        assertEquals(3, forms[0].questions.size)
        assertTrue(next(splash) is ActivityLogin)
    }
}
