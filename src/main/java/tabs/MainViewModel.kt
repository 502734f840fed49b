package tabs

import androidx.lifecycle.ViewModel

/**
 * View model of the tab-pager main screen; its layout binds it as viewModel.
 */
class MainViewModel : ViewModel()
