package writer

/**
 * Where a synced logbook is written: the local database (LogbookRepository) or the upload batch
 * (SyncDataStore).
 */
typealias LogbookSink = repository.ValueStore
