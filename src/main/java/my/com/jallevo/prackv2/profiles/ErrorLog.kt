/*
 * Describes one recorded error and whether it was submitted, starting as "NO"; Serializable, so
 * Java serialization can carry it.
 */
package my.com.jallevo.prackv2.profiles

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class ErrorLog(
    var id:Int = 0,
    var code : String = "000",
    var label : String = "Unknown Error",
    var message : String = "Unknown Error",
    var stackTrace : String = "Unknown Error",
    var time : String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
        Calendar.getInstance().time
    ),
    var submitted : String = "NO"
):Serializable
