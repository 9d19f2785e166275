package my.com.jallevo.prackv2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.transition.Transition
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import my.com.jallevo.prackv2.activities.ActivityMain
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import my.com.jallevo.prackv2.database.SQLiteDB
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetAddress
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Starts the app the way its launcher does, with the server answered by a MockWebServer on the
 * port the app's server_url names. Subclasses set [answers] (path -> JSON body).
 */
abstract class AppTestSupport {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var server: MockWebServer
    val answers = mutableMapOf<String, String>()
    /** Paths whose answer waits for [release]; [arrived] opens when one of them is asked for. */
    val held = mutableSetOf<String>()
    val arrived = CountDownLatch(1)
    val release = CountDownLatch(1)

    @Before
    fun startServer() {
        // Each test gets a new database file, so the app's cached instance is dropped.
        SQLiteDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = request.path!!.substringAfterLast("/").substringBefore("?")
                if (name in held) {
                    arrived.countDown()
                    release.await(10, TimeUnit.SECONDS)
                }
                val body = answers[name]
                return if (body == null) MockResponse().setResponseCode(404) else MockResponse().setBody(body)
            }
        }
        val url = URI(app.getString(R.string.server_url))
        server.start(InetAddress.getByName(url.host), url.port)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE)
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    /** The activity that the launcher intent resolves to, created and shown. */
    fun launchApp(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    /** The controllers of the started activities, to drive their lifecycle as the system does. */
    val controllers = mutableMapOf<Activity, ActivityController<Activity>>()

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** Recreates the activity as the system does after a rotation, and returns the new one. */
    fun recreate(activity: Activity): Activity {
        val controller = controllers.getValue(activity).recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** Starts the activity that [from] asked for last. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity!!)

    /** Runs the main looper until [done] holds (network and IO threads run meanwhile). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The row views of a list, laid out on a phone-sized screen. */
    fun rows(recycler: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Signs in through the launcher (stored user, forms from the server) to the main screen. */
    fun openMain(): ActivityMain {
        answers.putIfAbsent("retrieve_qip_forms.php", FORMS)
        storeUser()
        val splash = launchApp()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val main = next(splash) as ActivityMain
        endEnterTransition(main)
        return main
    }

    /** Picks a drawer item of the main screen and waits for the drawer to close. */
    fun select(main: ActivityMain, itemId: Int) {
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(itemId, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * Ends the shared-element enter transition as the platform does when it has run; Robolectric
     * does not run activity transitions.
     */
    fun endEnterTransition(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition
        @Suppress("UNCHECKED_CAST")
        val listeners = Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
            .get(transition) as ArrayList<Transition.TransitionListener>?
        listeners.orEmpty().toList().forEach { it.onTransitionStart(transition); it.onTransitionEnd(transition) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses a button of the dialog fragment shown under [tag]. */
    fun pressDialogButton(activity: FragmentActivity, tag: String, which: Int) =
        pressDialogButton(activity.supportFragmentManager, tag, which)

    fun pressDialogButton(fm: FragmentManager, tag: String, which: Int) {
        waitFor { fm.findFragmentByTag(tag) != null }
        val dialog = (fm.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun setOnline(online: Boolean) {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(online)
    }

    /** Runs database work off the main thread, as the app does. */
    fun <T> db(block: suspend (SQLiteDB) -> T): T = runBlocking(Dispatchers.IO) { block(SQLiteDB.getInstance(app)) }

    fun storeUser(json: String = USER) {
        app.getSharedPreferences(app.getString(R.string.shared_preference), Context.MODE_PRIVATE)
            .edit().putString(app.getString(R.string.user), json).commit()
    }

    fun storedUser(): String? =
        app.getSharedPreferences(app.getString(R.string.shared_preference), Context.MODE_PRIVATE)
            .getString(app.getString(R.string.user), null)

    companion object {
        const val USER = """{"id":"7","username":"ali","full_name":"Ali Bin Abu","email":"ali@example.com"}"""
        const val FORMS = """{"forms":[{"header":{"id":1,"name":"Inbound"},"questions":[
            {"id":11,"question":"Truck <b>number</b>","section":"A1","sequence":"1","answer_1":"","answer_2":"","answer_3":"","form_id":1},
            {"id":12,"question":"Carton intact?","section":"B","sequence":"1","answer_1":"","answer_2":"","answer_3":"","form_id":1},
            {"id":13,"question":"Label readable?","section":"B","sequence":"2","answer_1":"","answer_2":"","answer_3":"","form_id":1}]},
            {"header":{"id":2,"name":"Outbound"},"questions":[
            {"id":21,"question":"Seal intact?","section":"C","sequence":"1","answer_1":"","answer_2":"","answer_3":"","form_id":2}]}]}"""
    }
}
