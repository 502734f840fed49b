package progression

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Base of the app's Realtime Database listeners. Subclasses handle onDataChange/onCancelled;
 * RenewalDatabase's query listener forwards its results through onData/onError.
 */
abstract class ProgressionStep : ValueEventListener {

    fun onData(snapshot: DataSnapshot) {
        onDataChange(snapshot)
    }

    fun onError(error: DatabaseError) {
        onCancelled(error)
    }
}
