/*
 * Checks that an error report raised by a screen is saved as an ErrorLog row, posted to error.php
 * and then flagged from the server's reply. It also checks that rows left unsent are posted again
 * when a screen starts. Each test sets the canned error.php reply, starts ActivityLogin and then
 * waits on the stored row's submitted field. That field moves from "NO" to "YES" only when the
 * reply status is "YES".
 */
package my.com.jallevo.prackv2

import android.content.Intent
import my.com.jallevo.prackv2.activities.ActivityLogin
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.profiles.ErrorLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorLogTest : AppTestSupport() {

    private fun logs() = db { it.errorLogDao().getAll() }

    @Test
    fun generatedLogIsStoredSentWithUserIdAndMarkedSubmitted() {
        storeUser()
        answers["error.php"] = """{"status":"YES","message":"received"}"""
        val screen = start(Intent(app, ActivityLogin::class.java)) as BaseActivity

        screen.generateErrorLog("101", "Save failed", IllegalStateException("disk full"))
        // Waiting on the stored row rather than on the request count makes sure the reply has been
        // read and written back before the request body is checked.
        waitFor { logs().firstOrNull()?.submitted == "YES" }

        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("7", body.getString("user_id"))
        assertEquals("101", body.getString("code"))
        assertEquals("disk full", body.getString("message"))
        assertEquals(1, logs().size)
    }

    @Test
    fun unsubmittedLogIsResentAtStartAndStaysNoWhenSendingFails() {
        // No user is stored in this test, so the resent report is expected to carry an empty
        // user_id.
        db { it.errorLogDao().add(ErrorLog(code = "102", label = "Upload failed")) }
        answers["error.php"] = """{"status":"NO","message":"later"}"""
        start(Intent(app, ActivityLogin::class.java))
        waitFor { server.requestCount == 1 }
        // Gives a late write a moment to land, so "NO" is read after the failed send has been
        // handled and not before it.
        Thread.sleep(200)
        assertEquals("NO", logs().single().submitted)

        answers["error.php"] = """{"status":"YES","message":"received"}"""
        start(Intent(app, ActivityLogin::class.java))
        waitFor { logs().single().submitted == "YES" }
        // takeRequest returns the oldest recorded request, which here is the first send, the one
        // that failed.
        assertEquals("", JSONObject(server.takeRequest().body.readUtf8()).getString("user_id"))
    }
}
