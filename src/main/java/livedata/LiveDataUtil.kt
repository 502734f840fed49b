package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.localRoom.Table.DiveDataTable
import com.ao.minevel.data.localRoom.Table.LogbookTable
import com.ao.minevel.data.localRoom.Table.MediaTable
import keys.DiveDataKeys
import listeners.ModelMapper

/** LiveData observing helpers and the Room row to model conversions. */
object LiveDataUtil {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observe(liveData: LiveData<*>, owner: LifecycleOwner?, observer: Observer<*>) {
        val data = liveData as LiveData<Any?>
        val target = observer as Observer<Any?>
        // Without an owner the observer stays registered for good.
        if (owner == null) data.observeForever(target) else data.observe(owner, target)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observeForever(liveData: LiveData<*>, observer: Observer<*>) {
        (liveData as LiveData<Any?>).observeForever(observer as Observer<Any?>)
    }

    /** observer gets the first value only (while owner is active, when there is one). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observeOnce(liveData: LiveData<*>, owner: LifecycleOwner?, observer: Observer<*>) {
        val data = liveData as LiveData<Any?>
        val target = observer as Observer<Any?>
        val once = object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                data.removeObserver(this)
                target.onChanged(value)
            }
        }
        if (owner == null) data.observeForever(once) else data.observe(owner, once)
    }

    /** observer gets the first value only, with no owner. */
    @JvmStatic
    fun observeOnce(liveData: LiveData<*>, observer: Observer<*>) = observeOnce(liveData, null, observer)

    /** Enum fields stored as their names come back as the constants of those names. */
    @JvmStatic
    fun toLogbook(table: LogbookTable): Logbook = ModelMapper.map(table, Logbook::class.java, DiveDataKeys.NONE)

    @JvmStatic
    fun toDiveData(table: DiveDataTable): Divedata = ModelMapper.map(table, Divedata::class.java, DiveDataKeys.NONE)

    @JvmStatic
    fun toMedia(table: MediaTable): Media = ModelMapper.map(table, Media::class.java, DiveDataKeys.NONE)
}
