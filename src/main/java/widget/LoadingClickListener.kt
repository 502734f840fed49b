package widget

/**
 * Click listener of MyLoadingButton.
 */
interface LoadingClickListener {
    fun onMyLoadingButtonClick()
}
