package model

/**
 * Marker of the single models that are kept whole in the key/value store and sent to the server
 * whole (Config, User, DivingStatus, the login model).
 */
interface UploadManager
