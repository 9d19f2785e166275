/*
 * Status and message pair read by Gson, nested inside other responses such as the login reply.
 */
package my.com.jallevo.prackv2.api.responses

import com.google.gson.annotations.SerializedName

data class ResponseStatus(
        @SerializedName(value="status") val status: String = "",
        @SerializedName(value="message") val message: String = ""
) : BaseResponse()
