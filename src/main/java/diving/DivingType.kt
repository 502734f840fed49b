package diving

/**
 * Kind of dive the diving screen runs; the host activity sets it on the shared view model.
 */
enum class DivingType {
    Free,
    Snorkel,
    Scuba
}
