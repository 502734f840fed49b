package app.units

/**
 * Screen orientation chosen for the media viewer; Default means none was forced.
 */
enum class Orientation {
    Default,
    Portrait,
    LandScape
}
