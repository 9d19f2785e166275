/*
 * A shared base for the app's activities. onCreate builds the helper objects, database,
 * main-thread handler and preferences, then re-sends any error logs not yet marked as submitted.
 * An error log is stored locally on an IO coroutine, posted to the server by submitErrorLog, and
 * marked "YES" when the server accepts it. The signed-in user lives in the preferences as a JSON
 * string, which logout clears and the upload methods read. Root activities delay finishing until
 * onStop, and helpers cover navigation, intent extras, loading and empty-state views, unit
 * conversion and the QIP form and entry calls.
 */
package my.com.jallevo.prackv2.activities

import android.content.Intent
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.Serializable
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.api.responses.ResponseStatus
import my.com.jallevo.prackv2.database.SQLiteDB
import my.com.jallevo.prackv2.dialogs.DialogSimple
import my.com.jallevo.prackv2.enums.ApiStatus
import my.com.jallevo.prackv2.handlers.HandlerAlert
import my.com.jallevo.prackv2.handlers.HandlerApi
import my.com.jallevo.prackv2.handlers.HandlerPermission
import my.com.jallevo.prackv2.handlers.HandlerPhoto
import my.com.jallevo.prackv2.handlers.HandlerUtilities
import my.com.jallevo.prackv2.profiles.ErrorLog
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPForm
import my.com.jallevo.prackv2.profiles.User

open class BaseActivity: AppCompatActivity() {

    lateinit var handlerAlert: HandlerAlert
    lateinit var handlerUtilities: HandlerUtilities
    lateinit var handlerPermission: HandlerPermission
    lateinit var handlerApi: HandlerApi
    lateinit var handlerPhoto: HandlerPhoto

    lateinit var handler: Handler

    lateinit var database: SQLiteDB

    lateinit var fm: FragmentManager

    /**
     * Private, so subclasses reach it only through writeToPreference and getFromPreference.
     */
    private lateinit var sharedPreference: SharedPreferences

    /**
     * Set by finish() for the three root activities and read in onStop.
     */
    private var shouldFinish = false

    /**
     * Subclasses must call super.onCreate before touching any lateinit field here, or they get
     * UninitializedPropertyAccessException. enableEdgeToEdge runs before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        handlerAlert = HandlerAlert(this,this)
        handlerUtilities = HandlerUtilities(this)
        handlerPermission = HandlerPermission(this)
        handlerApi = HandlerApi(this)
        handlerPhoto = HandlerPhoto(this,this)

        database = SQLiteDB.getInstance(this)

        handler = Handler(Looper.getMainLooper())

        fm = supportFragmentManager
        sharedPreference = getSharedPreferences(getString(R.string.shared_preference), MODE_PRIVATE)

        // Runs last because submitErrorLog needs the database, handlerApi and sharedPreference set
        // up above.
        checkAndSubmitErrorLogs()
    }

    // Root activities only finish once they are stopped
    override fun finish() {
        // For these three, finish() only raises the flag, so the activity stays alive until its
        // onStop. If it never stops, the call has no effect.
        if (this is ActivitySplash || this is ActivityLogin || this is ActivityMain)
            shouldFinish = true
        else
            super.finish()
    }

    override fun onStop() {
        super.onStop()

        // Calls super.finish directly so the override above does not just set the flag again.
        if (shouldFinish)
            super.finish()
    }

    /**
     * When the exception has no message, the unknown_error string is stored instead. The full
     * stack trace is kept as text.
     */
    fun generateErrorLog(errorCode: String, errorLabel: String, exception: Exception) {
        val errorLog = ErrorLog().apply {
            this.code = errorCode
            this.label = errorLabel
            this.message = exception.message ?: getString(R.string.unknown_error)
            this.stackTrace = exception.stackTraceToString()
        }

        // invokeOnCompletion fires whether the coroutine finishes, throws or is cancelled, so the
        // toast shows in each case. runOnUiThread is needed because the handler may run on the IO
        // thread.
        lifecycleScope.launch (Dispatchers.IO) {
            // The row id is kept so that a successful upload marks this row.
            errorLog.id = database.errorLogDao().add(errorLog).toInt()
            // This runs on the IO thread, so submitErrorLog reads preferences and starts the API
            // call from there.
            submitErrorLog(errorLog)
        }.invokeOnCompletion {
            runOnUiThread {
                handlerAlert.setToast(getString(R.string.error_message, errorCode, errorLabel))
            }
        }
    }

    fun debug(tag: String, content: String) {
        handlerUtilities.debug(tag, content)
    }

    /**
     * apply() writes to disk in the background, but the in-memory value changes at once, so an
     * immediate getFromPreference sees it.
     */
    fun writeToPreference(key: String, value: String) {
        val editor = sharedPreference.edit()
        editor.putString(key, value)
        editor.apply()

        debug("Shared Preference", "$key: $value")
    }

    fun getFromPreference(key: String): String {
        // A missing key yields an empty string, which is why callers test isNotEmpty rather than
        // null.
        val content = sharedPreference.getString(key, "").toString()
        debug("Shared Preference", "$key: $content")

        return content
    }

    /**
     * When isExpired is true there is no confirmation and the user is cleared at once. Otherwise a
     * dialog asks first, and its No button does nothing.
     */
    fun logout(isExpired: Boolean = false, companyLogo: View? = null) {
        if (isExpired) {
            writeToPreference(getString(R.string.user), "")

            navigateToClass<ActivityLogin>(companyLogo = companyLogo)
            finish()
        }
        else {
            DialogSimple(
                title = getString(R.string.dialog_logout_title),
                message = getString(R.string.dialog_logout_message),
                positiveButton = Pair(getString(R.string.yes), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()

                    writeToPreference(getString(R.string.user), "")

                    navigateToClass<ActivityLogin>(companyLogo = companyLogo)
                    finish()
                }),
                negativeButton = Pair(getString(R.string.no), null)
            ).show(fm, "Dialog Simple")
        }
    }

    /**
     * Being inline and reified lets T::class.java resolve at each call site. Every map entry
     * becomes a Serializable extra. When a launcher is given, the result comes back through it
     * instead of startActivity.
     */
    inline fun <reified T> navigateToClass(data: HashMap<String, Serializable> = HashMap<String, Serializable>(), companyLogo: View? = null, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(this, T::class.java).apply {
            for (item in data) {
                putExtra(item.key, item.value)
            }
        }

        val options: ActivityOptionsCompat?

        if (companyLogo != null)
            // The shared-element transition name comes from R.string.company_logo, so the target
            // layout must use the same name for the logo to animate across.
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, companyLogo, getString(R.string.company_logo))
        else
            options = null

        if (launcher != null)
            launcher.launch(intent, options)
        else
            startActivity(intent, options?.toBundle())
    }

    /**
     * The typed getSerializableExtra overload only exists from API 33. Older devices use an
     * unchecked cast. Both paths return null when the key is absent.
     */
    inline fun <reified T: Serializable> getSerializable(key: String): T? {
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra(key, T::class.java)
        else
            intent.getSerializableExtra(key) as T?

        return data
    }

    /**
     * With no stored user, user_id is sent as an empty string. The device id is the platform
     * ANDROID_ID.
     */
    private fun submitErrorLog(errorLog: ErrorLog) {

        val userJSON = getFromPreference(getString(R.string.user))
        var user: User? = null

        if (userJSON.isNotEmpty())
            user = handlerUtilities.fromJSON(userJSON)

        val request = JsonObject().apply {
            addProperty("user_id", user?.id ?: "")
            addProperty("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
            addProperty("code", errorLog.code)
            addProperty("label", errorLog.label)
            addProperty("message", errorLog.message)
            addProperty("stack_trace", errorLog.stackTrace)
            addProperty("OS", "Android " + Build.VERSION.RELEASE)
            addProperty("datetime", errorLog.time)
        }

        handlerApi.submitErrorLog(request) { status, data ->
            when (status) {
                // On ERROR or EXPIRED the row stays "NO", so checkAndSubmitErrorLogs picks it up
                // again on a later onCreate.
                ApiStatus.ERROR -> debug("Error", data.error)
                ApiStatus.EXPIRED -> debug("Error", data.message)
                ApiStatus.SUCCESS -> {
                    debug("Error", data.message)

                    // The edit relies on errorLog.id matching the stored row, set when
                    // generateErrorLog inserted it or loaded from the query.
                    lifecycleScope.launch(Dispatchers.IO) {
                        errorLog.submitted = "YES"
                        database.errorLogDao().edit(errorLog)
                    }
                }
            }
        }
    }

    private fun checkAndSubmitErrorLogs() {
        val errorLogList = arrayListOf<ErrorLog>()

        // The list is filled on the IO thread and read only after the coroutine completes.
        // runOnUiThread then sends each unsubmitted log one by one.
        lifecycleScope.launch(Dispatchers.IO) {
            // 'NO' is the value that a successful submit replaces with "YES".
            errorLogList.addAll(database.errorLogDao().getWithQuery("WHERE submitted = 'NO'"))
        }.invokeOnCompletion {
            runOnUiThread {
                for (errorLog in errorLogList)
                    submitErrorLog(errorLog)
            }
        }
    }

    fun loading(isLoading: Boolean) {
        // Uses a nullable lookup, so layouts without a progress_frame are left untouched.
        findViewById<View?>(R.id.progress_frame)?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setNoItem(noItem: Boolean, message: String = "") {
        val frameView: View? = findViewById(R.id.no_item_frame)
        // An empty message falls back to "No Item".
        findViewById<TextView?>(R.id.no_item_text)?.text = message.ifEmpty { "No Item" }

        if (frameView != null) {
            val transition = Slide(Gravity.BOTTOM)
            transition.duration = 100
            transition.addTarget(frameView)
            // Slides the frame from the bottom over 100 ms. The frame's parent must be a ViewGroup
            // for the cast.
            TransitionManager.beginDelayedTransition(frameView.parent as ViewGroup, transition)

            frameView.visibility = if (noItem) View.VISIBLE else View.GONE
        }
    }

    /**
     * Divides by density, so 100.dp at density 2.0 gives 50f.
     */
    val Int.dp: Float
        get() {
            val density = resources.displayMetrics.density
            return this / density
        }

    /**
     * Multiplies by density, so 100.px at density 2.0 gives 200f.
     */
    val Int.px: Float
        get() {
            val density = resources.displayMetrics.density
            return this * density
        }

    /**
     * The callback gets true once the server's forms are stored, false after an ERROR (shown as a
     * toast, the local forms kept).
     */
    fun retrieveQIPForms(callback:(Boolean) -> Unit) {
        handlerApi.retrieveQIPForms { status, data ->
            when (status) {
                ApiStatus.ERROR -> {
                    handlerAlert.setToast(data.error)
                    callback(false)
                }
                // EXPIRED is handled like SUCCESS, and its forms replace the local ones.
                ApiStatus.EXPIRED, ApiStatus.SUCCESS -> {
                    // Each server form becomes a QIPForm built from its header and questions.
                    val qipForms = data.forms.map { qipResponse ->
                        QIPForm(qipResponse.header, qipResponse.questions)
                    }

                    // deleteAll then add run in one coroutine, in that order, so the stored forms
                    // are replaced rather than merged. The callback runs on the UI thread only
                    // after both steps.
                    lifecycleScope.launch(Dispatchers.IO) {
                        database.qipFormDao().deleteAll()
                        database.qipFormDao().add(qipForms)
                    }.invokeOnCompletion {
                        runOnUiThread {
                            callback(true)
                        }
                    }
                }
            }
        }
    }

    fun uploadQIPEntry(qipEntry: QIPEntry, callback: (ApiStatus, ResponseStatus) -> Unit) {
        // The stored user JSON supplies the username sent with every entry.
        val user = handlerUtilities.fromJSON<User>(getFromPreference(getString(R.string.user)))

        val request = JsonObject().apply {
            addProperty("username", user.username)
            addProperty("document_no", qipEntry.documentNo)
            addProperty("json_data", qipEntry.jsonData)
            addProperty("header_id", qipEntry.headerId)
            addProperty("header_name", qipEntry.headerName)
            addProperty("vendor", qipEntry.vendor)
            addProperty("vendor_do_no", qipEntry.vendorDONumber)
            addProperty("po_no", qipEntry.purchaseOrderNumber)
            addProperty("date_time", qipEntry.dateTime)

            // Each photo's photoString is collected into one JSON array under photo_list.
            val photoList = JsonArray()
            for (photo in qipEntry.photoList)
                photoList.add(photo.photoString)

            add("photo_list", photoList)
        }

        // Status and response are forwarded unchanged, so the caller handles ERROR, EXPIRED and
        // SUCCESS itself.
        handlerApi.submitQIPEntry(request) { status, data ->
            callback(status, data)
        }
    }
}
