/*
 * Gson-mapped response holding the DocumentIn list read from the "documents" key, along with the
 * inherited error field.
 */
package my.com.jallevo.prackv2.api.responses

import com.google.gson.annotations.SerializedName

import my.com.jallevo.prackv2.profiles.DocumentIn

data class ResponseDocumentIn(@SerializedName(value="documents") val documents: ArrayList<DocumentIn> = ArrayList()) : BaseResponse()
