/*
 * Builds a Segment from an id and an optional previous segment, always passing 0 as the third
 * argument.
 */
package semaphore.segments

class CreateSegmentFn : kotlin.Function2<Long, Segment?, Segment> {
    override fun invoke(id: Long, prev: Segment?): Segment = Segment(id, prev, 0)

    companion object {
        val instance: CreateSegmentFn = CreateSegmentFn()
    }
}
