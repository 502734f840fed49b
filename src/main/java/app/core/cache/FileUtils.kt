/*
 * Gathers unrelated static helpers in one object. They check index ranges and build their
 * messages, convert a nullable Boolean to and from a byte, and resolve an Android Uri to a File
 * (copying the content when no path is available). They also attach Rx schedulers, detect
 * instant-app mode with a cached answer, and work on descriptor objects for erasure, package
 * fragments, parameter copying and member names. The only shared state is the instant-app cache
 * pair, which isInstantApp2 reads and writes under the object's monitor. Some helpers call each
 * other, such as the range checks calling outOfBoundsMessage and the fragment helpers calling
 * addPackageFragments.
 */
package app.core.cache

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.A_2

object FileUtils {

    /**
     * Accepts a half-open range when 0 ≤ fromIndex ≤ toIndex ≤ size, so an empty range at the end,
     * such as (5, 5, 5), passes.
     */
    @JvmStatic fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
            // A start index outside 0..size is reported first, then an end index outside it; when
            // both are inside, the only failure left is end < start, e.g. (3, 1, 5) gives "end
            // index (1) must not be less than start index (3)".
            val message = if (fromIndex >= 0 && fromIndex <= size) {
                if (toIndex >= 0 && toIndex <= size) {
                    m2.b_2.t("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
                } else {
                    outOfBoundsMessage(toIndex, size, "end index")
                }
            } else {
                outOfBoundsMessage(fromIndex, size, "start index")
            }
            throw IndexOutOfBoundsException(message)
        }
    }

    /**
     * The last answer from isInstantApp2; null means it has not been computed or the last
     * computation failed.
     */
    @JvmField var instantAppCache: Boolean? = null
    /**
     * The application context that instantAppCache belongs to, compared by identity on each
     * lookup.
     */
    @JvmField var appContext: Context? = null

    /**
     * Inverse of booleanToByte: 0 gives false, 1 gives true, and every other byte, including the
     * -1 written for null, gives null.
     */
    @JvmStatic fun byteToBoolean(value: Byte): Boolean? {
        if (value.toInt() != 0) {
            if (value.toInt() != 1) {
                return null
            }
            return true
        }
        return false
    }

    /**
     * Calls b() on value.b before reading its s field; when s is zero or negative the shared
     * K2.j.d instance is returned in place of value.
     */
    @JvmStatic fun nonEmptyOrDefault(value: K2.j): K2.j {
        val backing = value.b
        backing.b()
        return if (backing.s <= 0) K2.j.d else value
    }

    /**
     * K_2 providers append into result themselves through c, while other providers return a
     * collection from b that is appended. Both getPackageFragments and hasPackageFragments go
     * through here.
     */
    @JvmStatic fun addPackageFragments(provider: app.descriptors2.H_2, fqName: H3.c, result: ArrayList<Any>) {
        if (provider is app.descriptors2.K_2) {
            provider.c(fqName, result)
        } else {
            result.addAll(provider.b(fqName))
        }
    }

    /**
     * Pairs each new type with the old parameter at the same position; zip stops at the shorter
     * input, so extra entries on either side are dropped. Each copy belongs to newOwner and keeps
     * the old index, annotations, name, default-value flag, n and s flags and source.
     */
    @JvmStatic fun copyValueParameters(newDescriptor: ArrayList<Y3.z_2>,
                                       oldValueParameters: Collection<l3.V_2>,
                                       newOwner: i3.b_2): ArrayList<l3.V_2> {
        val pairs = newDescriptor.zip(oldValueParameters)
        val result = ArrayList<l3.V_2>(pairs.size)
        for ((type, old) in pairs) {
            val index = old.j
            val annotations = old.annotations
            val name = old.name
            val declaresDefaultValue = old.U0()
            // A vararg element type is rebuilt from newOwner and the new type only when the old
            // parameter had one in t; otherwise null is passed.
            val varargElementType = if (old.t != null) O3.f.j(newOwner).g().f(type) else null
            val source = old.source
            val crossinline = old.n
            val noinline = old.s
            result.add(l3.V_2(newOwner, null, index, annotations, name, type, declaresDefaultValue,
                crossinline, noinline, varargElementType, source))
        }
        return result
    }

    /**
     * The scope returned depends on how many scopes H1.f.z yields from the types' P() values. None
     * gives R3.n_2.b, and one is returned as is. Two or more are combined in R3.a_2 with message
     * and then wrapped in R3.k_2. For example, three types give a wrapped three-scope R3.a_2,
     * while one type is never wrapped.
     */
    @JvmStatic fun intersectTypes(message: String, types: Collection<Y3.z_2>): R3.o {
        val scopes = H1.f.z(types.map { it.P() })
        val scope: R3.o = when (scopes.b) {
            0 -> R3.n_2.b
            1 -> scopes[0] as R3.o
            else -> R3.a_2(message, scopes.toTypedArray())
        }
        if (scopes.b <= 1) {
            return scope
        }
        return R3.k_2(scope)
    }

    /**
     * Reads only the _data column of the first row. It returns null when the query gives no cursor
     * or no rows. The cursor is closed in finally even when getColumnIndexOrThrow throws. A null
     * uri throws NullPointerException at the query.
     */
    @JvmStatic fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        val projection = arrayOf("_data")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"))
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Document Uris are resolved by authority. Other content Uris use their _data column, and file
     * Uris use their path. Whatever leaves path null ends in the IOException at the bottom. Only
     * the docs-storage branch copies bytes into a new file; every other branch builds a File from
     * a path without checking that it exists.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getFileFromUri(context: Context, uri: Uri): File {
        val isDocumentUri = DocumentsContract.isDocumentUri(context, uri)
        var contentUri: Uri? = null
        var path: String? = null
        if (isDocumentUri) {
            // An id such as "primary:Download/a.pdf" becomes the external storage directory plus
            // "/Download/a.pdf". Ids on non-primary volumes leave path null.
            if ("com.android.externalstorage.documents" == uri.authority) {
                val documentId = DocumentsContract.getDocumentId(uri)
                val split = documentId!!.split(":").toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val documentId = DocumentsContract.getDocumentId(uri)
                // The document id is parsed as a long and appended to the public downloads Uri; a
                // non-numeric id throws NumberFormatException.
                val downloadsUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(documentId))
                path = getDataColumn(context, downloadsUri, null, null)
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val documentId = DocumentsContract.getDocumentId(uri)
                // An id such as "image:42" selects the images table and queries it with "_id=?"
                // bound to "42".
                val split = documentId!!.split(":").toTypedArray()
                val type = split[0]
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                path = getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
            } else if (uri.authority.equals("com.google.android.apps.docs.storage", ignoreCase = true)) {
                val documentId = DocumentsContract.getDocumentId(uri)
                val split = documentId!!.split(";").toTypedArray()
                val type = split[0]
                val id = split[1]
                val stream = context.contentResolver.openInputStream(uri)!!
                try {
                // Measured before any read and later used to size the copy buffer.
                val available = stream.available()
                if (uri.scheme == "content") {
                    // The first row's _display_name becomes the target file name. The cursor is
                    // closed in the catch when reading throws, and otherwise right after the
                    // block.
                    val cursor = context.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(cursor.getColumnIndex("_display_name"))
                            }
                        } catch (e: Throwable) {
                            cursor.close()
                            throw e
                        }
                    }
                    cursor?.close()
                }
                // Falls back to the last segment of the Uri path, so "/document/x/report.pdf"
                // gives "report.pdf".
                if (path == null) {
                    path = uri.path!!
                    val cut = path.lastIndexOf('/')
                    if (cut != -1) {
                        path = path.substring(cut + 1)
                    }
                }
                // copy the document into a file in external storage
                val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                val file = File(absolutePath, path)
                val basePath = File(absolutePath).canonicalPath
                // The target must resolve strictly inside the external storage directory. A name
                // containing ".." that climbs out is refused, and so is the directory itself,
                // because the separator is appended to basePath.
                if (!file.canonicalPath.startsWith(basePath + File.separator)) {
                    stream.close()
                    throw IOException("Invalid file name: $path")
                }
                val input = BufferedInputStream(stream)
                // Opened with append set to false, so an existing file of the same name is
                // overwritten.
                val output = BufferedOutputStream(FileOutputStream(file, false))
                try {
                // When available() reports 0 or less, an 8192-byte buffer is used. The loop copies
                // until read returns -1.
                val buffer = ByteArray(if (available > 0) available else 8192)
                var count = input.read(buffer)
                while (count != -1) {
                    output.write(buffer, 0, count)
                    count = input.read(buffer)
                }
                output.flush()
                } finally {
                    output.close()
                }
                input.close()
                return file
                } finally {
                    stream.close()
                }
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            path = getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }
        return File(path ?: throw IOException("No file path for uri: $uri"))
    }

    /**
     * A class classifier is its own erasure, and a type parameter is erased through its upper
     * bounds. Any other classifier kind throws.
     */
    @JvmStatic fun getJvmErasure(classifier: a3.e_2): a3.d_2 {
        return when (classifier) {
            is a3.d_2 -> classifier
            is a3.u_2 -> {
                // a type parameter: erase to its first class bound, else to its first bound
                val upperBounds = (classifier as c3.s0_2).d.invoke() as List<a3.t_2>

                val bound = upperBounds.firstOrNull {
                    val descriptor = (it as c3.q0_2).b.J().h()
                    descriptor is i3.f && descriptor.j() != i3.g.INTERFACE && descriptor.j() != i3.g.ANNOTATION_CLASS
                } ?: upperBounds.firstOrNull()

                if (bound != null) {
                    // Recursion through getJvmErasureOfType follows chained parameters, so T : U
                    // with U : C erases T to C.
                    getJvmErasureOfType(bound)
                } else {
                    A_2.a.b(Any::class.java)
                }
            }
            else -> {
                throw U2.a_2("Cannot calculate JVM erasure for type: $classifier")
            }
        }
    }

    /**
     * A type without a classifier throws the same erasure exception as an unsupported classifier.
     */
    @JvmStatic fun getJvmErasureOfType(type: a3.t_2): a3.d_2 {
        val classifier = (type as c3.q0_2).f()
        return (if (classifier != null) {
            getJvmErasure(classifier)
        } else {
            null
        }) ?: throw U2.a_2("Cannot calculate JVM erasure for type: $type")
    }

    /**
     * Takes the first supertype, skipping those f3.h_2.x flags, whose classifier is a CLASS or
     * ENUM_CLASS. If that superclass's M() scope is a v3.D_2 it is returned; otherwise the search
     * repeats from the superclass up its chain. The result is null when no such supertype exists.
     */
    @JvmStatic fun findJavaClass(classDescriptor: i3.f): v3.D_2? {
        var superClass: i3.f? = null
        for (supertype in classDescriptor.k().J().i()) {
            val type = supertype as Y3.z_2
            if (f3.h_2.x(type)) {
                continue
            }
            val classifier = type.J().h()
            if (K3.e_2.n(classifier, i3.g.CLASS) || K3.e_2.n(classifier, i3.g.ENUM_CLASS)) {
                superClass = classifier as i3.f
                break
            }
        }

        if (superClass == null) {
            return null
        }
        val scope = superClass.M()
        val staticScope = scope as? v3.D_2
        return staticScope ?: findJavaClass(superClass)
    }

    /**
     * Items pass through unchanged; any upstream error becomes an empty completion, so subscribers
     * never receive onError.
     */
    @JvmStatic fun <T> flatMapWithFallback(maybe: Maybe<T>): Maybe<T> =
        maybe.flatMap { item -> Maybe.just(item) }
            .onErrorResumeNext { t: Throwable -> Maybe.empty() }

    /**
     * Subscription work runs on the computation scheduler, and results are delivered on the
     * Android main thread.
     */
    @JvmStatic fun ioToMainCompletable(completable: Completable): Completable =
        completable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    @JvmStatic fun <T> ioToMainMaybe(maybe: Maybe<T>): Maybe<T> =
        maybe.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns false when the name is not in r3.g.d. Returns true when O3.f.c of the descriptor is
     * in r3.g.c and S() is empty. Otherwise, only when f3.h_2.z holds, it repeats the check on
     * each entry of i() and succeeds if any entry does.
     */
    @JvmStatic fun hasBuiltinOverride(callableMemberDescriptor: i3.d_2): Boolean {
        val name = callableMemberDescriptor.name
        if (!r3.g.d.contains(name)) {
            return false
        }
        else {
            if (O3.f.c(callableMemberDescriptor) in r3.g.c && callableMemberDescriptor.S().isEmpty()) {
                return true
            }
            else {
                return if (f3.h_2.z(callableMemberDescriptor)) {
                    callableMemberDescriptor.i().any { hasBuiltinOverride(it as i3.d_2) }
                }
                else {
                    false
                }
            }
        }
    }

    @JvmStatic fun hasPackageFragments(provider: app.descriptors2.H_2, fqName: H3.c): Boolean {
        // K_2.a tells whether nothing is under fqName, so both branches negate emptiness.
        return if (provider is app.descriptors2.K_2) {
            !provider.a(fqName)
        } else {
            getPackageFragments(provider, fqName).isNotEmpty()
        }
    }

    /**
     * Reuses the cached answer only when both fields are set and the same application context
     * object is passed again. A different context triggers a fresh check.
     */
    @Synchronized @JvmStatic fun isInstantApp2(context: Context): Boolean {
        val applicationContext = context.applicationContext
        if (appContext != null && instantAppCache != null && appContext === applicationContext) {
            return instantAppCache as Boolean
        }

        // Cleared before recomputing, so an unexpected exception below leaves no stale answer, and
        // appContext is updated only after a result exists.
        instantAppCache = null
        // When m1.b_2.d() holds, the package manager is asked; otherwise the answer depends on
        // whether the runtime class can be loaded by name.
        if (m1.b_2.d()) {
            instantAppCache = applicationContext.packageManager.isInstantApp
        } else {
            try {
                context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                instantAppCache = true
            } catch (ignored: ClassNotFoundException) {
                instantAppCache = false
            }
        }

        appContext = applicationContext

        return instantAppCache as Boolean
    }

    /**
     * Both K3.e_2.l and membership of O3.f.f(...)?.f() in f3.d_2.a are required; a null from f is
     * tested as null against the set.
     */
    @JvmStatic fun isKnownBuiltinClass(classDescriptor: i3.f): Boolean =
        K3.e_2.l(classDescriptor) && (O3.f.f(classDescriptor)?.f() in f3.d_2.a)

    /**
     * Draws from the inclusive range b..d by passing end + 1 as c's second argument, e.g. 1..6
     * calls c(1, 7).
     */
    @JvmStatic fun randomIntInRange(random: X2.e_2, range: Z2.g): Int {
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot get random in empty range: $range")
        } else {
            val start = range.b
            val end = range.d
            return if (end < Integer.MAX_VALUE) {
                random.c(start, end + 1)
            } else if (start > Integer.MIN_VALUE) {
                random.c(start - 1, end) + 1
            } else {
                // Only Int.MIN_VALUE..Int.MAX_VALUE reaches here; that range cannot be shifted, so
                // b() is used.
                random.b()
            }
        }
    }

    /**
     * Builds a fresh list on each call, so callers may modify it.
     */
    @JvmStatic fun getPackageFragments(provider: app.descriptors2.H_2, name: H3.c): ArrayList<Any> {
        val result = arrayListOf<Any>()
        addPackageFragments(provider, name, result)
        return result
    }

    @JvmStatic fun <T> singletonSet(value: T): Set<T> = setOf(value)

    /**
     * Uses the class-id mapping from h3.d_2.f when one exists and otherwise derives the name from
     * the descriptor directly. The member name is joined with a dot, giving "X.foo" for internal
     * name X and name "foo".
     */
    @JvmStatic fun getInternalMemberName(classDescriptor: i3.f, name: String): String {
        val unsafe = O3.f.g(classDescriptor).i()
        val classId = h3.d_2.f(unsafe)
        val internalName: String = if (classId != null) {
            P3.b_2.b(classId).e()
        } else {
            com.google.android.gms.internal.measurement.f1_2.d(classDescriptor, A3.n_2.d)
        }
        return internalName + "." + name
    }

    @JvmStatic fun findClassOrNull(loader: ClassLoader, fqName: String): Class<*>? {
        return try {
            // Passing false keeps static initializers from running. Only ClassNotFoundException
            // becomes null; linkage errors still propagate.
            Class.forName(fqName, false, loader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * null is stored as -1, true as 1 and false as 0, so byteToBoolean maps each back.
     */
    @JvmStatic fun booleanToByte(b: Boolean?): Byte = (if (b == null) -1 else if (b) 1 else 0).toByte()

    // maps an ordinal to its 1-based value, 1 when no value matches
    @JvmStatic fun findOrdinalValue(ordinal: Int): Int {
        // Ordinals 0..5 give 1..6, e.g. 3 gives 4, while -1 or 9 give 1.
        val values = intArrayOf(1, 2, 3, 4, 5, 6)
        for (value in values) {
            if (value - 1 == ordinal) {
                return value
            }
        }
        return 1
    }

    /**
     * A member that target reports through f(name) must be an i_2 function value, which is invoked
     * with state and args. Without such a member, only hasOwnProperty is handled, and any other
     * name throws.
     */
    @JvmStatic fun callObjectMethod(
        target: com.google.android.gms.internal.measurement.k_2,
        call: com.google.android.gms.internal.measurement.r_2,
        state: A3.i_2,
        args: ArrayList<Any?>
    ): com.google.android.gms.internal.measurement.o {
        val name = call.b

        if (target.f(name)) {
            val value = target.k(name)
            if (value !is com.google.android.gms.internal.measurement.i_2) {
                throw IllegalArgumentException(name + " is not a function")
            }
            return value.a(state, args)
        }
        if ("hasOwnProperty" != name) {
            throw IllegalArgumentException("Object has no function " + name)
        }
        // Called with the name, 1 and args before args[0] is read. The property is turned into a
        // name through state's f_2 and tested with target.f, giving o.p when present and o.q when
        // absent.
        z.b_2.J("hasOwnProperty", 1, args)
        val property = args[0] as com.google.android.gms.internal.measurement.o
        return if (target.f((state.f_2 as android.support.v4.media.f).p(state, property).e())) {
            com.google.android.gms.internal.measurement.o.p
        } else {
            com.google.android.gms.internal.measurement.o.q
        }
    }

    /**
     * A negative index is reported before size is examined, so it yields a message even when size
     * is negative. A negative size with a non-negative index throws IllegalArgumentException while
     * the message is being built.
     */
    @JvmStatic fun outOfBoundsMessage(index: Int, size: Int, desc: String): String = when {
        index < 0 -> m2.b_2.t("%s (%s) must not be negative", desc, index)
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> m2.b_2.t("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    /**
     * Valid indexes satisfy 0 ≤ index < size, so size 0 rejects every index and (5, 5) gives
     * "index (5) must be less than size (5)".
     */
    @JvmStatic fun checkIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(
                when {
                    index < 0 -> m2.b_2.t("%s (%s) must not be negative", "index", index)
                    size < 0 -> throw IllegalArgumentException("negative size: $size")
                    else -> m2.b_2.t("%s (%s) must be less than size (%s)", "index", index, size)
                })
        }
    }

}
