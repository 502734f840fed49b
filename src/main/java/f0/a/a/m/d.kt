package f0.a.a.m

import app.units.AngleMode
import app.units.Resolution

/**
 * The local value types of the camera settings in ConfigDatas: b stands for Resolution and a for
 * AngleMode (ConfigDatas takes their classes with d.b::class.java and d.a::class.java).
 */
object d {
    @JvmField
    val b: Resolution = Resolution.DEFAULT

    @JvmField
    val a: AngleMode = AngleMode.DEFAULT
}
