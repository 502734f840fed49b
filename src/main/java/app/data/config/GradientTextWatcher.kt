/*
 * Saves each edit of a gradient text field to SyncDataStore as a string preference. Only
 * afterTextChanged acts: kind 0 writes "BuhlMannGradientLow" and any other kind
 * "BuhlMannGradientHigh", first creating the shared SyncDataStore instance if none exists.
 */
package app.data.config

import android.text.Editable
import android.text.TextWatcher
import androidx.room.b_2
import app.data.store.SyncDataStore
import com.ao.minevel.ui.base.MinevelApplication

class GradientTextWatcher(private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            // BuhlMannGradientLow
            0 -> {
                // The text is stored as typed, with no parsing or range check; a null editable
                // becomes the text "null" through Kotlin's toString.
                val value = editable.toString()
                // Both branches build the shared instance on first use, so whichever field is
                // edited first creates it.
                if (SyncDataStore.instance == null) {
                    SyncDataStore.instance = SyncDataStore(
                        b_2.e(
                            MinevelApplication.context(),
                            "getApplicationContext(...)"
                        )
                    )
                }
                SyncDataStore.instance!!
                    .putStringPref("BuhlMannGradientLow", value)
            }
            // BuhlMannGradientHigh
            else -> {
                val value = editable.toString()
                if (SyncDataStore.instance == null) {
                    SyncDataStore.instance = SyncDataStore(
                        b_2.e(
                            MinevelApplication.context(),
                            "getApplicationContext(...)"
                        )
                    )
                }
                SyncDataStore.instance!!
                    .putStringPref("BuhlMannGradientHigh", value)
            }
        }
    }
}
