package keys

/** Builds the property-name sets handed to ModelMapper. */
object KeySets {
    @JvmStatic
    fun of(vararg names: String): Set<String> = names.toSet()
}
