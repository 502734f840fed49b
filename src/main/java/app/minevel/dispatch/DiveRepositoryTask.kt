/*
 * Runs one of several deferred jobs chosen by kind, reading its inputs from three untyped captures
 * that each branch casts to the types it expects. Kind 0 runs the DAO's markDeletedStatement with
 * two bound strings inside a transaction. Kind 2 picks a generic superclass or interface of a
 * reflected class. Kinds 3 and 4 update the Config record and then pass the SyncModel from a map
 * entry to a SyncInserter, and any other kind resumes a SyncObserver's sync. A capture of the
 * wrong type for the chosen kind fails with ClassCastException when invoke runs.
 */
package app.minevel.dispatch

import app.callbacks.SwitchObserver
import app.data.store.SyncDataStore
import app.sync2.SyncInserter
import app.sync2.SyncModel
import app.sync2.SyncObserver
import app.sync2.UnitNoOpFunction
import app.units.AppUtils
import c3.B0_2
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.firebaseDatabase.Model.ConfigFBModel
import com.ao.minevel.ui.base.MinevelApplication
import java.io.ByteArrayInputStream
import listeners.ModelMapper
import livedata.LiveDataUtil
import paths.PathTemplates
import remote.RemoteDatabase
import repository.DataRepository

/**
 * Deferred work item. [kind] selects the branch that runs, using the captured values.
 */
class DiveRepositoryTask(
    val capture0: Any?,
    val capture1: Any?,
    val kind: Int,
    val capture3: Any?
) : () -> Any? {

    /**
     * Kinds 0, 3, 4 and the fallback return Unit, kind 1 returns whatever its call yields, and
     * kind 2 returns a java.lang.reflect.Type, so the caller must know which kind it built.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val dao = (capture0 as DiveDataRepository).dao
                val db = dao.database
                db.assertNotSuspendingTransaction()
                val markDeletedStatement = dao.markDeletedStatement
                val statement = markDeletedStatement.acquire()
                // capture3 fills the first placeholder and capture1 the second, and a null capture
                // binds SQL NULL instead of throwing.
                val firstValue = capture3 as String?
                if (firstValue == null) statement.bindNull(1) else statement.bindString(1, firstValue)
                val secondValue = capture1 as String?
                if (secondValue == null) statement.bindNull(2) else statement.bindString(2, secondValue)
                // The outer finally returns the statement to its pool even if the update or the
                // commit throws, and endTransaction without setTransactionSuccessful rolls the
                // change back.
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    markDeletedStatement.release(statement)
                }
                Unit
            }
            1 -> {
                val registry = ((capture3 as W3.r_2).b.b as U3.k_2).o_2
                (capture0 as I3.A_2 as I3.c).b(
                    capture1 as ByteArrayInputStream,
                    registry
                )
            }
            2 -> {
                val supertypeRef = (capture0 as Y3.z_2)
                    .J().h()
                // Any other kind of reference stops here with a U2.a_2 that carries the reference
                // in its message.
                if (supertypeRef !is i3.f) {
                    throw U2.a_2(
                        "Supertype not a class: $supertypeRef"
                    )
                }
                val supertypeClass: Class<*>? = B0_2.k(supertypeRef)
                val supertype = capture1 as c3.w_2
                // When a Class is found, an exact superclass match wins. Otherwise the class's
                // index in getInterfaces() is used to read getGenericInterfaces(), because both
                // arrays list the interfaces in the same declaration order.
                if (supertypeClass != null) {
                    val capturedClass = (capture3 as c3.A_2).d
                    if (capturedClass.superclass == supertypeClass) {
                        capturedClass.genericSuperclass!!
                    } else {
                        val interfaceIndex = capturedClass.interfaces.indexOf(supertypeClass)
                        if (interfaceIndex >= 0) {
                            capturedClass.genericInterfaces[interfaceIndex]!!
                        } else {
                            throw U2.a_2(
                                "No superclass of $supertype in Java reflection for $supertypeRef"
                            )
                        }
                    }
                } else {
                    // This is reached when B0_2.k gives back no Class for the reference.
                    throw U2.a_2(
                        "Unsupported superclass of $supertype: $supertypeRef"
                    )
                }
            }
            3 -> {
                val configEntity = ModelMapper.getOrCreate(Config::class.java, false)
                val config = configEntity as Config
                val dataStore = capture0 as SyncDataStore

                // Enum-typed fields are left out of the mapping and written as their names below
                val configModel = ModelMapper.mapWith(
                    configEntity,
                    ConfigFBModel::class.java,
                    arrayOf(
                        ConfigFBModel::healthCondition,
                        ConfigFBModel::unitSystem,
                        ConfigFBModel::seaType,
                        ConfigFBModel::housingMode
                    ).map { it.name }.toSet()
                ) as ConfigFBModel
                configModel.healthCondition = config.healthCondition.name
                configModel.unitSystem = config.unitSystem.name
                configModel.seaType = config.seaType.name
                configModel.housingMode = config.housingMode.name

                val templateSegments = PathTemplates.configPath
                val pathSegments = templateSegments.clone()
                // A non-null backing map means updates are being collected, so the config is
                // queued under its resolved path instead of being written at once.
                val pendingUpdates = dataStore.backing as MutableMap<String, Any?>?
                if (pendingUpdates != null) {
                    // Resolve the path template, replacing the ":uid" placeholder
                    val length = pathSegments.size
                    val resolvedSegments = arrayOfNulls<String>(length)
                    var index = 0
                    for (template in pathSegments) {
                        var segment = template
                        if (segment == ":uid") {
                            segment = RemoteDatabase.getInstance().currentUser().uid
                        }
                        resolvedSegments[index] = segment
                        index++
                    }
                    var path = ""
                    for (i in 0 until length) {
                        // Each segment gets a leading slash, so segments a, :uid, b become
                        // /a/<uid>/b, where <uid> is the signed-in user's id.
                        path = path + "/" + resolvedSegments[i]
                    }
                    pendingUpdates[path] = configModel.toMap()
                } else {
                    // With no collecting map, the unresolved template segments go straight to
                    // setValue.
                    RemoteDatabase.getInstance().setValue(templateSegments, configModel.toMap())
                }

                // The entry's SyncModel is inserted only after the config has been written or
                // queued.
                val entry = (capture3 as Map.Entry<*, *>).value as SyncModel
                (capture1 as SyncInserter).insert(entry)
                Unit
            }
            4 -> {
                val oldConfig = capture0 as Config?
                if (oldConfig != null) {
                    val configEntity = ModelMapper.getOrCreate(Config::class.java, false)
                    val newConfig = configEntity as Config
                    // Only these four registration and advertising fields are carried over onto
                    // the stored Config before it is saved.
                    newConfig.universalFirstRegistMillisecond = oldConfig.universalFirstRegistMillisecond
                    newConfig.universalSerial = oldConfig.universalSerial
                    newConfig.onAgreeAdvertising = oldConfig.onAgreeAdvertising
                    newConfig.millisecondAgreeAdvertising = oldConfig.millisecondAgreeAdvertising
                    ModelMapper.save(newConfig, false)
                }
                val entry = (capture3 as Map.Entry<*, *>).value as SyncModel
                (capture1 as SyncInserter).insert(entry)
                Unit
            }
            else -> {
                val repo = capture0 as SyncObserver
                // A stopped observer skips all of this, and the task still returns Unit.
                if (!repo.stopped) {
                    val data = capture1 as HashMap<String, SyncModel>
                    SyncObserver.syncEntries(repo, true, data, UnitNoOpFunction)
                    val context = MinevelApplication.context()
                    val onStatusUpdated = LambdaDispatcher(17, capture3 as l4.y_2, repo)
                    // The flag sits in a private preferences file named after the current user id
                    // and defaults to false. Until it is set, the callback waits for one emission
                    // of all logbooks; after that it runs at once.
                    if (!context.getSharedPreferences(AppUtils.getCurrentUserId(), 0)
                            .getBoolean("divingstatusISUpdated", false)
                    ) {
                        // The !! throws if the repository returns no LiveData.
                        val getAll = DataRepository.getInstance().getAllLogbooks()!!
                        val observerKt = SwitchObserver(9, context, onStatusUpdated)
                        LiveDataUtil.observeOnce(getAll, repo.owner, observerKt)
                    } else {
                        onStatusUpdated.invoke()
                    }
                }
                Unit
            }
        }
    }
}
