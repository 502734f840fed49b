/*
 * Gathers stand-alone helpers with no shared state: one wires a focus listener onto edit fields,
 * and the rest are small arithmetic mixers, string builders, map and list writers, and null checks
 * that throw. Many mixers pass only their first argument through a method of another class and add
 * the remaining arguments unchanged.
 */
package androidx.room

import android.content.Context
import android.view.View
import android.widget.EditText
import com.ao.minevel.ui.base.MinevelApplication.Companion as AppContextHolder
import com.google.android.gms.internal.clearcut.I
import com.google.android.gms.internal.clearcut.r_2
import com.google.android.gms.internal.firebase_auth_api.F_2
import com.google.android.gms.internal.firebase_auth_api.r4
import com.google.android.gms.internal.firebase_auth_api.s_2
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.gms.internal.measurement.w_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.internal.mlkit_vision_text.s1_2
import com.google.android.gms.internal.vision.S_2
import com.google.android.libraries.places.internal.zzagb
import javax.mail.internet.InternetHeaders
import kotlin.jvm.internal.Intrinsics
import app.logbook2.ViewActionRunnable
import validation.ListChecks

/**
 * Returning on an empty vararg avoids the viewList[0] lookup below throwing. One listener instance
 * is shared by every view, and only the first view gets the delayed ViewActionRunnable, posted 100
 * ms later.
 */
fun attachFocusListeners(vararg viewList: EditText) {
    if (viewList.isEmpty()) return

    // Prepare the listener before attaching
    val listener = com.google.android.material.datepicker.c(viewList)

    // Attach it to all of the passed in views
    viewList.forEach { view -> view.onFocusChangeListener = listener }

    // Run the delayed action on the first view
    val firstView: View = viewList[0]
    firstView.postDelayed(ViewActionRunnable(3, firstView), 100L)
}

/**
 * The float's raw IEEE bits are used, not its rounded value: for 0f, acc 1 and factor 2 the result
 * is (0 + 1) * 2 = 2. Large bit patterns wrap around on Int overflow.
 */
fun mixFloatHash(float: Float, acc: Int, factor: Int): Int =
    (float.toBits() + acc) * factor
/**
 * Only a is transformed; b and c are added as given.
 */
fun hashThreeInts(a: Int, b: Int, c: Int): Int = s_2.t0(a) + b + c
fun hashFourInts(a: Int, b: Int, c: Int, d: Int): Int = r_2.w0(a) + b + c + d
/**
 * For "a" (hashCode 97), acc 3 and factor 2 the result is (97 + 3) * 2 = 200.
 */
fun hashStringInt(acc: Int, factor: Int, string: String): Int = (string.hashCode() + acc) * factor
/**
 * If the holder yields a null application context, Intrinsics throws a NullPointerException whose
 * message includes label.
 */
fun requireAppContext(holder: AppContextHolder, label: String): Context {
    val applicationContext = holder.context().applicationContext
    Intrinsics.checkNotNullExpressionValue(applicationContext, label)
    return applicationContext
}
/**
 * ListChecks.check runs before the lookup; index is not compared with size here, so an
 * out-of-range index still throws IndexOutOfBoundsException from list[index].
 */
inline fun getListItem(type: w_2, size: Int, list: List<*>, index: Int): Any? {
    ListChecks.check(type.name(), size, list)
    return list[index]
}

/**
 * prefixLength only sets the builder's starting capacity and never appears in the output: ("ab",
 * middleLength 5) gives "ab5".
 */
fun buildString(prefixLength: Int, middleLength: Int, string: String): String =
    StringBuilder(prefixLength)
    .append(string)
    .append(middleLength)
    .toString()
/**
 * The prefix comes first. For a class with no canonical name, such as an anonymous one, plus
 * appends the text "null".
 */
inline fun concatClassName(type: Class<*>, string: String): String = string.plus(type.canonicalName)
/**
 * middleLength is only the capacity; the output is string, prefixLength, nameString,
 * namePrefixLength, so ("a", 16, 1, 2, "b") gives "a1b2".
 */
fun buildLabel(string: String, middleLength: Int, prefixLength: Int, namePrefixLength: Int, nameString: String): String =
    StringBuilder(middleLength)
    .append(string)
    .append(prefixLength)
    .append(nameString)
    .append(namePrefixLength)
    .toString()
/**
 * The map is the parameter named middleLength. If string and namePrefixLength are equal, the
 * second put replaces the first value.
 */
inline fun putTwoEntries(prefixLength: Int, middleLength: HashMap<String, Int>, string: String, nameString: Int, namePrefixLength: String): Unit {
    middleLength[string] = prefixLength
    middleLength[namePrefixLength] = nameString
}
/**
 * These four checks return quietly on null and throw ClassCastException for any non-null instance.
 */
inline fun throwIfNotNullI(instance: I?) {
    if (instance != null) throw ClassCastException()
}
inline fun throwIfNotNullF(instance: F_2?) {
    if (instance != null) throw ClassCastException()
}
inline fun throwIfNotNullR(instance: r4?) {
    if (instance != null) throw ClassCastException()
}
inline fun throwIfNotNullL1(instance: L1_2?) {
    if (instance != null) throw ClassCastException()
}
/**
 * Throws ClassCastException whatever the argument, including null.
 */
fun alwaysThrow(instance: Any?) {
    throw ClassCastException()
}
fun addHeader(string: String, string1: String, mutableList: MutableList<Any>) {
    mutableList.add(javax.mail.Header(string, string1))
}
/**
 * Strings are appended in parameter order, with no separators.
 */
inline fun appendFourStrings(builder: StringBuilder, prefixSuffix: String, suffix: String, list: String, string: String) {
    builder.append(prefixSuffix)
    builder.append(suffix)
    builder.append(list)
    builder.append(string)
}
fun hashIntTriple(a: Int, b: Int, c: Int): Int = x1_2.Z(a) + b + c
fun hashIntQuad(a: Int, b: Int, c: Int, d: Int): Int = s_2.t0(a) + b + c + d
fun hashIntTripleZ(a: Int, b: Int, c: Int): Int = zzagb.zzx(a) + b + c
/**
 * Multiplication happens before the truncating integer division: (7, 3, 2, 1) gives 21 / 2 = 10,
 * then 11. A c of 0 throws ArithmeticException.
 */
fun scaledDivide(a: Int, b: Int, c: Int, d: Int): Int = a * b / c + d
fun hashIntQuadX(a: Int, b: Int, c: Int, d: Int): Int = x1_2.Z(a) + b + c + d
fun hashIntQuadY(a: Int, b: Int, c: Int, d: Int): Int = com.google.android.gms.internal.mlkit_vision_common.r_2.K(a) + b + c + d
fun hashIntQuadZ(a: Int, b: Int, c: Int, d: Int): Int = s1_2.U(a) + b + c + d
fun hashIntQuadW(a: Int, b: Int, c: Int, d: Int): Int = S_2.R(a) + b + c + d
fun hashIntQuadV(a: Int, b: Int, c: Int, d: Int): Int = zzagb.zzx(a) + b + c + d
