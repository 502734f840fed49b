package repository

/**
 * Upload state of a media file (mediaFiles.status holds the name). None: not uploaded yet;
 * Complete: the file is stored on the server.
 */
enum class MediaFileStatus {
    None,
    Complete
}
