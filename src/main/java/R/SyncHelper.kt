/*
 * Copies a login response into the local repositories and starts e-mail login requests.
 * syncLoginData writes each non-null part of the response in turn and skips the null ones: config,
 * diving status and user first, then logs, media and dive data item by item. requestLoginByEmail
 * calls loginByEmail on an AuthApi service, passes the call through RxUtils.handleResponse, maps
 * the result with SwitchFunction(5) and applies RxUtils.ioToMainMaybe.
 */
package R

import app.api.RetrofitHolder
import app.api.SwitchFunction
import app.api.AuthApi
import com.ao.minevel.server.aws.dto.LoginResponseDTO
import com.ao.minevel.server.aws.dto.toEntity
import io.reactivex.Maybe
import repository.ConfigRepository
import repository.DataRepository
import repository.DivingStatusRepository
import repository.UserRepository
import app.rx.RxUtils
import session.UserSession

object SyncHelper : UserSession() {

    @JvmStatic
    fun syncLoginData(loginResponse: LoginResponseDTO) {
        loginResponse.config?.let {
            ConfigRepository.getInstance()
            ConfigRepository.saveConfig(it.toEntity())
        }

        loginResponse.divingStatus?.let {
            DivingStatusRepository.getInstance()
            DivingStatusRepository.saveDivingStatus(it.toEntity())
        }

        loginResponse.user?.let {
            UserRepository
                .getInstance().setUser(it.toEntity())
        }

        loginResponse.logs?.forEach {
            DataRepository
                .getInstance().syncLogbook(it.toEntity())
        }

        loginResponse.media?.forEach {
            DataRepository
                .getMediaInstance().syncMedia(it.toEntity())
        }

        loginResponse.divingData?.forEach {
            DataRepository
                .getDiveDataInstance().updateDiveData(it.toEntity())
        }
    }

    @JvmStatic
    fun requestLoginByEmail(email: String): Maybe<*> {
        var maybe =
            RxUtils.handleResponse(
                RetrofitHolder.createService(AuthApi::class.java, true)
                    .loginByEmail(email)
            ).map(SwitchFunction(5))
        maybe = RxUtils.ioToMainMaybe(maybe)
        return maybe
    }
}
