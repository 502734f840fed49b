package localdb

/**
 * Monitor that AppDatabase.getInstance holds while it builds the single database instance.
 */
class DatabaseLock
