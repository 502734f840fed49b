/*
 * A function object that builds a Segment from an id and an optional previous segment, with the
 * third argument fixed at 0.
 */
package semaphore.segments

internal class CreateSegmentRef : Function2<Long, Segment?, Segment> {

    companion object {
        val instance: CreateSegmentRef = CreateSegmentRef()
    }

    override fun invoke(p1: Long, p2: Segment?): Segment {
        return Segment(p1, p2, 0)
    }

}
