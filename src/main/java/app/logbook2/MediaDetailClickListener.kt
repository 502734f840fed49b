/*
 * Handles every click on the media detail screen, with the behavior chosen by the action code
 * fixed at construction: 0 goes back, 1 opens a dialog, 2 toggles the cover image, 3 captures the
 * image with its stickers and hands the file to the share screen, 4 saves that capture to the
 * gallery, and any other code toggles the detail overlay. All state lives on the given activity,
 * whose nullable views and lists are force-unwrapped, so they must be set before a click arrives.
 * The overlay toggle posts MediaDetailRunnable steps through a Handler to run fades and to re-arm
 * a one-second click lock.
 */
package app.logbook2

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import com.ao.minevel.R
import com.ao.minevel.customAnimationBtn.PinchImageView
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogShareSnsActivity
import com.facebook.FacebookSdk
import common.DialogCallback
import dialog.AlertDialogBuilder
import repository.DataRepository
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One instance is made per control, and the same class serves several buttons, told apart only by
 * action.
 */
class MediaDetailClickListener(val activity: LogBookDetailMediaActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // back
                activity.onBackPressed()
            }

            1 -> { // show dialog
                val dialog = AlertDialogBuilder(activity)
                dialog.style = 3
                // The dialog's callback is bound to the activity, so its result is handled there
                // and not in this listener.
                dialog.callback = DialogCallback(activity)
                dialog.show()
            }

            2 -> { // cover

                // With an empty list, the changedPosition lookups below would throw, so the click
                // is ignored.
                if (activity.mediaList!!.size == 0) {
                    return
                }

                var isSetCover = true
                // Selecting the current cover clears it. For example, if the cover is a.jpg and
                // a.jpg is selected, coverFileName becomes "" and a.jpg loses mediaLike. If b.jpg
                // is selected instead, b.jpg becomes the cover and is liked.
                if (activity.logbook!!.coverImgFileName == activity.mediaList!![activity.changedPosition].fileName) {
                    activity.coverFileName = ""
                    isSetCover = false
                } else {
                    activity.coverFileName = activity.mediaList!![activity.changedPosition].fileName
                }

                activity.coverChanged = true
                // The walk covers the whole list, so every entry other than the selected item has
                // mediaLike cleared.
                for (media in activity.mediaList!!) {
                    // Reference identity picks out the selected entry, so only that object takes
                    // isSetCover, even if another entry has an equal value.
                    if (media === activity.mediaList!![activity.changedPosition]) {
                        media.mediaLike = isSetCover
                        DataRepository.getMediaInstance().updateMedia(media)
                        continue
                    }

                    if (media.mediaLike) {
                        media.mediaLike = false
                        DataRepository.getMediaInstance().updateMedia(media)
                    }
                }

                // An empty coverFileName is stored as "no cover". The logbook is saved before
                // updateCoverIcon runs, so the icon reflects the persisted choice.
                activity.logbook!!.coverImgFileName = activity.coverFileName
                DataRepository.getInstance().saveLogbookEntry(activity.logbook!!)
                activity.updateCoverIcon()
            }

            3 -> { // save_sns
                // The footer is shown only while the capture runs; the finally block hides it
                // again.
                activity.footerLayout!!.visibility = View.VISIBLE
                val container: View? = activity.pageListener!!.imageContainer
                val stickerContainer: View? = activity.pageListener!!.stickerContainer

                try {
                    // The drawing cache must be enabled before drawingCache is read. A null
                    // container or cache throws inside the try and ends in the error toast.
                    container?.isDrawingCacheEnabled = true
                    stickerContainer?.isDrawingCacheEnabled = true
                    var image: Bitmap = container!!.drawingCache.let {
                        Bitmap.createBitmap(it)
                    }
                    val sticker: Bitmap = stickerContainer!!.drawingCache.let {
                        Bitmap.createBitmap(it)
                    }

                    // The sticker layer is combined with the image capture, so the saved picture
                    // holds both.
                    image = LogBookDetailMediaActivity.overlayBitmaps(image, sticker)

                    val imgSavePath = "${Environment.getExternalStorageDirectory().absolutePath}/Minevel_Pic"
                    
                    // Android 10+ (API 29+) Scoped Storage 대응
                    val actualSavePath = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && !android.os.Environment.isExternalStorageLegacy()) {
                        "${MinevelApplication.context().getExternalFilesDir(null)}/Minevel_Pic"
                    } else {
                        imgSavePath
                    }
                    
                    val imgPathFile = File(actualSavePath)
                    imgPathFile.mkdirs()
                    // The name is the current time in milliseconds, for example 1234567890123.png,
                    // so each save gets a new file.
                    val fileName = String.format("%d.png", System.currentTimeMillis())
                    val file = File(imgPathFile, fileName)
                    // If compress throws, the stream is not closed here; the exception goes to the
                    // catch below.
                    val fos = FileOutputStream(file)
                    image.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                    // The share screen gets the directory and the file name as separate extras,
                    // and its result comes back through editRequestCode.
                    val intent = Intent(activity, LogShareSnsActivity::class.java)
                    intent.putExtra("path", actualSavePath)
                    intent.putExtra("name", fileName)
                    activity.startActivityForResult(intent, activity.editRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(activity, R.string.save_image_error_msg, Toast.LENGTH_SHORT).show()
                } finally {
                    activity.footerLayout!!.visibility = View.GONE
                    container?.isDrawingCacheEnabled = false
                    stickerContainer?.isDrawingCacheEnabled = false

                }

            }

            4 -> { // save
                activity.footerLayout!!.visibility = View.VISIBLE
                val container: View? = activity.pageListener!!.imageContainer
                val stickerContainer: View? = activity.pageListener!!.stickerContainer

                try {
                    container?.isDrawingCacheEnabled = true
                    stickerContainer?.isDrawingCacheEnabled = true
                    var image: Bitmap = container!!.drawingCache.let {
                        Bitmap.createBitmap(it)
                    }
                    val sticker: Bitmap = stickerContainer!!.drawingCache.let {
                        Bitmap.createBitmap(it)
                    }

                    image = LogBookDetailMediaActivity.overlayBitmaps(image, sticker)

                    // Scoped storage on API 29+ needs MediaStore; legacy devices write the file
                    // directly and then ask the media scanner to index it.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && !android.os.Environment.isExternalStorageLegacy()) {
                        // Android 10+ (API 29+) MediaStore 사용
                        val resolver = FacebookSdk.getApplicationContext().contentResolver
                        val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                        val date = System.currentTimeMillis()
                        val atTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(date))
                        
                        val values = ContentValues().apply {
                            put(MediaStore.Images.Media.DISPLAY_NAME, "Minevel_$atTime.jpg")
                            put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                            // IS_PENDING 1 keeps the entry hidden from other apps while the bytes
                            // are written.
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }
                        
                        // A null insert result throws here, which leads to the error toast.
                        val uri = resolver.insert(collection, values)!!
                        val fileDescriptor = resolver.openFileDescriptor(uri, "w", null)
                        // The use blocks close both the stream and the descriptor, even when
                        // compress throws.
                        fileDescriptor.use { descriptor ->
                            val out = java.io.FileOutputStream(descriptor!!.fileDescriptor)
                            out.use { output ->
                                image.compress(Bitmap.CompressFormat.JPEG, 100, output)
                                output.close()
                            }
                        }
                        // The values are cleared so the update changes only IS_PENDING. Setting it
                        // to 0 publishes the finished image.
                        values.clear()
                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                        resolver.update(uri, values, null, null)
                        Toast.makeText(activity, R.string.save_image_complete_msg, Toast.LENGTH_SHORT).show()
                    } else {
                        // Android 9 이하에서는 기존 방식 대로
                        val imgPath = Environment.getExternalStorageDirectory().absolutePath
                        // Older devices save as PNG under DCIM/Minevel_Pic.
                        val imgSavePath = "$imgPath/${Environment.DIRECTORY_DCIM}/Minevel_Pic"
                        val imgPathFile = File(imgSavePath)

                        imgPathFile.mkdirs()

                        val fileName = String.format("%d.png", System.currentTimeMillis())
                        val file = File(imgPathFile, fileName)
                        val fos = FileOutputStream(file)
                        image.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()

                        // Without this broadcast, a file written straight to storage may not show
                        // up in the gallery until a later scan.
                        val intent = Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = Uri.fromFile(file)
                        activity.sendBroadcast(intent)
                        Toast.makeText(activity, R.string.save_image_complete_msg, Toast.LENGTH_SHORT).show()
                        Log.d(activity.logTag, "onClick_Save : $fileName")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(activity, R.string.save_image_error_msg, Toast.LENGTH_SHORT).show()
                } finally {
                    activity.footerLayout!!.visibility = View.GONE
                    container?.isDrawingCacheEnabled = false
                    stickerContainer?.isDrawingCacheEnabled = false

                }
            }

            else -> {
                // The fades read overlayVisible before it is toggled below. When it is true,
                // favorite, cover and delete fade in and edit and back fade out; when it is false,
                // the reverse happens.
                activity.favoriteIcon!!.animate()
                    .alpha(if (activity.overlayVisible) 1f else 0f).duration = 500
                activity.coverButton!!.animate()
                    .alpha(if (activity.overlayVisible) 1f else 0f).duration = 500
                activity.deleteButton!!.animate()
                    .alpha(if (activity.overlayVisible) 1f else 0f).duration = 500

                // Edit and back are made visible before they fade in, so the alpha animation can
                // be seen.
                if (!activity.overlayVisible) {
                    activity.editButton!!.visibility = View.VISIBLE
                    activity.backButton!!.visibility = View.VISIBLE
                }
                activity.editButton!!.animate()
                    .alpha(if (activity.overlayVisible) 0f else 1f).duration = 500
                activity.backButton!!.animate()
                    .alpha(if (activity.overlayVisible) 0f else 1f).duration = 500


                // Clickability follows the same pre-toggle flag, so buttons that are fading out
                // stop taking clicks.
                activity.favoriteIcon!!.isClickable = activity.overlayVisible
                activity.coverButton!!.isClickable = activity.overlayVisible
                activity.deleteButton!!.isClickable = activity.overlayVisible
                activity.editButton!!.isClickable = !activity.overlayVisible
                activity.backButton!!.isClickable = !activity.overlayVisible


                // isFirstLoad works as a lock: only one toggle happens per second, because the
                // FIRST_LOAD runnable sets the flag back to true after 1000 ms. Clicks during that
                // time only replay the fades above.
                if (activity.isFirstLoad) {
                    activity.isFirstLoad = false
                    Handler().postDelayed(
                        MediaDetailRunnable(
                            activity,
                            MediaDetailRunnable.ACTION_ONCLICK_FIRST_LOAD
                        ), 1000
                    )

                    // The prev button shows its "off" image while the detail panel is open.
                    activity.overlayVisible = !activity.overlayVisible
                    activity.prevButton!!.setImageResource(if (activity.overlayVisible) R.mipmap.ic_media_overlay_prev_off else R.mipmap.ic_media_overlay_prev_on)

                    // detail로 넘어갈때 애니메이션시작
                    if (!activity.overlayVisible) {
                        try {

                            // When the panel closes, the bottom bar fades out, its views are
                            // removed and the detail fragment is destroyed. Any exception here is
                            // swallowed.
                            Handler().postDelayed(
                                MediaDetailRunnable(
                                    activity,
                                    MediaDetailRunnable.ACTION_ONCLICK_OVERVIEW
                                ), 0
                            )

                            activity.bottomBar!!.removeAllViews()
                            activity.pageListener!!.onDestroy()
                            activity.pageListener = null
                        } catch (e: Exception) {
                        }

                    } else {
                        // A new detail fragment is built for the media on the pager's current page
                        // and shown in the bottom bar.
                        activity.pageListener = LogDetailMediaFragment()
                        activity.pageListener!!.media = activity.mediaList!![activity.pagerFragment!!.currentPosition]
                        activity.pageListener!!.logbook = activity.logbook

                        val mHeight = activity.contentLayout!!.height
                        val fragmentManager = activity.supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.add(
                            activity.bottomBar!!.id,
                            activity.pageListener!!
                        )
                        fragmentTransaction.commit()

                        // For a photo, the zoom is read from the current page's PinchImageView. If
                        // that read fails, the zoom stays 1f, and a zoom of exactly 1f forces the
                        // delay to 0.
                        var delay = if (activity.overlayVisible) 0 else 150
                        if (!activity.isVideo) {
                            val pagerFragment = activity.pagerFragment!!
                            var zoom =1f
                            try{
                                zoom =(pagerFragment.pagerAdapter!!.pageViews[pagerFragment.currentPosition] as PinchImageView).currentZoom

                            }
                            catch(e : Exception){}
                            val isExtendedImage = zoom != 1f

                            if (!isExtendedImage) {
                                delay = 0
                            }
                        }

                        // After the delay, the bottom bar is faded to match overlayVisible, which
                        // is now true.
                        Handler().postDelayed(
                            MediaDetailRunnable(
                                activity,
                                MediaDetailRunnable.ACTION_ONCLICK_DETAIL
                            ), delay.toLong()
                        )
                    }
                }
            }
        }
    }
}
