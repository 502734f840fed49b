package app.media.upload

import android.os.Binder
import com.ao.minevel.Service.WebLogUploaderService

/**
 * Binder handed to clients of WebLogUploaderService; it gives them the service itself.
 */
class ServiceMessenger(val service: WebLogUploaderService) : Binder()
