/*
 * Runs one media write, chosen by an opcode, against the MediaLocalSource held as the owner's dao.
 * Opcodes 0 and 3 save the media directly, while 1, 2 and any other value queue a MediaWriteTask
 * on that source.
 */
package repository

import com.ao.minevel.data.Entity.Media
import app.minevel.dispatch.MediaLocalSource
import app.minevel.dispatch.MediaWriteTask

class MediaAction(
    private val owner: DataRepository,
    private val media: Media,
    private val opcode: Int,
) : () -> Unit {
    override fun invoke() {
        // The task codes are mapped as follows: opcode 1 gives 1, opcode 2 gives 2, and any
        // unlisted opcode gives 3.
        when (opcode) {
            3 -> {
                val mapper = owner.dao as MediaLocalSource
                mapper.saveMedia(media)
            }
            1 -> {
                val mapper = owner.dao as MediaLocalSource
                mapper.execute(MediaWriteTask(mapper, media, 1))
            }
            2 -> {
                val mapper = owner.dao as MediaLocalSource
                mapper.execute(MediaWriteTask(mapper, media, 2))
            }
            0 -> {
                val mapper = owner.dao as MediaLocalSource
                mapper.saveMedia(media)
            }
            else -> {
                val mapper = owner.dao as MediaLocalSource
                mapper.execute(MediaWriteTask(mapper, media, 3))
            }
        }
    }
}
