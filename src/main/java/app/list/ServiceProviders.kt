/*
 * Builds a list holding one MainHandlerFactory when the companion loads, and rethrows any failure
 * as ServiceConfigurationError.
 */
package app.list

import app.mainhandler.MainHandlerFactory
import java.util.Arrays
import java.util.ServiceConfigurationError

abstract class ServiceProviders {
    companion object {
        val providers: Collection<*> = (try {
            Arrays.asList(MainHandlerFactory()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }).asSequence().toList()
    }
}
