package migration

import androidx.lifecycle.MutableLiveData

/**
 * Status of the move of the account's data to the new server, watched by MigrationActivity.
 * -1 means there is nothing to show.
 */
object MigrationState {
    val status = MutableLiveData<Int>()
}
