/*
 * Turns server responses into local entities and stores data along the way, with the integer given
 * at construction choosing which input is expected. Type 0 takes a housing serial registration,
 * stores its role code as JSON with receive and expiry times, and returns the config entity. Type
 * 1 writes a sync-all response into the config, diving status, user, logbook, media and dive data
 * repositories, then returns a Maybe of LogsResult. Any other type, including the 2 of the
 * no-argument constructor, persists the logged-in user model with its token, runs
 * SyncHelper.syncLoginData and returns the user entity.
 */
package R

import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.server.aws.dto.HousingSerialRegisterDTO
import com.ao.minevel.server.aws.dto.LoginResponseDTO
import com.ao.minevel.server.aws.dto.SyncAllResponseDTO
import com.ao.minevel.server.aws.dto.toEntity
import com.ao.minevel.ui.base.MinevelApplication
import com.google.gson.Gson
import io.reactivex.Maybe
import keys.DiveDataKeys
import listeners.ModelMapper
import repository.ConfigRepository
import repository.DataRepository
import repository.DivingStatusRepository
import repository.LogbookAction
import repository.MediaAction
import repository.UserRepository
import session.UserSession
import app.units.AppUtils

class EntityMapper(private val type: Int) : Function1<Any?, Any?> {

    /**
     * Defaults to type 2, which falls into the login branch.
     */
    constructor() : this(2)

    /**
     * Each branch casts t without checking, so an input of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(t: Any?): Any? {
        return when (type) {
            0 -> {
                val serverHousing = t as HousingSerialRegisterDTO
                val roleCode = serverHousing.housingRoleCodeData

                // Overwrites the stored free-try value first, so a response without a role code
                // leaves no earlier one behind.
                AppUtils.saveFreeTryHousing(
                    MinevelApplication.context(), ""
                )

                if (roleCode != null) {
                    roleCode.receiveMs = AppUtils.getLocalTimeMillis()
                    // Expiry is validMinute converted to milliseconds and added to local time,
                    // e.g. 30 minutes gives 30*60*1000 = 1,800,000 ms.
                    roleCode.expiredMs =
                        AppUtils.getLocalTimeMillis() + roleCode.validMinute * 60 * 1000

                    val cr = Gson().toJson(roleCode)
                    AppUtils.saveFreeTryHousing(
                        MinevelApplication.context(), cr
                    )
                }
                serverHousing.configData.toEntity()
            }

            1 -> {
                val resp = t as SyncAllResponseDTO

                // Update Config Data
                resp.config?.let {
                    ConfigRepository.getInstance()
                    ConfigRepository.saveConfig(it.toEntity())
                }

                // Update Diving Status
                resp.divingStatus?.let {
                    DivingStatusRepository.getInstance()
                    DivingStatusRepository.saveDivingStatus(it.toEntity())
                }

                // Update User
                resp.user?.let {
                    UserRepository
                        .getInstance().setUser(it.toEntity())
                }

                // Only new or updated logs set this flag; media and dive data never do.
                var needResponseLogs = false

                // Save New Logs
                resp.newLogs?.forEach {
                    DataRepository
                        .getInstance().syncLogbook(it.toEntity())
                    needResponseLogs = true
                }

                // Save New Media
                resp.newMedia?.forEach {
                    DataRepository
                        .getMediaInstance().syncMedia(it.toEntity())
                }

                // Save New DiveData
                resp.newDivingData?.forEach {
                    DataRepository
                        .getDiveDataInstance().updateDiveData(it.toEntity())
                }

                // Update Logs
                resp.updatedLogs?.forEach {
                    val repository = DataRepository.getInstance()
                    val logbook = it.toEntity()
                    // Updates are only queued while sync is allowed and a session exists
                    if (!UserRepository.disabled && UserSession.current() != null) {
                        repository.executor.runSync(LogbookAction(repository, logbook, 10))
                    }
                    // Set even when the guard above skips the action.
                    needResponseLogs = true
                }

                // Update Media
                resp.updatedMedia?.forEach {
                    val repository = DataRepository.getMediaInstance()
                    val media = it.toEntity()
                    if (!UserRepository.disabled && UserSession.current() != null) {
                        repository.executor.runSync(MediaAction(repository, media, 4))
                    }

                    // A deleted media item also removes its dive data by diveDataId, whether or
                    // not the media action ran.
                    if (it.deleted) {
                        DataRepository
                            .getDiveDataInstance().deleteDiveDataById(it.diveDataId)
                    }
                }

                // Create Response
                val rp = resp.requestLogs?.let { LogsResult(it, needResponseLogs) }
                // With no requestLogs the result is an empty list and false, even if logs arrived.
                Maybe.just(rp ?: LogsResult(ArrayList<String>(), false))
            }

            else -> {
                val o = t as LoginResponseDTO
                try {
                    // A null user, or a null mapping result, falls back to a new empty model.
                    val blocUser = o.user?.let {
                        ModelMapper.mapTo(it, LoginBlocUserModel::class.java, DiveDataKeys) as LoginBlocUserModel?
                    } ?: LoginBlocUserModel()
                    // A null token throws here, and the catch prints the trace and rethrows it.
                    blocUser.token = o.token!!
                    ModelMapper.persist(blocUser, true)

                    // Sync o data
                    SyncHelper.syncLoginData(o)
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }

                // Runs outside the try, so a null user throws here after the model has already
                // been persisted and the data synced.
                o.user!!.toEntity()
            }
        }
    }

    /**
     * Shared instances, each holding only its fixed type code and no other state between calls.
     */
    companion object {
        @JvmField
        val syncResponseMapper = EntityMapper(1)

        @JvmField
        val housingRegisterMapper = EntityMapper(0)
    }
}
