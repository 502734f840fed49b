/*
 * Keeps one DivingStatus in the companion, loaded lazily through ModelMapper and shared by every
 * repository instance. Changes go to the cache and are stored through ModelMapper only when
 * UserRepository is not disabled and a user is signed in. Clearing stores a blank status and also
 * sets the divingstatusISUpdated preference to false, while resetStatus only drops the cache so
 * the next read loads again.
 */
package repository

import app.units.PrefsHolder
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.ui.base.MinevelApplication
import listeners.ModelMapper
import session.UserSession

class DivingStatusRepository : DialogCallback {

    fun getDivingStatus(): DivingStatus? {
        var current = divingStatus
        if (current == null) {
            synchronized(this) {
                current = divingStatus
                if (current == null) {
                    // Unlike ConfigRepository, a null result is returned as it is, and the next
                    // call tries to load again.
                    current = ModelMapper.load(DivingStatus::class.java, false) as DivingStatus?
                    divingStatus = current
                }
            }
        }
        return current
    }

    fun updateDivingStatus(divingStatusObject: DivingStatus) {
        if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
            divingStatusObject.updateDate = TimestampUtil.currentTimestamp(this)
            // getDivingStatus runs before the cache is replaced, so the old createDate carries
            // over; if no status can be loaded, the !! throws.
            divingStatusObject.createDate = getDivingStatus()!!.createDate
            divingStatus = divingStatusObject
            ModelMapper.store(divingStatusObject, false)
        }
    }

    companion object {
        @Volatile
        private var instance: DivingStatusRepository? = null
        @Volatile
        var divingStatus: DivingStatus? = null
        private val lock = AppRepository()

        @JvmStatic
        fun getInstance(): DivingStatusRepository =
            instance ?: synchronized(lock) { instance ?: DivingStatusRepository().also { instance = it } }

        fun clearDivingStatus() {
            if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
                val divingStatus2 = DivingStatus()
                ModelMapper.store(divingStatus2, false)
                // The cache is cleared after storing, so the next getDivingStatus loads from
                // ModelMapper again.
                divingStatus = null
                PrefsHolder.prefs.saveBooleanPref(
                    MinevelApplication.context(),
                    "divingstatusISUpdated",
                    false
                )
            }
        }

        /** Forgets the cached status, signed in or not, so the next read loads the stored one. */
        fun resetStatus() {
            divingStatus = null
        }

        fun saveDivingStatus(divingStatus: DivingStatus) {
            if (!UserRepository.Companion.disabled && UserSession.currentUser() != null) {
                // Stores the object as given, with no date stamping, unlike updateDivingStatus.
                DivingStatusRepository.divingStatus = divingStatus
                ModelMapper.store(divingStatus, false)
            }
        }
    }
}
