/*
 * Receives the success result of a Play services task and dispatches it by the kind given at
 * construction. Kinds 0 and 1 both call the target as a function with the result.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.util.Log
import com.ao.minevel.data.firebaseStorage.MediaUploadService
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask

// kind 0 and 1 pass the result to a callback, any other kind finishes an upload of MediaUploadService
class UploadSuccessListener(val target:Any, val kind:Int) : OnSuccessListener<Any> {

  override fun onSuccess(resp: Any?) {
    when(kind) {
      0 -> (target as (Any?)->Unit).invoke(resp)
      1 -> (target as (Any?)->Unit).let { it(resp) }
      else-> {
        var response = resp as UploadTask.TaskSnapshot
        var mNotificationManager = MediaUploadService.notificationManager
        var t: MediaUploadService = target as MediaUploadService
        Log.d("MediaUploadManager", "onSuccess")


        // Deletes the service's current local file, if it still exists, before uploadNext is
        // called on the same service.
        if (t.currentFile != null && t.currentFile!!.exists())
          t.currentFile!!.delete()

        t.uploadNext()
      }
    }
  }
}
