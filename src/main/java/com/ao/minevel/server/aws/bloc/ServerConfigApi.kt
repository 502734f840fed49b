/*
 * Retrofit declaration of the server configuration fetch, delivered as an RxJava Maybe.
 */
package com.ao.minevel.server.aws.bloc

import com.ao.minevel.server.aws.dto.ServerConfigResponse
import io.reactivex.Maybe
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ServerConfigApi {

    /**
     * Returns the raw Retrofit Response, so callers must check the HTTP status.
     */
    @GET("v1/api/server-config")
    fun get(
        @Query("configKey") configKey: String,
        @Query("deviceType") deviceType: String
    ) : Maybe<Response<ServerConfigResponse>>?

}
