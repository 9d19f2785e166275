/*
 * Groups small helpers around one Context: view insets, keyboard control, vibration patterns,
 * notification-sound playback, network and location checks, MD5 hashing, random values, text
 * casing, Gson conversion and chunked logging. The methods share no state beyond the context, so
 * they can be called in any order. showKeyboard and playMedia post their work to the main looper,
 * so their effects come after the call returns.
 */
package my.com.jallevo.prackv2.handlers

import android.content.Context
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.google.gson.Gson
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HandlerUtilities(private var ctx: Context) {

    /*
        Apply system bar insets as view margins
     */
    fun setInset(view:View) {
        // On each inset dispatch the view's margins become the system bar insets; returning
        // CONSUMED keeps the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                rightMargin = insets.right
                topMargin = insets.top
                bottomMargin = insets.bottom
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    /*
        Hide keyboard and remove focus from field
     */
    fun hideKeyboard(view: View) {
        val inputManager = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /*
        Show keyboard and focus on the field
     */
    fun showKeyboard(view: View) {
        // Runs 100 ms later on the main thread, so focus and the keyboard appear only after this
        // method has returned.
        Handler(Looper.getMainLooper()).postDelayed({
            view.requestFocus()
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    /*
        Vibrate device
        duration = ms
        frequency = no of times
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun vibratePhone(duration:Long, frequency:Int) {
        // The pattern opens with a 0 ms wait, then alternates a buzz of duration with a 100 ms
        // pause, with no pause after the last buzz. For example, duration 200 and frequency 3 give
        // [0, 200, 100, 200, 100, 200], and frequency 0 gives just [0].
        val vibMillis = mutableListOf<Long>()
        var repeat = 0
        vibMillis.add(0)
        while (repeat < frequency) {
            vibMillis.add(duration)
            if (repeat != frequency-1) {vibMillis.add(100)}
            repeat += 1
        }

        //For Android 12 or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            // A repeat index of -1 plays the waveform once.
            vibrator.vibrate(VibrationEffect.createWaveform(vibMillis.toLongArray(), -1))

            //For Android 8.0 - 11
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VibrationEffect.createWaveform(vibMillis.toLongArray(), -1))

            //For lower version vibrating one shot
        } else {
            val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // On this branch the frequency is ignored and a single buzz of duration runs.
            vibrator.vibrate(duration)
        }
    }

    /*
        Play media files from the phone
     */
    fun playMedia() {
        val ringtoneManager = RingtoneManager(ctx)
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION)
        // Created only when a matching sound is played, so no player is left unreleased.
        val mp by lazy { MediaPlayer() }
        val attr = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // Walks the notification sounds and plays only the first one titled Mira; the loop breaks
        // after posting it, and the cursor is closed whether or not a match was found.
        val cursor = ringtoneManager.cursor
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(RingtoneManager.ID_COLUMN_INDEX)
                val uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                val title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)

                if (title == "Mira") {
                    // Playback runs later on the main looper. The first use of mp here creates the
                    // player, and it is released when playback completes.
                    Handler(Looper.getMainLooper()).post {
                        if (mp.isPlaying) { mp.stop() }
                        mp.reset()
                        // The sound's address is the row's base uri with its id appended after a
                        // slash.
                        mp.setDataSource(ctx, Uri.parse(uri+"/"+id))
                        mp.isLooping = false
                        mp.setAudioAttributes(attr)
                        mp.prepare()
                        mp.start()
                        mp.setOnCompletionListener { it.release() }
                    }

                    break
                }
            } while (cursor.moveToNext())
        }

        cursor.close()
    }

    /*
        Check network status
     */
    fun isNetworkConnected(): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline; otherwise only Wi-Fi,
        // cellular or Ethernet transports return true.
        val nw      = cm.activeNetwork ?: return false
        val actNw   = cm.getNetworkCapabilities(nw) ?: return false
        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)      -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)  -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)  -> true
            else                                                        -> false
        }
    }

    /*
        Check location status
     */
    fun isLocationEnabled(): Boolean {
        val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER)
    }

    /*
        Convert string to md5
     */
    fun md5(s: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(s.toByteArray())
            val messageDigest = md.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps the signed byte to 0..255, and the loop pads to two
                // digits. Byte 5 becomes 05 and byte -1 becomes ff, which gives a 32-character
                // lowercase hex string.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    /*
        Generate random number
     */
    fun randomNumber(startRange:Int, endRange:Int): String {
        val list = ArrayList<Int>()
        // Both ends are inclusive, so 1 and 6 fill the list with six values. The list holds every
        // value in the range, and a start above the end leaves it empty, so random() throws.
        list.addAll(startRange..endRange)
        val random = list.random()

        return random.toString()
    }

    /*
        Generate random character
     */
    fun randomCharacter(): String {
        val list = ArrayList<Char>()
        // Picks uniformly from the 52 ASCII letters, lower and upper case.
        list.addAll(('a'..'z') + ('A'..'Z'))

        return list.random().toString()
    }

    /*
        Convert string to camel case
     */
    fun camelCaseValue(string: String): String{
        // Lowercases everything, then uppercases only the first character, so hELLO wORLD becomes
        // Hello world.
        var value = string.lowercase()
        if (value.isNotEmpty()) {
            value = value.replaceFirstChar { it.uppercase() }
        }

        return value
    }

    /*
        Convert any to json
     */
    fun toJSON(any:Any): String {
        return Gson().toJson(any)
    }

    /*
        Convert json to object
     */
    inline fun <reified T> fromJSON(string: String): T {
        // reified makes T::class.java available at runtime, but type arguments of a generic T are
        // erased, so only the raw class reaches Gson.
        return Gson().fromJson(string, T::class.java)
    }

    /*
        Build custom log
     */
    fun debug(tag:String, message:String) {
        val chunkSize = 4000
        // Messages of 4000 characters or more are split into 4000-character pieces, and each piece
        // is logged under the same tag.
        if (message.length < chunkSize) {
            Log.d(tag, message)
        } else {
            // end counts the full chunks, and the loop runs up to it inclusively to pick up the
            // remainder. For example, 9000 characters give end 2, so the loop logs 0 to 4000, then
            // 4000 to 8000, then the last 1000 through the open-ended substring.
            val end = message.length / chunkSize
            for (i in 0..end) {
                val startIndex = (i + 1) * chunkSize
                val log = if (startIndex >= message.length) {
                    message.substring(chunkSize * i)
                } else {
                    message.substring(chunkSize * i, startIndex)
                }

                Log.d(tag, log)
            }
        }
    }
}
