// Stand-in for kotlin-reflect's KotlinClassFinder.Result (not served under this name): the binary class found, with its flags.
package app.results

import app.kotlinclass.ReflectKotlinClass

class ClassLookupResult(@JvmField val binaryClass: ReflectKotlinClass, @JvmField val flags: Int)
