package mapping

import com.ao.minevel.data.UserCase.MediaFile
import listeners.ModelMapper

/** Turns a media-file model read from the realtime database into a MediaFile; null stays null. */
object ValueMapper {

    @JvmStatic
    fun map(value: Any?): MediaFile? =
        ModelMapper.map(value, MediaFile::class.java, emptySet<String>())
}
