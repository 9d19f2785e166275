/*
 * Carries one document header that Gson maps from snake_case JSON keys; every field defaults to an
 * empty string, so absent keys stay blank.
 */
package my.com.jallevo.prackv2.profiles

import com.google.gson.annotations.SerializedName

data class DocumentIn(
    @SerializedName("document_no")
    var documentNo:String="",
    @SerializedName("document_date")
    var documentDate:String="",
    @SerializedName("customer_code")
    var customerCode:String="",
    @SerializedName("customer_name")
    var customerName:String="",
    @SerializedName("container_no")
    var containerNo:String=""
)
