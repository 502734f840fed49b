package app.network

import com.ao.minevel.server.aws.dto.ConfigDTO
import io.reactivex.Maybe
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Config sync with the REST server: sends the local config and gets the stored one back.
 */
interface DataSizeApi {

    @POST("v1/api/config")
    fun postDataSize(@Body config: ConfigDTO): Maybe<Response<ConfigDTO>>
}
