package app.rx

import io.reactivex.Maybe
import retrofit2.Response

/**
 * The body of a 2xx reply (empty when there is none); any other reply fails with the server's
 * error message, and a failure without network fails with the no-network message.
 */
fun <T> Maybe<Response<T>>.flatMapWithFallback(): Maybe<T> =
    RxUtils.handleResponse(this) as Maybe<T>

@JvmName("flatMapWithFallbackOf")
fun <T> flatMapWithFallback(call: Maybe<Response<T>>): Maybe<T> = call.flatMapWithFallback()

/** Works off the main thread and delivers on the main thread. */
fun <T> Maybe<T>.ioToMainMaybe(): Maybe<T> = RxUtils.ioToMainMaybe(this)

fun <T> Maybe<T>.ioToMain(): Maybe<T> = RxUtils.ioToMainMaybe(this)
