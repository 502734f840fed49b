package app.preview

import androidx.lifecycle.ViewModel

/**
 * View model of the focus ring screen (FocusFragment); its binding only type-checks it.
 */
class FocusViewModel : ViewModel()
