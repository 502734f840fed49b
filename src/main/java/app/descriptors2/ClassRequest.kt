/*
 * Value key pairing a class id with its type parameter list. Equality and hashCode both use these
 * two fields, so two requests with equal ids and equal lists collide as map keys.
 */
package app.descriptors2

import names.ClassId

class ClassRequest(val classId: ClassId, val typeParameters: List<*>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassRequest) return false
        if (this.classId != other.classId) return false
        if (this.typeParameters != other.typeParameters) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier combination, which stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = classId.hashCode()
        result = 31 * result + typeParameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClassRequest(classId=$classId, typeParametersCount=$typeParameters)"
    }
}
