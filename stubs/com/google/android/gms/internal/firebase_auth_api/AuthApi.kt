// Stand-in for firebase-auth internals (not served): the account-info request and response types, the request sender and the client headers; no Google server is reached from here.
package com.google.android.gms.internal.firebase_auth_api

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.util.Locale

/** A request whose JSON body zza() gives. */
interface q4_2 {
    fun zza(): String
}

/** A response of the auth API. */
open class r4

/** The answer to a request: b(response) on success, zza(message) on failure. */
interface v4_2 {
    fun b(r: r4)
    fun zza(s: String?)
}

/** The get-account-info response: b.b lists the users. */
class zzzp(@JvmField val b: Users) : r4() {
    class Users(@JvmField val b: List<Any?>?)
}

/** One user of a get-account-info response. */
class zzzr

/** The data of a set-account-info request. */
class zzzy

/** The user a request is about. */
class w0

/** The set-account-info response. */
class b_2 : r4()

/** A set-account-info request: d lists the providers or attributes to delete. */
class zzaaw(@JvmField val d: List<Any?>)

/** The holder of the auth API the requests go through (d). */
class Q_2(@JvmField val d: Any?)

/** The auth API: c(path, settings) is the URL of an endpoint, b its request interceptor. */
open class X0_2(@JvmField val b: Any?, private val baseUrl: String) {
    fun c(path: String, settings: Any?): String = baseUrl + path
}

/** The auth API of the app's Firebase project. */
class p4_2(b: Any?, baseUrl: String) : X0_2(b, baseUrl)

/** The callback of a set-account-info request; it passes the answer on to responder. */
class l1_2(
    @JvmField val request: Any?,
    @JvmField val userInfo: zzzr,
    @JvmField val info: w0?,
    @JvmField val requestData: zzzy?,
    @JvmField val responder: v4_2,
) : v4_2 {
    override fun b(r: r4) = responder.b(r)
    override fun zza(s: String?) = responder.zza(s)
}

/** The package name b and the signing certificate fingerprint d sent with each request. */
class w4_2(context: Context, @JvmField val b: String) {
    @JvmField
    val d: String? = fingerprint(context, b)

    private fun fingerprint(context: Context, packageName: String): String? {
        return try {
            @Suppress("DEPRECATION")
            val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            @Suppress("DEPRECATION")
            val signature = info.signatures?.firstOrNull() ?: return null
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
                .joinToString("") { String.format("%02X", it) }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}

/** Request helpers. */
object F1_2 {
    /** The Accept-Language value of the default locale, like "en-US". */
    @JvmStatic
    fun i(): String = Locale.getDefault().toLanguageTag()

    /** Sends a request; the auth service cannot be reached here, so callback gets the failure. */
    @JvmStatic
    fun p(url: String, request: Any?, callback: v4_2, responseType: Class<*>, interceptor: Any?) {
        callback.zza("The auth service at $url is not reachable")
    }
}

/** A message type that is never instantiated by the app. */
class F_2

/** Wire sizes. */
object s_2 {
    /** The bytes value takes as an unsigned varint. */
    @JvmStatic
    fun t0(value: Int): Int = when {
        value and -128 == 0 -> 1
        value and -16384 == 0 -> 2
        value and -2097152 == 0 -> 3
        value and -268435456 == 0 -> 4
        else -> 5
    }
}
