/*
 * Runs one of three background jobs, picked by kind: geocoding an address string for a
 * LocationPickerActivity (0), clearing Glide's caches (1), or computing clusters for a Clusterer
 * at a given level (any other value). target carries the object each job works with. onPostExecute
 * consumes doInBackground's result on the main thread: it writes coordinates back, finishes the
 * memory part of the cache clear, or hands the clusters to the renderer.
 */
package app.media

import android.content.Context
import android.location.Geocoder
import android.os.AsyncTask
import android.os.Looper
import clustering.Clusterer
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Util
import com.google.android.gms.maps.model.LatLng
import com.shivtechs.maplocationpicker.LocationPickerActivity
import picker.PickerState
import java.util.Locale

class MapTask :
    AsyncTask<Any?, Any?, Any?> {
    val kind: Int

    var target:Any ?=null

    public constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }


    /**
     * In the cache-clearing form, target stays null until doInBackground stores the Context passed
     * as params[0].
     */
    constructor() : super() {
        this.kind = 1
    }
    public override fun doInBackground( vararg params: Any?): Any? {
        when (kind) {
            0 -> {
                var latlng = LatLng(0.0, 0.0)
                val address = params[0] as String

                try {
                    val coder = Geocoder(target as LocationPickerActivity, Locale.getDefault())
                    val addressList = coder.getFromLocationName(address, 1)
                    if (addressList != null && addressList.size > 0) {
                        latlng = LatLng(addressList[0].getLatitude(), addressList[0].getLongitude())
                    }

                } catch (ex: Exception) {
                    // A failed lookup and an empty result both give 0.0,0.0, which the activity
                    // cannot tell apart from a real match at that point.
                    latlng = LatLng(0.0, 0.0)
                }

                return latlng
            }
            1 -> {
                val context = params[0] as Context?
                target = context
                if (context != null) {
                    // Glide clears its disk cache only off the main thread and its memory caches
                    // only on it. The work is therefore split between doInBackground and
                    // onPostExecute, with target passing the Context across.
                    val glide = Glide.get(context)
                    // Must not run on the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw IllegalArgumentException("You must call this method on a background thread")
                    }
                    glide.clearDiskCache()
                }
                return null
            }
            else -> {
                // params[0] must be a Float. The read lock lets cluster computations overlap while
                // excluding any holder of the write lock, and finally releases it even if
                // getClusters throws.
                val level = params[0] as Float
                val clusterer = target as Clusterer
                val lock = clusterer.lock
                lock.readLock().lock()
                try {
                    return clusterer.algorithm.getClusters(level)
                } finally {
                    lock.readLock().unlock()
                }
            }
        }

    }

    public override fun onPostExecute( result: Any?)  {

        when (kind){

            0 -> {


                var latlng = result as LatLng?
                super.onPostExecute(latlng)

                val activity = target as LocationPickerActivity
                // Non-null for kind 0, since doInBackground returns a LatLng on every path.
                activity.s = latlng!!.b
                activity.t = latlng.d
                PickerState.hideProgress()
                activity.r()
            }
            1 -> {



                super.onPostExecute(result)
                val context = target as Context?
                if (context != null) {
                    val glide = Glide.get(context)
                    Util.assertMainThread()
                    glide.clearMemory()
                    glide.bitmapPool.clearMemory()
                    glide.arrayPool.clearMemory()

                }
                System.gc()


            }
            else -> {
                // The result must be a Set, and it reaches the renderer on the main thread.
                val set = result as Set<*>
                (target as Clusterer).renderer.onClustersChanged(set)
            }

        }

    }

    public override fun onPreExecute() {
        when (kind) {

            0 -> {
                super.onPreExecute()
                PickerState.showProgress(target as LocationPickerActivity)

            }
            else -> {
                super.onPreExecute()
            }
        }
    }
}
