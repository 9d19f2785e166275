/*
 * Holds one saved QIP entry: document, header, vendor and order details, answers as a JSON string,
 * and an uploaded flag.
 */
package my.com.jallevo.prackv2.profiles

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class QIPEntry(
    var id:Int = 0,
    @SerializedName("document_no")
    var documentNo:String="",
    @SerializedName("json_data")
    var jsonData: String="",
    @SerializedName("header_id")
    var headerId: Int = 0,
    @SerializedName("header_name")
    var headerName: String="",
    @SerializedName("vendor")
    var vendor: String="",
    @SerializedName("vendor_do_no")
    var vendorDONumber: String="",
    @SerializedName("po_no")
    var purchaseOrderNumber: String="",
    @SerializedName("date_time")
    var dateTime: String="",
    @SerializedName("uploaded")
    var uploaded: Boolean = false,
    @Transient
    var photoList: ArrayList<QIPPhoto> = arrayListOf()
):Serializable
