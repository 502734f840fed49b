// Stand-in for the maps Marker (not served under this name): a marker made from options on a map's marker list; setIcon changes its icon, b() removes it.
package I1

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions

class c(@JvmField val options: MarkerOptions, private val owner: MutableList<c>) {
    fun setIcon(icon: BitmapDescriptor) {
        options.f = icon
    }

    fun b() {
        owner.remove(this)
    }
}
