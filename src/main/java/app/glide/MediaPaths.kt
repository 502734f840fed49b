package app.glide

import android.content.Context
import android.graphics.Bitmap
import com.ao.minevel.data.Entity.Define
import com.ao.minevel.ui.base.MinevelApplication
import session.UserSession
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where media files live. Each user (by email; the logged-out state uses Define.LOGOUT_USER_EMAIL)
 * has a folder under the app's external files directory. A media file name gives two paths: the
 * file itself, and its thumbnail "thumb_<name>" (a video's thumbnail is a .jpeg).
 */
object MediaPaths {
    private const val PREFS = "minevelGlobal"
    private const val EMAIL_KEY = "MEDIA_PATHS_EMAIL"

    /** The email whose folder is used; save() keeps it for the next start. */
    @JvmStatic
    var currentEmail: String = Define.LOGOUT_USER_EMAIL

    @JvmStatic
    var userEmail: String
        get() = currentEmail
        set(value) {
            currentEmail = value
        }

    /** The current user's media folder. */
    @JvmStatic
    var basePath: String = ""
        private set

    @JvmStatic
    val baseDir: String
        get() = basePath

    @JvmStatic
    val dir: String
        get() = basePath

    /** The current user's media folder, set up on first use (the logbook tab's size report). */
    @JvmStatic
    val mediaFolderPath: String
        get() {
            if (basePath.isEmpty()) reload()
            return basePath
        }

    /** Downloaded media waiting to be used; emptied by the main screen. */
    @JvmStatic
    var downloadDirPath: String = ""
        private set

    /** Temporary media copies; emptied by the main screen. */
    @JvmStatic
    var cacheDirPath: String = ""
        private set

    private fun context(): Context = MinevelApplication.instance.applicationContext

    /** Takes the signed-in user's email (or the stored one, or the logged-out one) and sets up the folders. */
    @JvmStatic
    fun init() {
        val stored = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(EMAIL_KEY, null)
        val email = UserSession.currentUser()?.email
        currentEmail = if (!email.isNullOrEmpty()) email else stored ?: Define.LOGOUT_USER_EMAIL
        save()
        reload()
    }

    /** Recomputes the folders for currentEmail and creates them. */
    @JvmStatic
    fun reload() {
        val ctx = context()
        val root = ctx.getExternalFilesDir(null) ?: ctx.filesDir
        basePath = File(root, folderName(currentEmail)).absolutePath
        downloadDirPath = File(ctx.cacheDir, "download").absolutePath
        cacheDirPath = File(ctx.cacheDir, "media").absolutePath
        prepare()
    }

    /** Keeps currentEmail for the next start. */
    @JvmStatic
    fun save() {
        context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(EMAIL_KEY, currentEmail).apply()
    }

    /** Creates the folders (once storage may be used). */
    @JvmStatic
    fun prepare() {
        if (basePath.isEmpty()) {
            reload()
            return
        }
        File(basePath).mkdirs()
        File(downloadDirPath).mkdirs()
        File(cacheDirPath).mkdirs()
    }

    private fun folderName(email: String): String = email.replace(Regex("[^A-Za-z0-9._@-]"), "_")

    /** The path of media file name, or of its thumbnail when thumb is set. */
    @JvmStatic
    fun getFilePath(name: String?, thumb: Boolean): String {
        if (basePath.isEmpty()) reload()
        val plain = name ?: ""
        val fileName = if (thumb) "thumb_" + plain.replace(".mp4", ".jpeg") else plain
        return File(basePath, fileName).absolutePath
    }

    @JvmStatic
    fun resolvePath(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun resolvePath(name: String?): String = getFilePath(name, false)

    @JvmStatic
    fun mediaPath(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun pathFor(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun buildPath(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun mediaFilePath(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun localPath(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun getMainPhotoPath(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun getMediumPhotoPath(name: String?, thumb: Boolean): String = getFilePath(name, thumb)

    @JvmStatic
    fun filePath(name: String?): String = getFilePath(name, false)

    @JvmStatic
    fun fileFor(name: String?): String = getFilePath(name, false)

    @JvmStatic
    fun getMediaPath(name: String?): String = getFilePath(name, false)

    @JvmStatic
    fun getPhotoPath(name: String?): String = getFilePath(name, false)

    @JvmStatic
    fun onPhotoSaved(name: String?): String = getFilePath(name, false)

    @JvmStatic
    fun register(name: String?): String = getFilePath(name, false)

    /** A new photo file name from the current time, e.g. IMG_20240101_120000_123.jpeg. */
    @JvmStatic
    fun createFileName(): String =
        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(Date()) + ".jpeg"

    /** Writes bitmap to path as JPEG (PNG for a .png path); a null bitmap writes nothing. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, path: String): Boolean {
        if (bitmap == null) return false
        val file = File(path)
        file.parentFile?.mkdirs()
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return FileOutputStream(file).use { bitmap.compress(format, 100, it) }
    }
}
