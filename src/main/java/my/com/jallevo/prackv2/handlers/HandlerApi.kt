/*
 * Sends the app's API requests through a RetrofitService and turns each outcome into one call of
 * an (ApiStatus, response) callback. Every public method enqueues its call asynchronously and
 * classifies the result the same way. A successful status with a parsed body gives SUCCESS, and a
 * successful status with no body gives ERROR with read_data_error. A non-2xx status gives ERROR
 * with connection_error. A thrown failure gives ERROR with no_network_error for IOException and
 * read_data_error otherwise. On every ERROR path the callback gets a newly built response object
 * with error set, never null. The two submissions that return ResponseStatus also produce EXPIRED.
 */
package my.com.jallevo.prackv2.handlers

import android.content.Context

import com.google.gson.JsonObject

import java.io.IOException

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.api.RetrofitInstance
import my.com.jallevo.prackv2.api.RetrofitService
import my.com.jallevo.prackv2.api.responses.ResponseDocumentIn
import my.com.jallevo.prackv2.api.responses.ResponseLogin
import my.com.jallevo.prackv2.api.responses.ResponseQIPForms
import my.com.jallevo.prackv2.api.responses.ResponseStatus
import my.com.jallevo.prackv2.enums.ApiStatus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class HandlerApi(private val ctx: Context) {

    /**
     * Built once per HandlerApi from the instance RetrofitInstance.getInstance returns for ctx,
     * and shared by every method below.
     */
    private val retrofitInstance: Retrofit = RetrofitInstance.getInstance(ctx)
    private val retrofitService: RetrofitService = retrofitInstance.create(RetrofitService::class.java)


    /**
     * Posts request unchanged. Each call invokes onResponse exactly once, through either
     * onResponse or onFailure.
     */
    fun login(request: JsonObject, onResponse: (ApiStatus, ResponseLogin) -> Unit) {
        retrofitService.login(request).enqueue(object : Callback<ResponseLogin?> {
            override fun onResponse(call: Call<ResponseLogin?>, response: Response<ResponseLogin?>) {
                // Retrofit leaves body() null for non-2xx responses, so result is only inspected
                // inside the isSuccessful branch.
                val result: ResponseLogin? = response.body()
                if (response.isSuccessful) {
                    if (result != null) {
                        onResponse(ApiStatus.SUCCESS, result)
                    } else {
                        // A 2xx reply with an empty body is reported as a read error rather than
                        // as an empty login.
                        val res = ResponseLogin()
                        res.error = ctx.getString(R.string.read_data_error)
                        onResponse(ApiStatus.ERROR, res)
                    }
                } else {
                    // Every non-2xx code, 401 and 500 alike, maps to the same connection_error
                    // message. The errorBody is not read.
                    val res = ResponseLogin()
                    res.error = ctx.getString(R.string.connection_error)
                    onResponse(ApiStatus.ERROR, res)
                }
            }

            override fun onFailure(call: Call<ResponseLogin?>, t: Throwable) {
                // Retrofit reports connection and timeout failures as IOException, which become
                // no_network_error. Any other throwable is reported with read_data_error.
                val err: String = if (t is IOException) {
                    ctx.getString(R.string.no_network_error)
                } else {
                    ctx.getString(R.string.read_data_error)
                }

                val res = ResponseLogin()
                res.error = err
                onResponse(ApiStatus.ERROR, res)
                // The trace is printed after the callback runs, so a callback that throws skips
                // it.
                t.printStackTrace()
            }
        })
    }

    /**
     * Follows the same classification as login, for a call that takes no request argument.
     */
    fun retrieveQIPForms(onResponse: (ApiStatus, ResponseQIPForms) -> Unit) {
        retrofitService.retrieveQIPForms().enqueue(object : Callback<ResponseQIPForms?> {
            override fun onResponse(call: Call<ResponseQIPForms?>, response: Response<ResponseQIPForms?>) {
                val result: ResponseQIPForms? = response.body()
                if (response.isSuccessful) {
                    if (result != null) {
                        onResponse(ApiStatus.SUCCESS, result)
                    } else {
                        val res = ResponseQIPForms()
                        res.error = ctx.getString(R.string.read_data_error)
                        onResponse(ApiStatus.ERROR, res)
                    }
                } else {
                    val res = ResponseQIPForms()
                    res.error = ctx.getString(R.string.connection_error)
                    onResponse(ApiStatus.ERROR, res)
                }
            }

            override fun onFailure(call: Call<ResponseQIPForms?>, t: Throwable) {
                val err: String = if (t is IOException) {
                    ctx.getString(R.string.no_network_error)
                } else {
                    ctx.getString(R.string.read_data_error)
                }

                val res = ResponseQIPForms()
                res.error = err
                onResponse(ApiStatus.ERROR, res)
                t.printStackTrace()
            }
        })
    }

    /**
     * Follows the same classification as login, for a call that takes no request argument.
     */
    fun retrieveDocumentIn(onResponse: (ApiStatus, ResponseDocumentIn) -> Unit) {
        retrofitService.retrieveDocumentIn().enqueue(object : Callback<ResponseDocumentIn?> {
            override fun onResponse(call: Call<ResponseDocumentIn?>, response: Response<ResponseDocumentIn?>) {
                val result: ResponseDocumentIn? = response.body()
                if (response.isSuccessful) {
                    if (result != null) {
                        onResponse(ApiStatus.SUCCESS, result)
                    } else {
                        val res = ResponseDocumentIn()
                        res.error = ctx.getString(R.string.read_data_error)
                        onResponse(ApiStatus.ERROR, res)
                    }
                } else {
                    val res = ResponseDocumentIn()
                    res.error = ctx.getString(R.string.connection_error)
                    onResponse(ApiStatus.ERROR, res)
                }
            }

            override fun onFailure(call: Call<ResponseDocumentIn?>, t: Throwable) {
                val err: String = if (t is IOException) {
                    ctx.getString(R.string.no_network_error)
                } else {
                    ctx.getString(R.string.read_data_error)
                }

                val res = ResponseDocumentIn()
                res.error = err
                onResponse(ApiStatus.ERROR, res)
                t.printStackTrace()
            }
        })
    }

    /**
     * Unlike the fetch methods, a parsed body is split further on its status field before the
     * callback runs.
     */
    fun submitQIPEntry(request: JsonObject, onResponse: (ApiStatus, ResponseStatus) -> Unit) {
        retrofitService.submitQIPEntry(request).enqueue(object : Callback<ResponseStatus?> {
            override fun onResponse(call: Call<ResponseStatus?>, response: Response<ResponseStatus?>) {
                val result: ResponseStatus? = response.body()
                if (response.isSuccessful) {
                    if (result != null) {
                        // Any status other than the yes string resource yields EXPIRED. The
                        // server's own body is passed through, so its fields remain readable by
                        // the caller.
                        if (result.status != ctx.getString(R.string.yes)) {
                            onResponse(ApiStatus.EXPIRED, result)
                        } else {
                            onResponse(ApiStatus.SUCCESS, result)
                        }
                    } else {
                        val res = ResponseStatus()
                        res.error = ctx.getString(R.string.read_data_error)
                        onResponse(ApiStatus.ERROR, res)
                    }
                } else {
                    val res = ResponseStatus()
                    res.error = ctx.getString(R.string.connection_error)
                    onResponse(ApiStatus.ERROR, res)
                }
            }

            override fun onFailure(call: Call<ResponseStatus?>, t: Throwable) {
                val err: String = if (t is IOException) {
                    ctx.getString(R.string.no_network_error)
                } else {
                    ctx.getString(R.string.read_data_error)
                }

                val res = ResponseStatus()
                res.error = err
                onResponse(ApiStatus.ERROR, res)
                t.printStackTrace()
            }
        })
    }

    /**
     * Sends request through retrofitService.error and classifies the result exactly like
     * submitQIPEntry, including EXPIRED. Neither method retries on failure.
     */
    fun submitErrorLog(request: JsonObject, onResponse: (ApiStatus, ResponseStatus) -> Unit) {
        retrofitService.error(request).enqueue(object : Callback<ResponseStatus?> {
            override fun onResponse(call: Call<ResponseStatus?>, response: Response<ResponseStatus?>) {
                val result: ResponseStatus? = response.body()
                if (response.isSuccessful) {
                    if (result != null) {
                        // The comparison is against a string resource, so the server's status must
                        // match that resource's text exactly for the result to count as SUCCESS.
                        if (result.status != ctx.getString(R.string.yes)) {
                            onResponse(ApiStatus.EXPIRED, result)
                        } else {
                            onResponse(ApiStatus.SUCCESS, result)
                        }
                    } else {
                        val res = ResponseStatus()
                        res.error = ctx.getString(R.string.read_data_error)
                        onResponse(ApiStatus.ERROR, res)
                    }
                } else {
                    val res = ResponseStatus()
                    res.error = ctx.getString(R.string.connection_error)
                    onResponse(ApiStatus.ERROR, res)
                }
            }

            // Same failure mapping as the other calls. A failed error-log submission is itself
            // reported only through onResponse and printStackTrace.
            override fun onFailure(call: Call<ResponseStatus?>, t: Throwable) {
                val err: String = if (t is IOException) {
                    ctx.getString(R.string.no_network_error)
                } else {
                    ctx.getString(R.string.read_data_error)
                }

                val res = ResponseStatus()
                res.error = err
                onResponse(ApiStatus.ERROR, res)
                t.printStackTrace()
            }
        })
    }


}
