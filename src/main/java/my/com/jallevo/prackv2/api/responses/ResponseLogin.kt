/*
 * Login response mapped by Gson. It holds a status object under "response" and a User under
 * "profile", and both default to empty instances.
 */
package my.com.jallevo.prackv2.api.responses

import com.google.gson.annotations.SerializedName

import my.com.jallevo.prackv2.profiles.User

data class ResponseLogin(
        @SerializedName(value = "response") val response: ResponseStatus = ResponseStatus(),
        @SerializedName(value = "profile") val profile: User = User()
) : BaseResponse()
