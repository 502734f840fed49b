package app.data.config

/** The dive-computer tab's view model (the fragment and its receiver name it so). */
typealias DiveViewModel = DivingSettingsViewModel
