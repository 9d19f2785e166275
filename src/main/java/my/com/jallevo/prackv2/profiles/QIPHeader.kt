/*
 * Holds a QIP form header's id and name, which Gson maps from JSON.
 */
package my.com.jallevo.prackv2.profiles

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Default values for every field give the class a no-argument constructor.
 */
data class QIPHeader(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("name")
        var name: String = ""
) : Serializable
