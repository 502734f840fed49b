package remote

import app.sync3.RenewalDatabase
import com.google.firebase.auth.FirebaseUser

/**
 * Writes of the sync tasks to the Realtime Database (under the RENEWAL root, through
 * RenewalDatabase).
 */
class RemoteDatabase private constructor() {

    fun currentUser(): FirebaseUser = RenewalDatabase.getCurrentUser()

    /** Replaces the value at the path template (":uid" is the signed-in user). */
    fun setValue(path: Array<String>, value: Map<*, *>) {
        RenewalDatabase.updateAt(path, value)
    }

    companion object {
        @Volatile
        private var instance: RemoteDatabase? = null

        @JvmStatic
        fun getInstance(): RemoteDatabase {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: RemoteDatabase().also { instance = it }
            }
        }
    }
}
