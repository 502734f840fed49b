package app.diving2

import androidx.lifecycle.ViewModel

/**
 * Fragment-scoped view model of the depth warning overlay; the overlay's values come from the
 * shared diving view model.
 */
class DiveSiteViewModel : ViewModel()
