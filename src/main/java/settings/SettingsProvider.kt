package settings

import app.data.store.SyncDataStore
import com.ao.minevel.ui.base.MinevelApplication

object SettingsProvider {
    /** The current user's preference store, opened on first use. */
    @JvmStatic
    fun syncDataStore(): SyncDataStore? {
        if (SyncDataStore.instance == null) {
            SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
        }
        return SyncDataStore.instance
    }
}
