package ecoguide

import androidx.lifecycle.ViewModel

/**
 * Fragment-scoped view model of the echo guide overlay; its state lives in the shared diving view
 * model.
 */
class EcoGuideViewModel : ViewModel()
