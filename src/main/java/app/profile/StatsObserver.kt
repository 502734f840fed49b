/*
 * Computes the dive count, total diving time and deepest depth from the logbook list and stores
 * them on ProfileFragment before calling updateStats.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType

/**
 * Both the LiveData and the fragment are held so the observer can unregister itself and write back
 * its results.
 */
class StatsObserver(
    val logbookData: LiveData<*>,
    val fragment: ProfileFragment,
    val callback: EmailVerifyCallback
) : Observer<Any> {

    override fun onChanged(value: Any) {
        @Suppress("UNCHECKED_CAST")
        val list = value as List<Logbook>
        // Removing the observer first makes it handle only the first list it receives.
        logbookData.removeObserver(this)

        var t = 0
        var m = 0
        var c = 0
        list.forEach {
            // Only entries that are neither FREE nor media-only are counted; depths are truncated
            // by toInt, so a 12.7 becomes 12.
            if ((it).logbookType != LogbookType.FREE && !(it).onlyMedia) {
                c++
                if (m < (it).maxDepth) m = (it).maxDepth.toInt()
                t += (it).divingTime
            }
        }
        // Depth is stored in metres; convert to feet for imperial settings
        val config: Config? = fragment.config
        if (config != null && !config.isMetric())
            // For example, 30 becomes (30 × 3.281 = 98.43).toInt() = 98.
            m = (m * 3.281f).toInt()
        fragment.apply {
            diveCount = c
            totalDivingTime = t
            maxDepthValue = m
        }
        fragment.updateStats()
    }
}
