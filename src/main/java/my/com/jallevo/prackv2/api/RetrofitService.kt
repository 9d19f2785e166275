/*
 * Declares the server endpoints as POST calls relative to RetrofitInstance's base URL. Methods
 * taking a JsonObject send it as the JSON body through the Gson converter, while the two retrieve
 * calls send none. Each returns an unstarted Call that the caller must execute or enqueue.
 */
package my.com.jallevo.prackv2.api

import com.google.gson.JsonObject
import my.com.jallevo.prackv2.api.responses.ResponseDocumentIn
import my.com.jallevo.prackv2.api.responses.ResponseLogin
import my.com.jallevo.prackv2.api.responses.ResponseQIPForms
import my.com.jallevo.prackv2.api.responses.ResponseStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitService {
    @POST("login.php")
    fun login(@Body request: JsonObject): Call<ResponseLogin>

    @POST("retrieve_document_in.php")
    fun retrieveDocumentIn(): Call<ResponseDocumentIn>

    @POST("retrieve_qip_forms.php")
    fun retrieveQIPForms(): Call<ResponseQIPForms>

    @POST("submit_qip_entry.php")
    fun submitQIPEntry(@Body request: JsonObject): Call<ResponseStatus>

    @POST("error.php")
    fun error(@Body request: JsonObject): Call<ResponseStatus>
}
