/*
 * Indexes a fixed collection of annotations and answers lookups by name. Every method casts each
 * element to E_2 and compares its h against the given FqName, so any element that is not an E_2
 * throws ClassCastException.
 */
package app.descriptors2

import H3.FqName
import app.descriptors2.G_2
import app.descriptors2.K_2
import l3.E_2

class AnnotationIndex(annotations: ArrayList<G_2>) : K_2 {
    val annotations: Collection<G_2> = annotations

    /**
     * Returns true when no element matches, including when the collection is empty.
     */
    override fun a(fq: FqName): Boolean = annotations.none { element -> (element as E_2).h == fq }

    override fun b(fq: FqName): List<G_2> {
        val result = mutableListOf<G_2>()
        for (annotation in annotations) {
            if ((annotation as E_2).h == fq) {
                result.add(annotation)
            }
        }
        return result
    }

    /**
     * Same matching as b, but appends into the caller's list in collection order, so matches add
     * to whatever it already holds.
     */
    override fun c(fq: FqName, annotations: ArrayList<Any?>) {
        for (annotation in this.annotations) {
            if ((annotation as E_2).h == fq) {
                annotations.add(annotation)
            }
        }
    }

    // Direct children of the given name, excluding the root
    override fun f(fq: FqName, nameFilter: Function1<Any?, Boolean>): Collection<FqName> =
        annotations.asSequence()
            .map { (it as E_2).h }
            .filter { !it.d() && it.e() == fq }
            .toList()
}
