package listeners

import android.content.Context
import com.ao.minevel.ui.base.MinevelApplication
import com.google.gson.Gson
import com.google.gson.JsonObject
import keys.DiveDataKeys
import java.lang.reflect.Modifier
import kotlin.reflect.KProperty

/**
 * Copies one model into another by matching property names (through Gson's JSON tree; to a
 * Realtime Database model field by field), and keeps single models (Config, User, DivingStatus,
 * the login model) in a key/value store, one JSON entry per class.
 *
 * An instance is a listener of the video/preview pipeline; its callbacks do nothing unless a
 * subclass overrides them.
 */
open class ModelMapper {

    open fun onStarted(success: Boolean, status: String) {}

    open fun onCompleted(success: Boolean, status: String) {}

    open fun onFailed(status: String) {}

    open fun onSaved(path: String, success: Boolean) {}

    open fun onLoaded(success: Boolean) {}

    open fun onPreviewReady() {}

    open fun onProgress(position: Long, max: Long) {}

    companion object {
        private const val STORE_NAME = "minevelModels"
        private val gson = Gson()

        private fun prefs() =
            MinevelApplication.instance.applicationContext.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

        /** The property names to leave out: a collection or array of names or properties, or a DiveDataKeys set. */
        private fun excluded(keys: Any?): Set<String> = when (keys) {
            null, is DiveDataKeys -> DiveDataKeys.DEFAULT
            is Collection<*> -> keys.mapNotNull { nameOf(it) }.toSet()
            is Array<*> -> keys.mapNotNull { nameOf(it) }.toSet()
            else -> setOf(keys.toString())
        }

        private fun nameOf(key: Any?): String? = when (key) {
            null -> null
            is KProperty<*> -> key.name
            else -> key.toString()
        }

        /**
         * A new model of type cls whose properties take the values of the same-named properties
         * of source, except the excluded ones, which keep their defaults. Null gives null.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> map(source: Any?, cls: Class<T>, keys: Any?): T {
            if (source == null) return null as T
            val tree = gson.toJsonTree(source)
            if (tree is JsonObject) {
                for (name in excluded(keys)) tree.remove(name)
            }
            return gson.fromJson(tree, cls)
        }

        @JvmStatic
        fun <T> mapTo(source: Any?, cls: Class<T>, keys: Any?): T = map(source, cls, keys)

        @JvmStatic
        fun <T> mapWith(source: Any?, cls: Class<T>, keys: Any?): T = map(source, cls, keys)

        /**
         * A Realtime Database model (cls) with each of its fields, except the excluded ones, taken
         * from the source's field of the same name in any case, or of that name without the "log"
         * prefix (logID from logId, mediaID from mediaId, logLatitude from latitude); a boolean
         * goes to a number field as 1 or 0, an enum to a text field as its name. Fields the source
         * lacks keep their defaults. Null gives null.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> toFbModel(source: Any?, cls: Class<T>, keys: Any?): T {
            if (source == null) return null as T
            val values = HashMap<String, Any?>()
            for (f in source.javaClass.declaredFields) {
                if (Modifier.isStatic(f.modifiers)) continue
                f.isAccessible = true
                values[f.name.lowercase()] = f.get(source)
            }
            val model = newInstance(cls)
            val skip = excluded(keys)
            for (f in cls.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || f.name in skip) continue
                val name = f.name.lowercase()
                val v = (if (name in values) values[name] else values[name.removePrefix("log")]) ?: continue
                val n = if (v is Boolean) (if (v) 1 else 0) else v as? Number
                f.isAccessible = true
                f.set(model, when (f.type) {
                    Int::class.javaPrimitiveType -> n?.toInt()
                    Long::class.javaPrimitiveType -> n?.toLong()
                    Float::class.javaPrimitiveType -> n?.toFloat()
                    Double::class.javaPrimitiveType -> n?.toDouble()
                    Boolean::class.javaPrimitiveType -> v as? Boolean
                    String::class.java -> (v as? Enum<*>)?.name ?: v.toString()
                    else -> v.takeIf { f.type.isInstance(it) }
                } ?: continue)
            }
            return model
        }

        @JvmStatic
        fun <T> convert(source: Any?, cls: Class<T>, keys: Any?): T = map(source, cls, keys)

        /**
         * The stored model of type cls, or a new one with default values when none is stored.
         * create is not used: a missing entry always gives a new model.
         */
        @JvmStatic
        fun <T> load(cls: Class<T>, create: Boolean): T {
            val json = prefs().getString(cls.name, null)
            if (json != null) {
                try {
                    val stored = gson.fromJson(json, cls)
                    if (stored != null) return stored
                } catch (e: Exception) {
                    // an entry that no longer fits the class is replaced by a new model
                }
            }
            return newInstance(cls)
        }

        @JvmStatic
        fun <T> getOrCreate(cls: Class<T>, create: Boolean): T = load(cls, create)

        @JvmStatic
        fun <T> loadModel(cls: Class<T>, create: Boolean): T = load(cls, create)

        /** Stores model under its class; now = true writes before returning, else in the background. */
        @JvmStatic
        fun save(model: Any?, now: Boolean) {
            if (model == null) return
            val editor = prefs().edit().putString(model.javaClass.name, gson.toJson(model))
            if (now) editor.commit() else editor.apply()
        }

        @JvmStatic
        fun persist(model: Any?, now: Boolean) = save(model, now)

        @JvmStatic
        fun store(model: Any?, now: Boolean) = save(model, now)

        @JvmStatic
        fun saveModel(model: Any?, now: Boolean) = save(model, now)

        private fun <T> newInstance(cls: Class<T>): T =
            try {
                cls.getDeclaredConstructor().newInstance()
            } catch (e: Exception) {
                gson.fromJson("{}", cls)
            }
    }
}
