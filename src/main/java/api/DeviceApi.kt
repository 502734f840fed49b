package api

import com.ao.minevel.server.aws.dto.ConfigDTO
import com.ao.minevel.server.aws.dto.HousingSerialRegisterDTO
import io.reactivex.Maybe
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Registration of the user's devices with the REST server; the config carries the housing serial
 * (universalSerial) or the mini's MAC and firmware name.
 */
interface DeviceApi {

    @POST("v1/api/device/register-serial")
    fun registerSerial(@Body config: ConfigDTO): Maybe<Response<HousingSerialRegisterDTO>>

    @POST("v1/api/device/register-mini")
    fun registerMini(@Body config: ConfigDTO): Maybe<Response<ConfigDTO>>
}
