package app.sync2

/**
 * The sync-row store as the config step of a sync pass sees it.
 */
typealias DiveRepository = SyncInserter
