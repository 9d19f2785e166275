package my.com.jallevo.prackv2.profiles

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * QIP template as a JSON object.
 * Data structure is defined as follows:
 * Object: Header (Object)
 * Array: Questions (Object)
 */
data class QIPResponse(
        // QIP Form header
        @SerializedName("header")
        var header: QIPHeader = QIPHeader(),

        // Set of questions in an array.
        @SerializedName("questions")
        var questions: ArrayList<QIPQuestion> = arrayListOf()
)
