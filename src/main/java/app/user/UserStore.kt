package app.user

import com.ao.minevel.data.Entity.User
import listeners.ModelMapper

object UserStore {
    /** Keeps user as the stored user (now = true writes before returning). */
    @JvmStatic
    fun saveUser(user: User, now: Boolean) = ModelMapper.save(user, now)
}
