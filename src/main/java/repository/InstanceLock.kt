package repository

import session.UserSession

/** A lock object of UserRepository; isAvailable tells whether user data may be written (a user is signed in). */
class InstanceLock {
    companion object {
        @JvmStatic
        fun isAvailable(): Boolean = UserSession.currentUser() != null
    }
}
