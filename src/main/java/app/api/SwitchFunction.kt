/*
 * Performs one RxJava mapping step, chosen by an integer code fixed at construction, and casts the
 * input to the type that code expects. Code 0 converts a Retrofit response, 1 rewrites an error,
 * and 2, 3, 5, 7, 11 and 12 unwrap or convert DTOs. Codes 4, 6, 8, 9, 10 and 13 return a completed
 * Completable, and any other code goes through syncResponseMapper.
 */
package app.api

import com.ao.minevel.R
import com.ao.minevel.server.aws.dto.AWSBaseResponseDTO
import com.ao.minevel.server.aws.dto.ConfigDTO
import com.ao.minevel.server.aws.dto.ServerConfigResponse
import com.ao.minevel.server.aws.dto.toEntity
import com.ao.minevel.ui.base.MinevelApplication
import app.units.AppUtils
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.functions.Function
import retrofit2.Response
import R.EntityMapper

@Suppress("UNCHECKED_CAST")
class SwitchFunction(private val functionType: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any = when (functionType) {
        1 -> {
            var throwable = t as Throwable
            // When connected, the original error passes through unchanged. When offline, it is
            // replaced by the sync-failure string.
            if (AppUtils.isNetworkConnected(MinevelApplication.context())) {
                Maybe.error<Any>(throwable)
            } else {
                Maybe.error<Any>(Throwable(MinevelApplication.context().getString(R.string.toast_failed_sync_data)))
            }
        }
        0 -> {
            val response = t as Response<Any?>
            ResponseToMaybe(response)
        }
        2 -> {
            // The !! turns a null mapper result into a NullPointerException inside the stream.
            EntityMapper.housingRegisterMapper(t)!!
        }
        12 -> {
            val configDTO = t as ConfigDTO
            configDTO.toEntity()
        }
        3 -> {
            val configDTO = t as ConfigDTO
            configDTO.toEntity()
        }
        11 -> {
            val serverConfigResponse = t as ServerConfigResponse
            serverConfigResponse.serverConfig!!
        }
        5, 7 -> {
            val awsBaseResponseDTO = t as AWSBaseResponseDTO
            awsBaseResponseDTO.result!!
        }
        // The input is ignored for these codes.
        4, 6, 8, 9, 10, 13 -> {
            Completable.complete()
        }
        else -> EntityMapper.syncResponseMapper(t)!!
    }
}
