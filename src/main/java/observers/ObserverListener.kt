package observers

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Media
import repository.DataRepository

/**
 * Observer chosen by kind. 1: the media list of a deleted logbook; each media is deleted in turn
 * (row marked deleted, local file and thumbnail removed). A null emission is ignored.
 */
class ObserverListener(private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value == null) return
        when (kind) {
            1 -> {
                val repository = DataRepository.getMediaInstance()
                for (media in value as List<*>) {
                    repository.deleteMedia(media as Media)
                }
            }
        }
    }
}
