/*
 * Builds a Retrofit client for the app's server by joining the server_url and server_api string
 * resources into the base URL. Calls time out after 30 seconds. Responses are parsed by a lenient
 * Gson and callbacks run on the main thread. Bodies are logged only in debug builds. Each call
 * builds a new OkHttpClient and Retrofit, so callers that want to reuse one have to keep it
 * themselves.
 */
package my.com.jallevo.prackv2.api

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import my.com.jallevo.prackv2.BuildConfig
import my.com.jallevo.prackv2.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance {
    companion object {
        fun getInstance(ctx: Context): Retrofit {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            val interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
            // Request bodies may carry credentials, so they are only logged in debug builds
            if(BuildConfig.DEBUG) {
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                builder.addInterceptor(interceptor)
            }

            // All four limits are 30 seconds. callTimeout bounds the whole call, so a slow connect
            // plus a slow read still ends at 30 s.
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.writeTimeout(30, TimeUnit.SECONDS)
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.callTimeout(30, TimeUnit.SECONDS)

            val client: OkHttpClient = builder.build()

            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(ctx.resources.getString(R.string.server_url)
                    + ctx.resources.getString(R.string.server_api))
                .client(client)
                // Callbacks run on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(ContextCompat.getMainExecutor(ctx))
                .addConverterFactory(
                    GsonConverterFactory.create(GsonBuilder().setLenient().create())
                )
                .build()

            return retrofit
        }
    }
}
