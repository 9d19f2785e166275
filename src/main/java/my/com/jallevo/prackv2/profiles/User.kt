package my.com.jallevo.prackv2.profiles

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Default data structure for user details defined as below:
 * Field ID
 * Field Username
 * Field Fullname
 * Field Email
 */
data class User(
        // The key to entity
        @SerializedName("id")
        val id: String = "",

        @SerializedName("username")
        val username: String = "",

        // Full name
        @SerializedName("full_name")
        val name: String = "",

        @SerializedName("email")
        val email: String = ""
) : Serializable
