package pager

/** A page of the main pager that can go back to its first state (HomeFragment: the pager's first tab). */
interface PageHandler {
    fun resetPage()
}
