package repository

/**
 * A repository whose writes carry a time stamp; see currentTimestamp().
 */
interface DialogCallback
