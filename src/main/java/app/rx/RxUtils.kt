package app.rx

import app.api.ResponseToMaybe
import app.api.SwitchFunction
import app.core.cache.FileUtils
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/** Rx plumbing of the REST calls. */
object RxUtils {

    /**
     * The body of a 2xx reply (empty when there is none); any other reply fails with the server's
     * error message, and a failure without network fails with the no-network message.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> handleResponse(call: Maybe<Response<T>>): Maybe<Any> =
        call.flatMap { response -> ResponseToMaybe(response as Response<Any?>) }
            .onErrorResumeNext(Function<Throwable, MaybeSource<Any>> { e -> SwitchFunction(1).apply(e) as Maybe<Any> })

    /** Works on the io threads and delivers on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(maybe: Maybe<T>): Maybe<T> =
        maybe.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> ioToMainMaybe(maybe: Maybe<T>): Maybe<T> = FileUtils.ioToMainMaybe(maybe)
}
