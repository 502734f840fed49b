/*
 * Turns a Retrofit response into a Maybe: the body on success, an empty Maybe when the body is
 * null, or an error that carries the server's message.
 */
package app.api

import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication
import io.reactivex.Maybe
import org.json.JSONObject
import retrofit2.Response

object ResponseToMaybe : (Response<Any?>) -> Maybe<Any> {
    override operator fun invoke(response: Response<Any?>): Maybe<Any> {
        return if (response.isSuccessful) {
            if (response.body() == null) {
                Maybe.empty()
            } else {
                Maybe.just(response.body())
            }
        } else {
            val errorBody = response.errorBody()?.string()
            try {
                // For example, the body {"error":{"message":"x"}} yields Throwable("x"). A missing
                // or non-JSON body, or one without error.message, falls into the catch and yields
                // the generic unknown-error string.
                val jsonObject = JSONObject(errorBody)
                val errorObject = jsonObject.getJSONObject("error")
                val message = errorObject.getString("message")
                Maybe.error(Throwable(message!!))
            } catch (e: Exception) {
                e.printStackTrace()
                Maybe.error(Throwable(MinevelApplication.context().getString(R.string.message_unknown)))
            }
        }
    }
}
