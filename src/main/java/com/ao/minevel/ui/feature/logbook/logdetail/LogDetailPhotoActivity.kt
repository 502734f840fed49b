package com.ao.minevel.ui.feature.logbook.logdetail

import com.ao.minevel.ui.base.MinevelActivity

/**
 * This class has no members of its own. All behaviour comes from MinevelActivity.
 */
class LogDetailPhotoActivity : MinevelActivity()
