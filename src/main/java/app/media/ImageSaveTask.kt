/*
 * Runs one of two background jobs, chosen by which constructor built the task: turning a latitude
 * and longitude into address parts for a LocationPickerActivity, or saving a Bitmap as a
 * full-quality JPEG to shared storage and then showing a share popup. The constructor sets kind,
 * and every AsyncTask callback branches on it, so the fields mean different things per kind.
 * target holds either the activity or the MediaStore collection Uri, while bitmap and resolver
 * hold either the image and ContentResolver or the two coordinates. onPreExecute shows an
 * indicator on the main thread, doInBackground does the work on a worker thread, and onPostExecute
 * consumes its result and removes the indicator.
 */
package app.media

import analytics.AnalyticsTracker.Companion.getTracker
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.PhotoPopupBinding
import app.download.StoreLinkViewModel
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication
import com.facebook.FacebookSdk
import com.shivtechs.maplocationpicker.LocationPickerActivity
import picker.PickerState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageSaveTask : AsyncTask<Any?, Any?, Any?> {



    /**
     * Typed Any? because kind 1 keeps a ContentResolver here, while kind 0 overwrites it with the
     * longitude Double in doInBackground.
     */
    var resolver: Any?=null
    /**
     * Either the LocationPickerActivity that receives the address, or the images collection Uri
     * that new entries are inserted into.
     */
    val target: Any?
    var bitmap: Any?=null
    /**
     * Set only by the constructors: 0 means reverse geocoding and 1 means image saving.
     */
    val kind: Int
    /**
     * @param bitmap      bitmap to save
     */
    constructor(bitmap: Bitmap) : super() {
        kind = 1
        this.bitmap = bitmap
        // The resolver comes from the application context that FacebookSdk returns, and the target
        // is the images collection on the primary external volume, used for inserts on Android 10
        // and later.
        resolver = FacebookSdk.getApplicationContext().contentResolver
        target = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    }

    /**
     * For reverse geocoding, bitmap and resolver stay null until doInBackground fills them with
     * the coordinates.
     */
    public constructor(activity: LocationPickerActivity) : super() {
        this.kind = 0
        this.target = activity
    }



    /**
     * Kind 0 expects params[0] as latitude and params[1] as longitude. It returns the filled
     * address data, or null when the geocoder finds nothing. Kind 1 ignores params and returns
     * Unit on success, or null on a caught failure before Android 10.
     */
    public override fun doInBackground(vararg params: Any?): Any? {



        when (kind) {
            0 -> {
                var locationdata: Bundle? = null
                val activity = target as LocationPickerActivity
                val addresses: List<Address>?
                var location_address: StringBuilder? = StringBuilder()
                try {
                    // The coordinates are kept in the shared fields
                    bitmap = params[0]
                    resolver = params[1]
                    // Both casts accept only a Double, so an Int such as 37 throws
                    // ClassCastException, and only IOException is caught below.
                    var lattt = bitmap as Double
                    var longtt = resolver as Double
                    val geocoder: Geocoder = Geocoder(activity, Locale.getDefault())
                    // Asks for at most one match; Geocoder throws IOException when the lookup
                    // service cannot be reached, which is handled below.
                    addresses = geocoder.getFromLocation(lattt, longtt, 1)
                    if (addresses != null && addresses.size > 0) {
                        // Each non-null part is stored in activity.n under its own key and
                        // appended with a trailing space. For a city "Springfield", a state "IL"
                        // and no other parts, the full address is "Springfield IL " with the last
                        // space kept. Null parts are neither stored nor appended.
                        val address = addresses[0].getAddressLine(0)
                        if (address != null)
                            activity.n.putString("addressline2", address)
                        if (address != null) location_address!!.append(address).append(" ")
                        val city = addresses[0].locality
                        if (city != null)
                            activity.n.putString("city", city)
                        if (city != null) location_address!!.append(city).append(" ")
                        val state = addresses[0].adminArea
                        if (state != null)
                            activity.n.putString("state", state)
                        if (state != null) location_address!!.append(state).append(" ")
                        val country = addresses[0].countryName
                        if (country != null)
                            activity.n.putString("country", country)
                        if (country != null) location_address!!.append(country).append(" ")
                        val postalCode = addresses[0].postalCode
                        if (postalCode != null)
                            activity.n.putString("postalcode", postalCode)
                        if (postalCode != null) location_address!!.append(postalCode).append(" ")
                        activity.n.putString("fulladdress", location_address.toString())
                        locationdata = activity.n
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // On an I/O failure the "error" flag is set and the same object is returned,
                    // so onPostExecute still copies its address keys onto the activity.
                    activity.n.putBoolean("error", true)
                    locationdata = activity.n
                }
                // Null here means the geocoder returned no addresses; onPostExecute then leaves
                // the activity's address fields untouched.
                return locationdata
            }

            1 -> {


                val bitmap = bitmap as Bitmap
                // 현재 시간을 msec으로 구한다.
                val now = System.currentTimeMillis()
                // The timestamp has one-second resolution, so saves made within the same second
                // get the same name.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(now)
                val name = sdf.format(date)
                // Android 10 and later write through MediaStore, since direct paths into public
                // folders are restricted there. Older versions write a file into DCIM directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Minevel_retouch_$name.jpg")
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    // IS_PENDING 1 keeps the new entry hidden from other apps while its JPEG bytes
                    // are still being written.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                    // insert returns the new item's content Uri; a null Uri from a failed insert
                    // throws here.
                    val uri = (resolver as ContentResolver).insert(target as Uri, contentValues)!!

                    // Write the bitmap data into the new entry
                    val fd = (resolver as ContentResolver).openFileDescriptor(uri, "w", null)
                    // use closes the stream and then the descriptor even if compress throws.
                    // Quality 100 is the highest JPEG setting, and the bitmap is written at its
                    // own size.
                    fd.use {
                        FileOutputStream(fd!!.fileDescriptor).use { fos -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos) }
                    }

                    // Clear the pending flag so the image becomes visible
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    (resolver as ContentResolver).update(uri, contentValues, null, null)

                } else {
                    // Any exception in this block, such as a storage permission error or a folder
                    // that could not be created, is printed and becomes a null result.
                    // onPostExecute treats that as a failed save.
                    try {

                        // Before Q, the file goes straight into DCIM/Minevel/Minevel_filter, and
                        // any missing folders are created first.
                        val storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Minevel" + File.separator + "Minevel_filter"
                        val appDir = File(storePath)
                        if (!appDir.exists()) {
                            appDir.mkdirs()
                        }
                        // 현재 시간을 msec으로 구한다.
                        val now = System.currentTimeMillis()
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = Date(now)
                        val file = File(appDir.path + File.separator + "Minevel_retouch_" + sdf.format(date) + ".jpg")

                        FileOutputStream(file).use { fos -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos) } // 비트맵의 압축속도 및 파질 위치 설정
                        // The scan broadcast lets galleries index the new file. It needs an
                        // activity to send it, so with no current activity the file is written but
                        // not announced.
                        if (MinevelApplication.currentActivity != null) {
                            MinevelApplication.currentActivity!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  Uri.fromFile(file)))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return null
                    }

                }

                // Unit is returned only to mark that the save path finished. A failed pre-Q save
                // returns null instead.
                return Unit
            }

        }
        // Reached only for a kind other than 0 or 1, since both of those branches return.
        return null

    }

    /**
     * Runs on the main thread with doInBackground's result, and both kinds remove the indicator
     * that onPreExecute showed.
     */
    public override fun onPostExecute( result: Any?) {
        when (kind) {
            0 -> {
                val locationdata = result as Bundle?
                super.onPostExecute(locationdata)
                val activity = target as LocationPickerActivity
                if (locationdata != null) {
                    // Copies each stored part onto the activity; getString gives null for a key
                    // that was not written, such as a missing postal code.
                    activity.d = locationdata.getString("fulladdress")
                    activity.f = locationdata.getString("city")
                    activity.e = locationdata.getString("state")
                    activity.h = locationdata.getString("postalcode")
                    activity.j = locationdata.getString("country")
                    activity.m = locationdata.getString("addressline2")
                }
                // Runs even when locationdata is null, so the progress indicator is removed and
                // activity.r() is called after every lookup that returns.
                PickerState.hideProgress()
                activity.r()
            }

            1 -> {

                super.onPostExecute(result)
                // The success toast and popup are shown only when the save path finished.
                if (result == null) {
                    MinevelApplication.currentActivity?.hideLoading()
                    return
                }
                // Reached only for Unit from a finished save.
                Toast.makeText(MinevelApplication.context(), R.string.save_image_complete_msg, Toast.LENGTH_LONG).show()
                if (MinevelApplication.currentActivity != null) {
                    MinevelApplication.currentActivity!!.hideLoading()
                }
                // The popup is inflated with no parent. It receives the saved bitmap and, when an
                // activity is current, that activity and a StoreLinkViewModel scoped to it.
                val inflater = LayoutInflater.from(MinevelApplication.currentActivity)
                val binding = DataBindingUtil.inflate<PhotoPopupBinding>(
                    inflater, R.layout.popup_share_image,  /* root */null, false)

                binding.setPhoto(bitmap as Bitmap?)
                if (MinevelApplication.currentActivity != null) {
                    binding.setActivity(MinevelApplication.currentActivity)
                    // ViewModelProvider on the activity returns the same StoreLinkViewModel
                    // instance for as long as that activity lives.
                    var splash = ViewModelProvider(MinevelApplication.currentActivity!!).get(StoreLinkViewModel::class.java)
                    binding.setPopupModel(splash)
                }
                // -1 is MATCH_PARENT for both width and height, so the popup fills the window;
                // NO_GRAVITY at 0,0 places it at the top-left.
                val popupwindow = PopupWindow(-1, -1)

                popupwindow.contentView = binding.root
                popupwindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
                binding.setPopupWindow(popupwindow)

                // Two tracker lookups fill the same event name: one sets SHARE_SNS_TYPE to NONE,
                // and the other sets isNeedToSendEvent. The ?. calls skip each step when no
                // tracker or bundle comes back.
                val ga_v1 = getTracker(null)
                val ev_v1 = ga_v1?.getEventBundle("FILTER_V2_SAVE_EVENT")
                ev_v1?.putString("SHARE_SNS_TYPE", "NONE")

                val ga_v2 = getTracker(null)
                val ev_v2 = ga_v2?.getEventBundle("FILTER_V2_SAVE_EVENT")
                ev_v2?.putBoolean("isNeedToSendEvent", true)
            }

        }
    }

    /**
     * Runs on the main thread before doInBackground; each indicator shown here is removed in
     * onPostExecute for the same kind.
     */
    public override fun onPreExecute() {
        when (kind) {

            0 -> {
                super.onPreExecute()
                    PickerState.showProgress(target as LocationPickerActivity)

            }
            1 -> {
                super.onPreExecute()

                if (MinevelApplication.currentActivity != null) {
                    MinevelApplication.currentActivity!!.showLoading()
                }

            }

        }
    }
}
