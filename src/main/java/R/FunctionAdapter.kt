package R

import com.ao.minevel.data.Entity.User
import com.ao.minevel.server.aws.dto.ServerConfigDefault
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

// Wraps a function for Rx chains and casts its result to the type selected by `type`
class FunctionAdapter(
    private val functionType: (Any?) -> Any?,
    private val type: Int
) : Function<Any, Any> {

    override fun apply(input: Any): Any {
        return when (type) {
            0 -> functionType.invoke(input) as User
            1 -> functionType.invoke(input) as User
            2 -> functionType.invoke(input) as User
            3 -> functionType.invoke(input) as MaybeSource<*>
            4 -> functionType.invoke(input) as ServerConfigDefault
            else -> functionType.invoke(input) as CompletableSource
        }
    }
}
