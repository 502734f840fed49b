package app.network

import com.ao.minevel.server.aws.dto.ConfigDTO
import com.ao.minevel.server.aws.dto.SaveDataSizeParams
import com.ao.minevel.server.aws.dto.SyncAllDTO
import com.ao.minevel.server.aws.dto.SyncAllResponseDTO
import com.ao.minevel.server.aws.dto.SyncNewLog
import io.reactivex.Maybe
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Config sync with the REST server: sends the local config and gets the stored one back; the
 * sync of everything local (syncAll) and the logs its answer asks for (syncNewLog); also
 * the media-folder size report.
 */
interface DataSizeApi {

    @POST("v1/api/config")
    fun postDataSize(@Body config: ConfigDTO): Maybe<Response<ConfigDTO>>

    /**
     * The media-folder size report (LogbookMainFragment), relative to the datasize base URL.
     */
    @POST("save")
    fun saveDataSize(@Body params: SaveDataSizeParams): Call<ResponseBody>

    /** Sends the local user, config, diving status, logs and medias; the answer says what to apply. */
    @POST("v1/api/sync/all")
    fun syncAll(@Body sync: SyncAllDTO): Maybe<Response<SyncAllResponseDTO>>

    /** Sends the logs a syncAll answer asked for (requestLogs), with their dive data and media. */
    @POST("v1/api/sync/new-log")
    fun syncNewLog(@Body sync: SyncNewLog): Maybe<Response<ResponseBody>>
}
