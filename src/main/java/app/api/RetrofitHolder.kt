/*
 * Holds two Retrofit instances built on one shared OkHttp client. One posts callbacks to the main
 * looper, and the other adds an RxJava2 call adapter. The base URL comes from the minevel.api.url
 * system property, with a fixed fallback. setUp rebuilds both instances, so services created
 * before a later call keep the old configuration.
 */
package app.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

object RetrofitHolder {

    lateinit var retrofit: Retrofit
        private set

    lateinit var retrofitRx: Retrofit
        private set

    lateinit var headerMap: HashMap<String, String>

    /**
     * Runs on first access of the object, so both lateinit instances exist before createService
     * can be reached.
     */
    init {
        setUp(hashMapOf<String, Any>())
    }

    /**
     * rx selects the instance whose service methods may return RxJava2 types.
     */
    fun <T> createService(cls: Class<T>, rx: Boolean = false): T {
        if (rx) {
            return retrofitRx.create(cls!!)
        } else {
            return retrofit.create(cls!!)
        }
    }

    @JvmStatic
    fun noticeUrl(noticeId: Long, userId: String): String {
        return "${System.getProperty("minevel.api.url", "https://api.service.example/")}v1/api/notice/web?userID=$userId&noticeId=$noticeId"
    }

    fun setUp(additionalMap: Map<String, Any>) {
        // headerMap is rebuilt from scratch on each call, and an additionalMap key named Language
        // overwrites the locale entry.
        headerMap = hashMapOf()
        headerMap["Language"] = Locale.getDefault().language

        for (provider in additionalMap.keys) {
            headerMap.put(provider, additionalMap[provider]!! as String)
        }

        val hc = OkHttpClient.Builder().apply {
            // The interceptor receives additionalMap rather than headerMap, so requests carry
            // those entries plus the interceptor's own Language header.
            addInterceptor(
                HeaderInterceptor(additionalMap)
            )
        }.build()
        // Callbacks of enqueued calls run on the main thread, as Retrofit does on Android.
        retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.baseUrl(System.getProperty("minevel.api.url", "https://api.service.example/")).client(hc).build()

        retrofitRx = Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(System.getProperty("minevel.api.url", "https://api.service.example/"))
            .client(hc).build()

    }
}
