/*
 * Adds every configured header plus an uppercase Language header to each outgoing OkHttp request,
 * then sends the rebuilt request on down the chain.
 */
package app.api

import okhttp3.Interceptor
import java.util.Locale

class HeaderInterceptor(private val headers: Map<String, Any>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        for (key in headers.keys) {
            // Each value is cast to String, so a non-String value fails the request with
            // ClassCastException.
            requestBuilder.addHeader(key, headers[key]!! as String)
        }
        requestBuilder.addHeader("Language", Locale.getDefault().language.uppercase(Locale.getDefault())
            )
        val request =
            requestBuilder.method(original.method(), original.body()).build()
        // computed but not used
        Locale.getDefault().language.uppercase(Locale.getDefault())
        return chain.proceed(request)
    }
}
