/*
 * Builds a Retrofit service for the server config API and turns its response for one key into an
 * RxJava Maybe.
 */
package R

import app.api.SwitchFunction as ResponseMapper
import app.api.RetrofitHolder
import com.ao.minevel.server.aws.bloc.ServerConfigApi
import com.ao.minevel.server.aws.dto.AndroidServerConfig
import io.reactivex.Maybe
import app.rx.RxUtils

object ServerConfigRepository {
    /**
     * Requests the Android value of [key] from the server config API.
     */
    @JvmStatic
    fun fetchServerConfig(key: AndroidServerConfig): Maybe<*> {
        val serverConfigApi = RetrofitHolder.createService(
            ServerConfigApi::class.java,
            true
        )
        // The platform argument is always ANDROID, and the response passes through
        // RxUtils.handleResponse before ResponseMapper(11) maps it.
        return RxUtils.handleResponse(serverConfigApi.get(key.name, "ANDROID")!!)
            .map(ResponseMapper(11))
    }
}
