/*
 * Wraps one mutable property by reflection, so it can be read, named or copied between objects.
 */
package com.ao.minevel.data.Entity

import kotlin.reflect.KMutableProperty1

class PW<T, R>(val p: KMutableProperty1<T, R>, val resultClass: Class<R>) {
    fun extract(source: T): R = p.get(source)

    fun getName(): String = p.name

    fun set(source: T, destination: T) {
        p.set(destination, p.get(source))
    }
}
