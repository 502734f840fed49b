package app.media.upload

/**
 * Kind of file a web-log upload step handles.
 */
enum class UploadFileType {
    ImageThumb
}
