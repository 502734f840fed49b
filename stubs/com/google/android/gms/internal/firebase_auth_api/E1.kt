// Stand-in for merged kotlin-reflect internals (not served under this name; the minifier put it in this package): the loader of class annotations, h telling which annotation classes are left out.
package com.google.android.gms.internal.firebase_auth_api

open class E1(private val skipped: Set<names.ClassId>) {
    fun h(classId: names.ClassId): Boolean = classId in skipped
}
