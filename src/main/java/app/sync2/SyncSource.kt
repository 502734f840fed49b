package app.sync2

/**
 * The sync-row store a sync pass reads its entries against and writes them back to.
 */
typealias SyncSource = SyncInserter
