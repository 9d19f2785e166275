/*
 * Robolectric tests of the launcher path. Each test launches the activity the launcher intent
 * resolves to, advances the main looper two seconds so delayed work posted by the splash can run,
 * and checks which activity comes next. Server replies come from the mock server set up in
 * AppTestSupport and are keyed by script name, so any script a test gives no answer gets a 404.
 */
package my.com.jallevo.prackv2

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import my.com.jallevo.prackv2.activities.ActivityLogin
import my.com.jallevo.prackv2.activities.ActivityMain
import my.com.jallevo.prackv2.activities.ActivitySplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTestSupport() {

    @Test
    fun launcherSyncsFormsThenOpensLoginWhenNoUserIsStored() {
        // The forms list from AppTestSupport: Inbound with three questions, Outbound with one.
        answers["retrieve_qip_forms.php"] = FORMS
        val splash = launchApp()
        assertTrue(splash is ActivitySplash)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The forms request and the database writes run off the main thread, so the looper is spun
        // until the splash has asked for its next activity.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }

        val forms = db { it.qipFormDao().getAllForms() }
        assertEquals(listOf("Inbound", "Outbound"), forms.map { it.header.name })
        assertEquals(3, forms[0].questions.size)
        assertTrue(next(splash) is ActivityLogin)
    }

    @Test
    fun formsErrorIsShownAndTheLauncherStillOpensLogin() {
        // No answer is set, so retrieve_qip_forms.php gets a 404. Exactly one toast is expected
        // for that failure.
        val splash = launchApp()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(next(splash) is ActivityLogin)
    }

    @Test
    fun offlineWithStoredUserOpensMainWithoutServer() {
        storeUser()
        setOnline(false)
        val splash = launchApp()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(next(splash) is ActivityMain)
        // A request count of zero shows the splash made no server call at all.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun deniedPermissionShowsWarningWhoseOkOpensAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.VIBRATE)
        val splash = launchApp() as ActivitySplash
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val requested = shadowOf(splash).lastRequestedPermission
        assertEquals(1, requested.requestCode)

        // Hands back the permissions the splash requested, denying only VIBRATE, as the system
        // would after the user refused it.
        splash.onRequestPermissionsResult(1, requested.requestedPermissions,
            requested.requestedPermissions.map { if (it == Manifest.permission.VIBRATE) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }.toIntArray())
        pressDialogButton(splash, "Dialog Warning", DialogInterface.BUTTON_POSITIVE)

        val settings = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:my.com.jallevo.prackv2", settings.dataString)
    }
}
