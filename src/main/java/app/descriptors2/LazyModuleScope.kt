/*
 * Holds an optional owner module and a module filter, plus a scope that is built from the storage
 * manager at construction.
 */
package app.descriptors2

import app.diving2.DeferredResultSupplier

class LazyModuleScope(val ownerModule: i3.f?, storageManager: X3.p_2, val moduleFilter: Function1<Any?, Boolean>) {
    val scopeForOwnerModule: X3.i_2 = X3.i_2(storageManager as X3.m_2, DeferredResultSupplier(this, 2))
    val defaultOrigin: Z3.f = Z3.f.a

    companion object {
        val defaultScope = app.descriptors2.T_2(5)
    }
}
