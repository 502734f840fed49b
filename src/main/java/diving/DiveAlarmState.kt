package diving

/**
 * Which overlay of the diving screen owns the housing buttons. Screens publish it in pairs
 * [previous, current] (or [current, previous]) through the shared view model.
 */
enum class DiveAlarmState {
    Camera,
    FR_Stopwatch,
    FR_AlarmSet,
    LayerMenu,
    SNORKLE_GALLERY,
    DIVING_TEST
}
