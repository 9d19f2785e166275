/*
 * Gson-mapped response carrying the QIPResponse entries from the "forms" key, alongside the
 * inherited error field.
 */
package my.com.jallevo.prackv2.api.responses

import com.google.gson.annotations.SerializedName

import my.com.jallevo.prackv2.profiles.QIPResponse

data class ResponseQIPForms(
        @SerializedName("forms") val forms: ArrayList<QIPResponse> = ArrayList()
) : BaseResponse()
