// Stand-in for merged kotlin-reflect internals (not served under this name): descriptor kind checks.
package K3

object e_2 {
    /** True when classifier is a class of the given kind. */
    @JvmStatic
    fun n(classifier: Any?, kind: i3.g): Boolean = classifier is i3.f && classifier.j() == kind

    /** True for a class of the Kotlin built-ins (its name is under the kotlin package). */
    @JvmStatic
    fun l(classDescriptor: i3.f): Boolean = O3.f.g(classDescriptor).b.startsWith("kotlin.")
}
