/*
 * Checks the main screen once a user has signed in: the drawer header, fragment swaps driven by
 * drawer picks, the rack movement web page and the back-press rules. Every test starts from the
 * instance that openMain returns in the @Before step. Recreation replaces that instance, and the
 * title getter and select helper always read the current value of main. The logout flow goes
 * through a confirmation dialog whose button decides whether the stored user is cleared.
 */
package my.com.jallevo.prackv2

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import my.com.jallevo.prackv2.activities.ActivityLogin
import my.com.jallevo.prackv2.activities.ActivityMain
import my.com.jallevo.prackv2.fragments.FragmentQIPForms
import my.com.jallevo.prackv2.fragments.FragmentSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTestSupport() {

    /**
     * Reassigned when the screen is recreated, so later lookups must go through this field and not
     * through a saved reference.
     */
    private lateinit var main: ActivityMain

    @Before
    fun signIn() {
        main = openMain()
    }

    private fun select(itemId: Int) = select(main, itemId)

    /**
     * A getter, so each read looks at the toolbar of whichever instance main holds at that moment.
     */
    private val title get() = main.findViewById<MaterialToolbar>(R.id.toolbar).title.toString()

    @Test
    fun showsUserAndQipFormsFirstThenSwapsFragments() {
        val header = main.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        assertEquals("Ali Bin Abu", header.findViewById<TextView>(R.id.profile_name).text.toString())
        assertEquals("ali@example.com", header.findViewById<TextView>(R.id.profile_email).text.toString())
        assertEquals("Select QIP Forms", title)
        // The QIP forms fragment is the first one shown after sign-in.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is FragmentQIPForms)

        select(R.id.settings)
        assertEquals("Settings", title)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is FragmentSettings)

        select(R.id.rack_movement)
        assertEquals("Rack Movement", title)
        val webView = main.findViewById<WebView>(R.id.web_view)
        // Rack movement loads a page from the test server into the WebView, with id=7 in its
        // query, and hides the no-network frame.
        assertEquals("http://localhost:8765/api/html_rack_movement.php?id=7", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, main.findViewById<View>(R.id.no_network_frame).visibility)
    }

    @Test
    fun rackMovementOfflineShowsNoNetworkFrameAndLoadsNothing() {
        setOnline(false)
        // When offline, nothing is loaded and the no-network frame is shown instead of the page.
        select(R.id.rack_movement)
        assertEquals(null, shadowOf(main.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.no_network_frame).visibility)
    }

    @Test
    fun backClosesDrawerFirstThenNeedsTwoPressesWithinTwoSeconds() {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back only closes it.
        main.onBackPressedDispatcher.onBackPressed()
        // The drawer starts closing (Robolectric does not draw its slide) and nothing else happens.
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(main.isFinishing)
        // Closes the drawer without animation so the next press reaches the exit logic.
        drawer.closeDrawer(GravityCompat.START, false)

        main.onBackPressedDispatcher.onBackPressed()
        // The first press with the drawer closed shows a warning toast instead of leaving.
        assertEquals(main.getString(R.string.back_message), ShadowToast.getTextOfLatestToast())
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and does not finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)

        // This press comes within the window of the one before it, so it finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun pickJustBeforeLeavingThenRecreationKeepTheScreenWorking() {
        select(R.id.rack_movement)
        select(R.id.settings)
        main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
            .findViewById<View>(R.id.delete_qip_button).performClick()
        select(R.id.logout)
        // A drawer pick lands 350 ms later, after the user has left the app.
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.qip_inspection, 0)
        // controllers.getValue(main) gives the controller that started main. Pausing, saving state
        // and stopping puts the activity where it is once the user has left.
        controllers.getValue(main).pause().saveInstanceState(Bundle()).stop()
        // 400 ms covers the 350 ms delay, so the pick runs while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        // Recreated (rotation, process restore), with no enter transition to wait for.
        main = recreate(main) as ActivityMain
        val header = main.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        assertEquals("Ali Bin Abu", header.findViewById<TextView>(R.id.profile_name).text.toString())
        assertEquals("Select QIP Forms", title)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is FragmentQIPForms)
        // Child fragment managers are searched too, so a dialog shown from inside a fragment would
        // also be caught.
        val fragments = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        assertTrue(fragments.none { it is DialogFragment })
    }

    @Test
    fun logoutAsksThenClearsUserAndOpensLogin() {
        select(R.id.logout)
        // Logout asks first; the negative button keeps the stored USER and starts nothing.
        pressDialogButton(main, "Dialog Simple", DialogInterface.BUTTON_NEGATIVE)
        assertEquals(USER, storedUser())
        assertEquals(null, shadowOf(main).nextStartedActivity)

        select(R.id.logout)
        pressDialogButton(main, "Dialog Simple", DialogInterface.BUTTON_POSITIVE)
        // Confirming sets the stored user to an empty string rather than removing it.
        assertEquals("", storedUser())
        assertTrue(next(main) is ActivityLogin)
    }
}
