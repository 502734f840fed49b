// Stand-in for merged library internals (not served under this name): the maps bitmap-descriptor factory and kotlin-reflect's list of non-empty scopes.
package H1

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptor

object f {
    /** A marker icon drawn from bitmap. */
    @JvmStatic
    fun p(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor(bitmap)

    /** The non-null items of scopes; b is their count. */
    @JvmStatic
    fun z(scopes: Iterable<Any?>): Scopes {
        val result = Scopes()
        for (scope in scopes) {
            if (scope != null && scope !== R3.n_2.b) {
                result.add(scope)
            }
        }
        return result
    }

    class Scopes : ArrayList<Any?>() {
        val b: Int get() = size
    }
}
