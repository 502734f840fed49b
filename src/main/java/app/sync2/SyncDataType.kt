package app.sync2

/**
 * Kind of row a sync entry points at (sync.type holds the name). The order is the one
 * SyncTypeSwitchMap numbers 1 to 6.
 */
enum class SyncDataType {
    user,
    config,
    log,
    media,
    diveData,
    mediaFile
}
