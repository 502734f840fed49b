package viewmodel

/**
 * Strength of the vibration a dive alarm asks for (posted to the diving view model's vibration).
 */
enum class BleConnectionTarget {
    Hard,
    Middle
}
