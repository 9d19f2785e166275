package my.com.jallevo.prackv2.profiles

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Default data structure for QIP questions defined as below:
 * Field ID
 * Field Question
 * Field Section
 * Field Sequence
 * Field Answer1
 * Field Answer2
 * Field Answer3
 * Field Form ID
 */
data class QIPQuestion(
        var databaseId: Int = 0,

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("question")
        var question: String = "",

        @SerializedName("section")
        var section: String = "",

        @SerializedName("sequence")
        var sequence: String = "",

        @SerializedName("answer_1")
        var answer1: String = "",

        @SerializedName("answer_2")
        var answer2: String = "",

        @SerializedName("answer_3")
        var answer3: String = "",

        // The form ID that is linked to the questions. (i.e. QIP form)
        @SerializedName("form_id")
        var formId: Int = 0


) : Serializable
