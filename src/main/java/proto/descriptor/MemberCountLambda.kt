/*
 * Function object that maps a ProtoEntry to its number of items.
 */
package proto.descriptor

import proto.ProtoEntry

object MemberCountLambda : (ProtoEntry) -> Int {
    override operator fun invoke(p1: ProtoEntry): Int = p1.items.size
}
