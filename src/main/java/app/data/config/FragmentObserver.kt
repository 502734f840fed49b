package app.data.config

/** The fragment's LiveData observer, one kind per source. */
typealias FragmentObserver = DiveObserver
