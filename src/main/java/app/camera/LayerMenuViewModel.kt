package app.camera

import androidx.lifecycle.ViewModel

/**
 * Fragment-scoped view model of the layer menu; the menu's options are kept in the shared diving
 * view model.
 */
class LayerMenuViewModel : ViewModel()
