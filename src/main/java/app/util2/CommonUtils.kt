/*
 * Gathers static helpers on the companion of an abstract class: mutable fields for a recorder, a
 * surface and a cache; a coroutine helper that holds a producer until its channel closes; small
 * Int, String and Array utilities; lookups over tag lists and message extensions; a routine that
 * reads an image by content URI, applies its EXIF rotation and writes the result to external
 * storage; and recursive converters into the measurement value types. Every function is
 * @JvmStatic, so Java calls them as static methods of CommonUtils. No function here reads the
 * companion fields, and the helpers do not call one another, except normalize, which goes through
 * lowerCaseOrEmpty, and the two converters, which call themselves.
 */
package app.util2

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.ExifInterface
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Surface
import okhttp3.Cache
import app.descriptors2.DeclarationKind
import app.descriptors2.A_2 as Modality
import app.descriptors2.SourceElement
import app.descriptors2.TypeParameter
import app.descriptors2.PublicVisibility
import app.descriptors2.Visibility
import app.groups.Group
import app.kinds.FunctionClass
import app.kinds.FunctionDescriptor
import app.messages.ExtensibleMessage
import app.messages.MessageExtension
import names.FqName
import names.Name
import app.parameters.ValueParameter
import app.recorder.RecorderHandler
import app.tags.Tag
import app.tags.TagDefaults
import app.tags.TagList
import app.text.AsciiCase
import Y3.i0_2 as Variance
import com.ao.minevel.ui.base.MinevelApplication
import com.google.android.gms.internal.measurement.Y0_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.f
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.o
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.r_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Abstract with one abstract member, so only subclasses that supply name can be instantiated; the
 * companion helpers need no instance.
 */
abstract class CommonUtils {

    abstract val name: String

    companion object {
        @JvmField
        var empty: String = ""

        @JvmField
        var cache: Cache? = null

        @JvmField
        var surfaceTexture: SurfaceTexture? = null

        @JvmField
        var surface: Surface? = null

        @JvmField
        var recording: Boolean = false

        @JvmField
        var mediaFormat: MediaFormat? = null

        @JvmField
        var prepared: Boolean = false

        @JvmField
        var handler: RecorderHandler? = null

        // Suspends until the channel is closed, then always runs the block
        @JvmStatic
        suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
            // A ProducerScope is itself the coroutine's Job, so this identity check rejects calls
            // made from any other coroutine, such as a child launched inside the producer.
            if (kotlin.coroutines.coroutineContext[Job] !== this) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // Resumes only when the channel's close handler fires; kotlinx allows one
                // invokeOnClose handler per channel, so a second registration on the same channel
                // throws IllegalStateException.
                suspendCancellableCoroutine<Unit> { continuation ->
                    invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                // Also reached when the waiting coroutine is cancelled, because the cancellation
                // exception leaves through this finally.
                block()
            }
        }

        @JvmStatic
        fun coerceAtMost(value: Int, maximumValue: Int): Int {
            // Clamps into 0..maximumValue: (-5, 10) gives 0, (15, 10) gives 10, (7, 10) gives 7,
            // and a negative maximum throws IllegalArgumentException.
            require(maximumValue >= 0) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum 0." }
            return when {
                value < 0 -> 0  // minimumValue는 0으로 가정
                value > maximumValue -> maximumValue
                else -> value
            }
        }

        @JvmStatic
        fun createFunction(functionClass: FunctionClass, isSuspend: Boolean): FunctionDescriptor {
            val function = FunctionDescriptor(functionClass, null, DeclarationKind.DECLARATION, isSuspend)
            // The function's value parameters come from the leading run of IN type parameters, and
            // the last type parameter supplies the type passed after them to initialize.
            val thisReceiver = functionClass.thisReceiver()
            val typeParameters = functionClass.typeParameters
            // Leading IN type parameters become the value parameters
            val valueParameters = typeParameters
                .takeWhile { param: TypeParameter -> param.variance == Variance.IN_VARIANCE }
                .withIndex()
                .map { (index, param) ->
                    val typeName = param.name.asString()
                    // Example: type parameters T (in), B (in), R (out) give value parameters
                    // "instance" at index 0 and "b" at index 1; the run stops at R, and R's
                    // default type is the one passed on.
                    val parameterName = when (typeName) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> typeName.lowercase()
                    }
                    // The index is the position within the IN prefix, and every such parameter
                    // gets empty tags, no source element and all three boolean flags false.
                    ValueParameter(
                        function,
                        null,
                        index,
                        TagDefaults.EMPTY,
                        Name.of(parameterName),
                        param.defaultType,
                        false,
                        false,
                        false,
                        null,
                        SourceElement.NONE
                    )
                }
            // last() throws NoSuchElementException when the class has no type parameters; if every
            // parameter is IN, the last one appears both as a value parameter and as the type
            // passed here.
            function.initialize(
                null,
                thisReceiver,
                emptyList(),
                emptyList(),
                valueParameters,
                (typeParameters.last() as TypeParameter).defaultType,
                Modality.ABSTRACT,
                PublicVisibility
            )
            // Set only after initialize has filled the descriptor in.
            function.ready = true
            return function
        }

        @JvmStatic
        fun findByFqName(tags: TagList, fqName: FqName): Tag? {
            // Returns the first tag in list order whose fqName equals the argument, or null for an
            // empty list or no match.
            return tags.firstOrNull { (it as Tag).fqName() == fqName } as Tag?
        }

        @JvmStatic
        fun Group.getSize(): Int {
            return items().size
        }

        /** @return The value of the given singular extension or `null` if it is not set. */
        @JvmStatic
        fun ExtensibleMessage.getExtensionOrNull(extension: MessageExtension): Any? {
            // Checks presence first, so an unset extension yields null and getExtension is never
            // called for it.
            return if (hasExtension(extension)) {
                getExtension(extension)
            } else {
                null
            }
        }

        /** @return The value of the given repeated extension at the given index, or `null` if the index is out of range. */
        @JvmStatic
        fun ExtensibleMessage.getRepeatedExtension(extension: MessageExtension, index: Int): Any? {
            verifyExtension(extension)
            val fieldTable = extensions
            val descriptor = extension.descriptor
            require(descriptor.isRepeated) { "getRepeatedField() can only be called on repeated fields." }
            val fields = fieldTable.fields
            val values = fields.get(descriptor)
            // A missing field counts as size 0, so every index returns null. The index must be
            // non-negative: -1 passes this size check and then throws IndexOutOfBoundsException at
            // the list access.
            return if (index < (if (values == null) 0 else (values as List<*>).size)) {
                verifyExtension(extension)
                require(descriptor.isRepeated) { "getRepeatedField() can only be called on repeated fields." }
                val current = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
                // The stored list element is converted back through the extension before it is
                // returned.
                extension.fromFieldValue((current as List<*>)[index])
            } else {
                null
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun rotateImage(context: Context, uri: Uri): String? {
            val contentResolver: ContentResolver = context.getContentResolver()

            // 이미지 파일 경로 가져오기
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // Reads the file-system path from the DATA column; the !! throws a
            // NullPointerException when the resolver returns no cursor.
            val cursor = contentResolver.query(uri, projection, null, null, null)!!
            val imagePath: String?
            try {
                // Falls back to column 0 when the cursor has no first row.
                val columnIndex = if (cursor.moveToFirst()) cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA) else 0
                imagePath = cursor.getString(columnIndex)
            } finally {
                cursor.close()
            }

            // 이미지의 회전 각도 확인
            val exifInterface = ExifInterface(imagePath!!)
            // Only the three pure rotations change the angle; every other EXIF orientation, flips
            // included, leaves the rotation at 0.
            val orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            var rotation = 0
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }

            // Bitmap으로 변환하여 회전 적용 후 저장
            val bitmap = BitmapFactory.decodeFile(imagePath)!!
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            // Rotating by 90 or 270 swaps width and height in the new bitmap, and true turns on
            // filtering while it is resampled.
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            // 저장할 디렉토리 설정
            val legacyStorage = if (Build.VERSION.SDK_INT >= 29) Environment.isExternalStorageLegacy() else true
            var path: String
            if (legacyStorage) { // 레거시에서만 실행
                path =
                    android.os.Environment.getExternalStorageDirectory().toString() + File.separator + "data" + File.separator + "seabird" + File.separator + "image" + File.separator
            } else {
                path =
                    MinevelApplication.context().getExternalFilesDir(null)
                        .toString() + File.separator + "data" + File.separator + "seabird" + File.separator + "image" + File.separator
            }
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // Names have one-second resolution, so two calls within the same second target the
            // same path; createNewFile then returns false and the stream overwrites that file.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val fileName = timeStamp + ".png"
            val filePath = dir.getAbsolutePath() + File.separator + fileName
            var outStream: FileOutputStream? = null
            var file: File? = File(filePath)
            try {
                file!!.createNewFile()
                outStream = FileOutputStream(file)
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while creating or writing the file makes the method return null
                // instead of a path; failures before this block, such as in ExifInterface,
                // propagate as IOException.
                file = null
            } finally {
                try {
                    outStream?.close()
                } catch (ioe: IOException) {
                    ioe.printStackTrace()
                }
            }
            return if (file != null) file.getAbsolutePath() else null
        }

        @JvmStatic
        fun hasFqName(tags: TagList, fqName: FqName): Boolean {
            // Uses the list's own findTag rather than the linear fqName scan in findByFqName.
            return tags.findTag(fqName) != null
        }

        @JvmStatic
        fun lowerCaseOrEmpty(str: String?): String = str?.lowercase(Locale.ENGLISH) ?: ""

        // Alternates the characters of both strings; the first one may be one character longer
        @JvmStatic
        fun interleave(str1: String, str2: String): String {
            // Example: ("abc", "de") gives "adbec" and ("ab", "cd") gives "acbd"; a longer str2,
            // or a str1 longer by two or more, throws.
            val diff = str1.length - str2.length

            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val resultSize = str1.length + str2.length
            val result = StringBuilder(resultSize)

            for (i in str1.indices) {
                result.append(str1[i])
                if (str2.length > i) {
                    result.append(str2[i])
                }
            }

            return result.toString()
        }

        // Lower-cases and trims the input string to compare easily
        @JvmStatic
        fun normalize(str: String?) = lowerCaseOrEmpty(str).trim()

        // Derives a name by stripping the prefix and decapitalizing the rest, or by replacing the prefix with addPrefix
        @JvmStatic
        fun deriveJavaName(
            name: Name,
            prefix: String,
            removePrefix: Boolean = true,
            addPrefix: String? = null
        ): Name? {
            // Special names are skipped and give null; a prefix with nothing after it, as in "get"
            // for prefix "get", also gives null.
            if (!name.special) {
                val identifier = name.identifier()
                if (identifier.startsWith(prefix) && identifier.length != prefix.length) {
                    val charAfter = identifier[prefix.length]
                    // a lower-case letter right after the prefix means the prefix is part of a longer word
                    if (charAfter !in 'a'..'z') {
                        if (addPrefix != null) {
                            // Swaps the prefix directly with no case change: "getFoo" with
                            // addPrefix "set" becomes "setFoo".
                            return Name.of(addPrefix + identifier.removePrefix(prefix))
                        }
                        if (!removePrefix) {
                            return name
                        }
                        var stripped = identifier.removePrefix(prefix)
                        if (stripped.isNotEmpty() && AsciiCase.isUpperCaseAt(0, stripped)) {
                            // A run of capitals is lower-cased except its last letter, which
                            // starts the next word: "URLValue" finds the first non-capital at 4,
                            // so end is 3, and it becomes "url" + "Value" = "urlValue".
                            if (stripped.length != 1 && AsciiCase.isUpperCaseAt(1, stripped)) {
                                val source = stripped
                                val firstNotUpper = source.indices.firstOrNull { !AsciiCase.isUpperCaseAt(it, source) }
                                if (firstNotUpper != null) {
                                    val end = firstNotUpper - 1
                                    stripped = AsciiCase.lowerCaseAscii(source.substring(0, end)) + source.substring(end)
                                } else {
                                    // Every letter is upper-case, so "URL" becomes "url".
                                    stripped = AsciiCase.lowerCaseAscii(source)
                                }
                            } else if (stripped.isNotEmpty()) {
                                // Reached for a single capital, since a second capital was already
                                // excluded: "X" becomes "x".
                                val first = stripped[0]
                                if (first in 'A'..'Z') {
                                    stripped = Character.toLowerCase(first) + stripped.substring(1)
                                }
                            }
                        }
                        // A stripped result that Name rejects gives null rather than an invalid
                        // name.
                        if (Name.isValid(stripped)) {
                            return Name.of(stripped)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun <T> Array<T?>.clearRange(startIndex: Int, endIndex: Int) {
            // Start is inclusive and end exclusive; start >= end does nothing, and indices outside
            // the array throw ArrayIndexOutOfBoundsException.
            for (i in startIndex until endIndex) {
                this[i] = null
            }
        }

        @JvmStatic
        fun jpg(bitmap: Bitmap?, path: String) {
            // A null bitmap writes nothing and creates no file.
            if (bitmap == null) return

            val file = File(path)
            var outputStream: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()
            } catch (e: IOException) {
                // A missing parent directory surfaces here as FileNotFoundException, an
                // IOException, so it is only logged and the method returns normally.
                Log.d("snapshot2", e.toString())
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun rangeUntil(start: Int, end: Int): IntRange {
            // end - 1 would overflow at Int.MIN_VALUE to Int.MAX_VALUE and produce a huge range,
            // so that case returns EMPTY; otherwise (0, 5) gives 0..4, and start >= end gives an
            // empty range.
            return if (end <= Int.MIN_VALUE) IntRange.EMPTY else start..end - 1
        }

        @JvmStatic
        fun Y0_2?.toMeasurementValue(): o {
            // A null receiver maps to o.g, which is not the o.i that toMeasurementEntity uses for
            // null.
            if (this == null) return o.g
            // Branches on y() - 1, so only y() values 2 to 5 are accepted. Example: y() of 3
            // selects case 2, which wraps q() in h_2 when w() is true and otherwise passes null.
            return when (this.y() - 1) {
                1 -> if (this.x()) r_2(this.s()) else o.r
                2 -> if (this.w()) h_2(this.q()) else h_2(null)
                3 -> if (this.v()) f(this.u()) else f(null)
                // Converts each element of t() recursively, so a nested element with an unknown
                // y() throws from inside the list.
                4 -> p_2(this.r(), this.t().map { (it as Y0_2).toMeasurementValue() })
                else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
            }
        }

        @JvmStatic
        fun Any?.toMeasurementEntity(): o {
            when (this) {
                // Map is checked before List, and Long and Int are widened to Double, so 1 and 1L
                // give the same h_2(1.0).
                null -> return o.i
                is String -> return r_2(this)
                is Double -> return h_2(this)
                is Long -> return h_2(this.toDouble())
                is Int -> return h_2(this.toDouble())
                is Boolean -> return f(this)
                is Map<*, *> -> {
                    val entity = l_2()
                    for (key in this.keys) {
                        // The value is converted before the key is examined, so an unsupported
                        // value under a null key still throws even though that entry is then
                        // dropped.
                        val value = this[key].toMeasurementEntity()
                        if (key != null) {
                            // Non-String keys are stored under their toString(). Example:
                            // mapOf("a" to 1, 2 to listOf(true)) stores "a" as h_2(1.0) and "2" as
                            // an e_2 holding f(true).
                            entity.g(if (key is String) key else key.toString(), value)
                        }
                    }
                    return entity
                }
            }

            if (this !is List<*>) {
                // Any other type, Float included, since it is not a Double, throws here.
                throw IllegalArgumentException("Invalid value type")
            }
            val list = e_2()
            for (item in this) {
                // Each converted item is passed to y together with the list's current m(), in
                // iteration order.
                list.y(list.m(), item.toMeasurementEntity())
            }
            return list
        }
    }
}
