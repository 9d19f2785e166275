package my.com.jallevo.prackv2.profiles

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Photo linked to an entry by its entry ID.
 */
data class QIPPhoto(
        var databaseId: Int = 0,

        @SerializedName("photo_name")
        var photoName: String = "",

        @SerializedName("photo_b64")
        var photoString: String = "",      // Base64 string.

        @SerializedName("entry_id")
        var entryId: Int = 0
) : Serializable
