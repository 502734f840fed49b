package dive

import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import diving.DiveAlarmState

/**
 * A housing-button event on a dive screen: which button did what (action) and the screen mode it
 * happened in (currentMode).
 */
class GalleryEvent(val action: Action, val currentMode: DiveAlarmState)
