/*
 * Runs one deferred dive data write: invoke casts the repository's dao to DiveDataRepository and
 * calls insert with the held Divedata, returning Unit; both mode branches make that same insert
 * call.
 */
package repository

import app.functions.Producer
import com.ao.minevel.data.Entity.Divedata
import app.minevel.dispatch.DiveDataRepository
import kotlin.jvm.internal.Lambda

class DiveDataTask constructor(
    private val `$repository`: DataRepository,
    private val `$diveData`: Divedata,
    private val mode: Int
) : Lambda<Any?>(0), Producer {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                (`$repository`.dao as DiveDataRepository).insert(`$diveData`)
                Unit
            }
            else -> {
                (`$repository`.dao as DiveDataRepository).insert(`$diveData`)
                Unit
            }
        }
    }
}
