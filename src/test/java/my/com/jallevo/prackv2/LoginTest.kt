/*
 * Drives the sign-in screen through its two MaterialEditText fields and its button. It checks what
 * goes to login.php, what is stored, which toast is shown and where the app goes next. Replies
 * come from the canned answers map, except in the last test, which swaps the server dispatcher for
 * one that always fails. Failure paths must clear the password, store no user and open no screen.
 */
package my.com.jallevo.prackv2

import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import my.com.jallevo.prackv2.activities.ActivityLogin
import my.com.jallevo.prackv2.activities.ActivityMain
import my.com.jallevo.prackv2.views.MaterialEditText
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestSupport() {

    /**
     * Fills both fields and taps sign in as one step; the fields are MaterialEditText wrappers,
     * not plain EditTexts.
     */
    private fun signIn(login: ActivityLogin, username: String, password: String) {
        login.findViewById<MaterialEditText>(R.id.username).setText(username)
        login.findViewById<MaterialEditText>(R.id.password).setText(password)
        login.findViewById<Button>(R.id.sign_in_button).performClick()
    }

    private fun openLogin() = start(Intent(app, ActivityLogin::class.java)) as ActivityLogin

    /**
     * getText is the wrapper's own accessor; the tests compare it with "" to see that the field
     * was cleared.
     */
    private fun password(login: ActivityLogin) = login.findViewById<MaterialEditText>(R.id.password).getText()

    @Test
    fun rightPasswordSendsMd5StoresUserAndOpensMain() {
        // An empty form list keeps the sync that starts with the main screen short.
        answers["retrieve_qip_forms.php"] = "{\"forms\":[]}"
        answers["login.php"] = """{"response":{"status":"YES","message":"ok"},"profile":$USER}"""
        val splash = launchApp()
        // Advances the main looper by two seconds so the splash screen's timed hand-off can run
        // before its started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val login = next(splash) as ActivityLogin

        signIn(login, "ali", "ali123")
        waitFor { shadowOf(login).peekNextStartedActivity() != null }

        server.takeRequest() // form sync
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("ali", body.getString("username"))
        // The password goes out as this fixed hex string, never as the typed text.
        assertEquals("98badc1935cd944fd333c55c0b4e1905", body.getString("password"))
        // The profile from the reply is stored as JSON text and read back through storedUser.
        assertEquals("Ali Bin Abu", JSONObject(storedUser()!!).getString("full_name"))
        assertEquals(login.getString(R.string.welcome_message, "Ali Bin Abu"), ShadowToast.getTextOfLatestToast())
        assertTrue(next(login) is ActivityMain)
    }

    @Test
    fun emptyFieldsShowErrorsAndSendNothing() {
        val login = openLogin()
        signIn(login, "", "")
        shadowOf(Looper.getMainLooper()).idle()
        val errors = listOf(R.id.username, R.id.password).map {
            login.findViewById<MaterialEditText>(it).findViewById<TextInputLayout>(R.id.text_input_layout).error.toString()
        }
        // Both fields are validated at once. Each error sits on the TextInputLayout inside its
        // wrapper, and no request is sent.
        assertEquals(listOf(login.getString(R.string.username_error), login.getString(R.string.password_error)), errors)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun wrongPasswordShowsServerMessageAndClearsPassword() {
        answers["login.php"] = """{"response":{"status":"NO","message":"Invalid username or password"}}"""
        val login = openLogin()
        signIn(login, "ali", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast())
        // A rejected sign-in clears the password, stores no user and opens nothing.
        assertEquals("", password(login))
        assertNull(storedUser())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun offlineAndServerFailureShowTheirErrors() {
        val login = openLogin()
        // When offline, the check runs before any request is made, so the toast is asserted
        // without waiting.
        setOnline(false)
        signIn(login, "ali", "ali123")
        assertEquals(login.getString(R.string.no_network_error), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)

        setOnline(true)
        // Replaces the answers-based dispatcher, so every request from here on gets HTTP 500.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setResponseCode(500)
        }
        signIn(login, "ali", "ali123")
        // A failed response is reported as a connection error, and the password is cleared just as
        // after a rejected sign-in.
        waitFor { ShadowToast.getTextOfLatestToast() == login.getString(R.string.connection_error) }
        assertEquals("", password(login))
    }
}
