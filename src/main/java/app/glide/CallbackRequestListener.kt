/*
 * Glide listener that routes a loaded bitmap by kind: kind 0 passes it to the ResultCallback held
 * in data, and any other kind stores it on data and re-posts data's LiveData value. Both callbacks
 * return false, so Glide still updates the target as usual.
 */
package app.glide

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CallbackRequestListener<T>(val data: Any, val kind: Int) : RequestListener<T> {

    override fun onResourceReady(resource: T & Any, model: Any,
 target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

        when (kind) {
            0 -> {
                val ret = resource as Bitmap
                (data as ResultCallback).onResult(ret)
            }
            else -> {
                val ret = resource as Bitmap
                val holder = data as com.google.android.gms.internal.firebase_auth_api.f
                holder.d = ret
                // Re-post the current value so observers pick up the new bitmap
                val liveData = holder.h as MutableLiveData<Any>
                liveData.postValue(liveData.value!!)
            }
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {

        // Only kind 0 reports a failure, as a null result; every other kind ignores failed loads.
        when (kind) {
            0 -> {
                (data as ResultCallback).onResult(null)
            }
        }
        return false
    }

}
