/*
 * Acts as one function whose behaviour is chosen by the integer type, applied to a single argument
 * with the string value as extra data. Codes 3 to 22, and every code not otherwise listed, cast
 * the argument to MethodBuilder, add columns or indexes named by value with sets of
 * SchemaFieldTypes, sometimes set the BOOLEAN column type, and return Unit. Code 2 builds a
 * ServerConfigDefault from a Boolean argument and value. Codes 0 and 1 take a login response,
 * persist the mapped user model with its token and value as password, run SyncHelper.syncLoginData
 * and return the user entity.
 */
package R

import columns.ColumnType
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.server.aws.dto.LoginResponseDTO
import com.ao.minevel.server.aws.dto.ServerConfigDefault
import com.ao.minevel.server.aws.dto.toEntity
import keys.DiveDataKeys
import listeners.ModelMapper
import schema.MethodBuilder
import schema.SchemaFieldTypes

class SchemaBuilder(private val value: String?, private val type: Int) : Function1<Any?, Any?> {

    /**
     * Declared to return Any, but the builder branches yield Unit, so callers get a useful result
     * only from codes 0 to 2.
     */
    override fun invoke(p1: Any?): Any {

        return when (type) {
            // Within a branch the calls run in the order written, and BOOLEAN is set after the
            // columns are added.
            22 -> {
                // The cast throws ClassCastException if a builder code is given an argument that
                // is not a MethodBuilder.
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.setColumnType(ColumnType.BOOLEAN)
                Unit
            }

            21 -> {
                p1 as MethodBuilder
                p1.addIndex(value, SchemaFieldTypes.ALTERNATE)
                Unit
            }

            20 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.EXTENDED)
                Unit
            }

            19 -> {
                p1 as MethodBuilder
                p1.addIndex(value, SchemaFieldTypes.EXTENDED)
                Unit
            }

            18 -> {
                p1 as MethodBuilder
                p1.addIndex(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.EXTENDED)
                Unit
            }

            // Passes four STANDARD types in one addColumn call, unlike code 16, which makes three
            // separate single-type calls.
            17 -> {
                p1 as MethodBuilder
                p1.addColumn(
                    value,
                    SchemaFieldTypes.STANDARD,
                    SchemaFieldTypes.STANDARD,
                    SchemaFieldTypes.STANDARD,
                    SchemaFieldTypes.STANDARD
                )
                Unit
            }

            16 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.setColumnType(ColumnType.BOOLEAN)
                Unit
            }

            // Codes 15 and 14 make the same calls, as do codes 11 and 10.
            15 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addIndex(value, SchemaFieldTypes.ALTERNATE)
                Unit
            }

            14 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addIndex(value, SchemaFieldTypes.ALTERNATE)
                Unit
            }

            13 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.STANDARD, SchemaFieldTypes.STANDARD)
                Unit
            }

            12 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.STANDARD)
                Unit
            }

            11 -> {
                p1 as MethodBuilder
                p1.addIndex(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.STANDARD)
                Unit
            }

            10 -> {
                p1 as MethodBuilder
                p1.addIndex(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.STANDARD)
                Unit
            }

            9 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.STANDARD)
                p1.setColumnType(ColumnType.BOOLEAN)
                Unit
            }

            8 -> {
                p1 as MethodBuilder
                p1.addIndex(value, SchemaFieldTypes.STANDARD)
                Unit
            }

            7 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addIndex(value, SchemaFieldTypes.STANDARD)
                Unit
            }

            6 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addIndex(value, SchemaFieldTypes.STANDARD)
                Unit
            }

            5 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                Unit
            }

            4 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                Unit
            }

            3 -> {
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD, SchemaFieldTypes.STANDARD)
                Unit
            }

            // value!! throws NullPointerException when this instance was built with a null value,
            // and the Boolean argument sets the forced-renewal flag.
            2 -> {
                val p0 = p1 as Boolean
                // Starts from a new default object and overwrites only the two renewal fields.
                val defaultObj = ServerConfigDefault()
                defaultObj.android_version_force_renewal = p0
                defaultObj.lastest_version_android_renewal = value!!
                defaultObj
            }

            // Unlike code 0, wraps the work in a try that prints the stack trace and rethrows.
            1 -> {
                val response = p1 as LoginResponseDTO
                try {
                    val blocUser = response.user?.let {
                        ModelMapper.mapTo(
                            it, LoginBlocUserModel::class.java, DiveDataKeys
                        ) as LoginBlocUserModel?
                    } ?: LoginBlocUserModel()
                    blocUser.token = response.token!!
                    // value becomes the stored password as given, null included.
                    blocUser.password = value
                    ModelMapper.persist(blocUser, true)

                    SyncHelper.syncLoginData(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
                // Outside the try, a null user passes the steps above with an empty model and then
                // throws here.
                response.user!!.toEntity()
            }

            // Same steps as code 1 but without the catch, so failures propagate without a printed
            // trace.
            0 -> {
                val dto = p1 as LoginResponseDTO
                val userSnapshot: LoginBlocUserModel? = dto.user?.let {
                    ModelMapper.mapTo(
                        it,
                        LoginBlocUserModel::class.java,
                        DiveDataKeys
                    ) as LoginBlocUserModel?
                }
                val maybeUser: LoginBlocUserModel =
                    userSnapshot ?: LoginBlocUserModel()
                // A null token throws before anything is persisted.
                maybeUser.token = dto.token!!
                maybeUser.password = value
                ModelMapper.persist(maybeUser, true)

                SyncHelper.syncLoginData(dto)
                val resultForReuse = dto.user!!.toEntity()
                resultForReuse
            }

            else -> {
                // Reached by any code outside 0 to 22, negative codes included.
                p1 as MethodBuilder
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.addColumn(value, SchemaFieldTypes.STANDARD)
                p1.setColumnType(ColumnType.BOOLEAN)
                Unit
            }
        }
    }
}
