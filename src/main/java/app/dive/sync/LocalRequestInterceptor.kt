/*
 * Keeps five untyped fields whose meaning depends on the constructor or caller that filled them,
 * so each method works only after its matching setup. For GL work, context must hold a
 * WeakReference to a CameraSession. Then initEglContext fills display, app (the chosen config) and
 * eglContext, and makeSurfaceCurrent creates and binds a window surface after releasing any
 * earlier one through destroySurface. The (Context, FirebaseApp, String) form feeds applyHeaders,
 * zza builds a JSON request body, and b passes the response's first user on for a
 * "/setAccountInfo" call. Other methods forward annotation-argument calls to context, inflate
 * toolbar views for matching list items, or turn EGL error codes into log text.
 */
package app.dive.sync

import android.app.Activity
import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.internal.firebase_auth_api.F1_2
import com.google.android.gms.internal.firebase_auth_api.Q_2
import com.google.android.gms.internal.firebase_auth_api.X0_2
import com.google.android.gms.internal.firebase_auth_api.l1_2
import com.google.android.gms.internal.firebase_auth_api.p4_2
import com.google.android.gms.internal.firebase_auth_api.q4_2
import com.google.android.gms.internal.firebase_auth_api.r4
import com.google.android.gms.internal.firebase_auth_api.v4_2
import com.google.android.gms.internal.firebase_auth_api.w0
import com.google.android.gms.internal.firebase_auth_api.w4_2
import com.google.android.gms.internal.firebase_auth_api.zzaaw
import com.google.android.gms.internal.firebase_auth_api.zzzp
import com.google.android.gms.internal.firebase_auth_api.zzzr
import com.google.android.gms.internal.firebase_auth_api.zzzy
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.heartbeatinfo.HeartBeatController

import annotations.AnnotationDescriptor
import tabs.SettingEntry as InventoryCheckInfo
import auth.AuthApiHolder
import collections.CollectionUtils
import app.util.Preconditions
import constants.AnnotationValue
import constants.ClassLiteralValue
import delegates.LazyValue
import egl.ContextFactory
import gl.CameraSession
import names.ClassId
import names.Name
import resolve.ResolverComponents
import resolve.TypeParameterResolver
import com.google.android.gms.tasks.Tasks

import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutionException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LocalRequestInterceptor : ArgumentVisitor, q4_2, v4_2 {
    /**
     * Holds the Context for headers, the Toolbar for view inflation, ResolverComponents, a
     * WeakReference to a CameraSession for EGL work, or a forwarding target, depending on use.
     * Every cast of it fails if the wrong kind is stored.
     */
    @JvmField
    var context: Any? = null

    /**
     * Holds the FirebaseApp, the Activity, the chosen EGLConfig after initEglContext, or another
     * value set by a caller.
     */
    @JvmField
    var app: Any? = null

    /**
     * Holds the EGLDisplay, the toolbar's FrameLayout, or a lazily built package-info object for
     * applyHeaders, depending on use.
     */
    @JvmField
    var display: Any? = null

    /**
     * Holds the client-version prefix for headers, the current EGLSurface, or the last inflated
     * item view.
     */
    @JvmField
    var surface: Any? = null

    /**
     * Holds the EGLContext, the locale for the next header write, or the item list from
     * inflateItemViews.
     */
    @JvmField
    var eglContext: Any? = null

    constructor(context: Context, firebaseApp: FirebaseApp, rcn: String) {
        Preconditions.checkNotNull(context)
        this.context = context
        Preconditions.checkNotNull(firebaseApp)
        this.app = firebaseApp
        // applyHeaders appends "/FirebaseCore-Android" to this, so an rcn of "X" gives the header
        // "Android/Fallback/X/FirebaseCore-Android".
        this.surface = "Android/Fallback/$rcn"
    }

    constructor(
        context: Activity,
        toolbar: Toolbar,
    ) {
        this.context = toolbar
        this.app = context
        // The container is looked up once here. inflateItemViews looks it up again on each call.
        this.display = toolbar.findViewById<View>(2131362122) as FrameLayout
    }

    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: LazyValue,
    ) {
        this.context = components
        this.display = typeParameterResolver
        this.surface = delegateForDefaultTypeQualifiers
        this.app = delegateForDefaultTypeQualifiers
        // The resolver receives this object, so it can reach the fields set just above.
        this.eglContext = TypeResolver(this, typeParameterResolver)
    }

    /**
     * Leaves every field null. The caller must set context to a WeakReference to a CameraSession
     * before calling initEglContext.
     */
    constructor()

    /**
     * Must run before makeSurfaceCurrent, which throws unless display and app were filled here.
     * Any failure throws a RuntimeException, leaving whatever fields were set so far.
     */
    fun initEglContext() {
        val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        this.display = eglDisplay
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("eglGetDisplay failed")
        }
        // eglInitialize writes the major version at index 0 and the minor version at index 1. The
        // values are not read afterwards.
        val version = IntArray(2)
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw RuntimeException("eglInitialize failed")
        }
        // If the session has already been collected, no config or context is made, and the check
        // further down then throws.
        val view = (this.context as WeakReference<*>).get() as CameraSession?
        if (view == null) {
            this.app = null
            this.eglContext = null
        } else {
            val currentDisplay = this.display as EGLDisplay?
            val recordable = view.recordable
            // Indices 10 and 11 are the pair overwritten below for recordable sessions, so that
            // pair must stay in place if the list changes.
            val configAttribs =
                intArrayOf(
                    12324,
                    8,
                    12323,
                    8,
                    12322,
                    8,
                    12321,
                    8,
                    12352,
                    4,
                    12344,
                    0,
                    12344,
                )
            // mark the config as recordable
            if (recordable) {
                configAttribs[10] = 12610
                configAttribs[11] = 1
            }
            // Only one config is asked for. The IntArray(1) that receives the match count is not
            // kept.
            val configs = arrayOfNulls<EGLConfig>(1)
            if (!EGL14.eglChooseConfig(currentDisplay, configAttribs, 0, configs, 0, 1, IntArray(1), 0)) {
                throw RuntimeException("failed to find valid RGB8888 EGL14 EGLConfig")
            }
            val eglConfig = configs[0]
            this.app = eglConfig
            val contextDisplay = this.display as EGLDisplay?
            val factory = view.contextFactory as ContextFactory
            // The client version is read from the CameraSession that owns the context factory,
            // which need not be the view fetched above.
            val clientVersion = (factory.owner as CameraSession).contextClientVersion
            // A client version of 0 passes an empty attribute list instead of a list asking for
            // version 0.
            this.eglContext =
                EGL14.eglCreateContext(
                    contextDisplay,
                    eglConfig,
                    EGL14.EGL_NO_CONTEXT,
                    intArrayOf(
                        12440,
                        clientVersion,
                        12344,
                    ).takeIf { it[1] != 0 } ?: intArrayOf(12344),
                    0,
                )
        }
        // This check covers both a collected session and a failed creation. In either case the
        // field is cleared before the error text is built.
        val createdContext = eglContext as EGLContext?
        if (createdContext == null || createdContext == EGL14.EGL_NO_CONTEXT) {
            this.eglContext = null
            throw RuntimeException(
                describeEglError(
                    EGL14.eglGetError(),
                    "createContext",
                ),
            )
        }
        // Clearing the field means the destroySurface call inside makeSurfaceCurrent finds nothing
        // left to release.
        this.surface = null
    }

    /**
     * Returns true only when a window surface was created and bound to the current context. Every
     * recoverable failure returns false, and only missing setup throws.
     */
    fun makeSurfaceCurrent(): Boolean {
        val eglDisplay =
            this.display as EGLDisplay?
                ?: throw RuntimeException("eglDisplay not initialized")
        val eglConfig = this.app as EGLConfig? ?: throw RuntimeException("mEglConfig not initialized")
        // Any surface made by an earlier call is unbound and released before the new one replaces
        // it in the field.
        destroySurface()
        val view = (this.context as WeakReference<*>).get() as CameraSession?
        this.surface = if (view != null) {
            val holder: SurfaceHolder = view.holder
            var created: EGLSurface? = null
            try {
                created =
                    EGL14.eglCreateWindowSurface(
                        eglDisplay,
                        eglConfig,
                        holder,
                        intArrayOf(12344),
                        0,
                    )
            } catch (e: Throwable) {
                // A thrown error is logged and treated like a null result, so the method continues
                // to the failure check below.
                Log.e("GLSurfaceViewEGL14", "eglCreateWindowSurface call failed", e)
            } finally {
                // short pause after a failed attempt
                if (created == null) {
                    try {
                        // An interrupt during the pause is logged and swallowed, and the method
                        // still returns normally.
                        Thread.sleep(10L)
                    } catch (e: InterruptedException) {
                        Log.e("GLSurfaceViewEGL14", "CPU was pegged")
                    }
                }
            }
            created
        } else {
            null
        }
        val createdSurface = this.surface as EGLSurface?
        if (createdSurface == null || createdSurface == EGL14.EGL_NO_SURFACE) {
            // The log message names this error code as EGL_BAD_NATIVE_WINDOW. Other codes are not
            // logged here, but the method still returns false.
            if (EGL14.eglGetError() == 12299) {
                Log.e("GLSurfaceViewEGL14.EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.")
            }
            return false
        }
        val currentDisplay = this.display as EGLDisplay? ?: return false
        val currentContext = this.eglContext as EGLContext? ?: return false
        // up to three attempts to make the surface current
        if (!EGL14.eglMakeCurrent(currentDisplay, createdSurface, createdSurface, currentContext)) {
            // The retries read the same fields again, so they use the same display, surface and
            // context as the first attempt.
            if (!EGL14.eglMakeCurrent(this.display as EGLDisplay?, this.surface as EGLSurface?, this.surface as EGLSurface?, this.eglContext as EGLContext?)) {
                val retryDisplay = this.display as EGLDisplay?
                val retrySurface = this.surface as EGLSurface?
                if (!EGL14.eglMakeCurrent(retryDisplay, retrySurface, retrySurface, this.eglContext as EGLContext?)) {
                    // Only a failure after the third attempt is logged and counted in errorCounts.
                    logEglError(
                        EGL14.eglGetError(),
                        "GLSurfaceViewEGL14.EglHelper",
                        "eglMakeCurrent",
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * Does nothing when no surface is held. Otherwise it first unbinds the display's current
     * surfaces and context, so the surface is no longer current when destroyed.
     */
    fun destroySurface() {
        val current = surface as EGLSurface?
        if (current != null &&
            current != EGL14.EGL_NO_SURFACE
        ) {
            EGL14.eglMakeCurrent(
                display as EGLDisplay?,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT,
            )
            // If the CameraSession has been collected, the EGL surface is not destroyed, but the
            // field is still cleared.
            val view = (context as WeakReference<*>).get() as CameraSession?
            if (view != null) {
                if (!EGL14.eglDestroySurface(display as EGLDisplay?, surface as EGLSurface?)) {
                    Log.e("GLSurfaceViewEGL14", "eglDestroySurface Failed")
                }
            }
            surface = null
        }
    }

    /**
     * Needs the (Context, FirebaseApp, String) setup. It sets each identification header on the
     * connection and clears eglContext at the end, so a locale set before the call is sent only
     * once.
     */
    fun applyHeaders(conn: HttpURLConnection) {
        val str = "${surface as String?}/FirebaseCore-Android"
        // The package-info object is built on first use from the context's package name and then
        // reused on later calls.
        if (display as w4_2? == null) {
            val appContext = context as Context
            display = w4_2(appContext, appContext.packageName)
        }
        val packageInfo = display as w4_2
        conn.setRequestProperty("X-Android-Package", packageInfo.b)
        conn.setRequestProperty("X-Android-Cert", packageInfo.d)
        conn.setRequestProperty("Accept-Language", F1_2.i())
        conn.setRequestProperty("X-Client-Version", str)
        conn.setRequestProperty("X-Firebase-Locale", eglContext as String?)
        val firebaseApp = app as FirebaseApp
        firebaseApp.options
        conn.setRequestProperty("X-Firebase-GMPID", firebaseApp.options.applicationId)
        // Tasks.await blocks the calling thread until the heartbeat header task finishes.
        val heartBeatController = FirebaseAuth.getInstance(firebaseApp).l.get() as HeartBeatController?
        val headerValue =
            if (heartBeatController != null) {
                try {
                    Tasks.await(heartBeatController.heartBeatsHeader) as String?
                } catch (e: ExecutionException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    null
                } catch (e: InterruptedException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    null
                }
            } else {
                null
            }
        conn.setRequestProperty("X-Firebase-Client", headerValue)
        eglContext = null
    }

    /**
     * This method and the next four forward unchanged to context, which must hold an
     * ArgumentVisitor.
     */
    override fun storeValue(
        name: Name?,
        value: Any?,
    ) {
        (context as ArgumentVisitor).storeValue(name, value)
    }

    override fun addMapping(
        subDescriptorID: Name?,
        regionId: ClassId?,
        mappingType: Name?,
    ) {
        (context as ArgumentVisitor).addMapping(subDescriptorID, regionId, mappingType)
    }

    override fun resolve(key: Name?): ArrayArgumentVisitor? {
        return (context as ArgumentVisitor).resolve(key)
    }

    override fun writeValue(
        key: Name?,
        value: ClassLiteralValue?,
    ) {
        (context as ArgumentVisitor).writeValue(key, value)
    }

    override fun createChild(
        key: ClassId?,
        value: Name?,
    ): ArgumentVisitor? {
        return (context as ArgumentVisitor).createChild(key, value)
    }

    /**
     * Clears the toolbar container and adds a freshly inflated layout for each item whose id
     * equals vh. If several items match, the last one's view remains and is kept in surface.
     * Layout types without a case below leave the container untouched.
     */
    fun inflateItemViews(
        accountData: ArrayList<*>,
        vh: Int,
    ) {
        eglContext = accountData
        val toolbar = context as Toolbar
        display = toolbar.findViewById<View>(2131362122) as FrameLayout
        for (item in accountData) {
            // Every element must be a SettingEntry. A different type throws before any later items
            // are handled.
            item as InventoryCheckInfo
            if (item.id == vh) {
                val i = item.layoutType
                val activity = app as Activity
                val clickListeners = item.clickListeners
                val texts = item.texts
                var view: View?
                when (i) {
                    15 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558694,
                                toolbar,
                                false,
                            )
                        surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                        // The case expects at least two texts and two listeners. Texts must be
                        // Strings, because the emptiness checks below cast them.
                        view.findViewById<TextView>(2131362786).text = texts[0] as CharSequence
                        view.findViewById<TextView>(
                            2131362787,
                        ).text = texts[1] as CharSequence
                        // An empty text hides its view. A text that is not empty still shows, so
                        // the visibility here depends only on the text value.
                        if ((texts[0] as String).isEmpty()) {
                            view.findViewById<View>(2131362786).visibility = View.GONE
                        }
                        if ((texts[1] as String).isEmpty()) {
                            view.findViewById<View>(2131362787).visibility = View.GONE
                        }
                        view.findViewById<View>(2131361895).setOnClickListener(
                            clickListeners[0] as View.OnClickListener,
                        )
                        view.findViewById<View>(2131362349).setOnClickListener(
                            clickListeners[1] as View.OnClickListener,
                        )
                    }

                    13 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558705,
                                toolbar,
                                false,
                            )
                        surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                        view.findViewById<TextView>(2131362786).text = texts[0] as CharSequence
                        view.findViewById<TextView>(
                            2131362787,
                        ).text = texts[1] as CharSequence
                        view.findViewById<View>(2131362786).setOnClickListener(
                            clickListeners[0] as View.OnClickListener,
                        )
                    }

                    11 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558692,
                                toolbar,
                                false,
                            )
                        surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                        view.findViewById<TextView>(2131362786).text = texts[0] as CharSequence
                        view.findViewById<View>(2131361895).setOnClickListener(
                            clickListeners[0] as View.OnClickListener,
                        )
                    }

                    9 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558707,
                                toolbar,
                                false,
                            )
                        surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                        view.findViewById<TextView>(2131362786).text = texts[0] as CharSequence
                        view.findViewById<View>(2131361895).setOnClickListener(
                            clickListeners[0] as View.OnClickListener,
                        )
                        view.findViewById<View>(2131362349).setOnClickListener(
                            clickListeners[1] as View.OnClickListener,
                        )
                    }

                    7 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558703,
                                toolbar,
                                false,
                            )
                        surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                        view.findViewById<TextView>(2131362786).text = texts[0] as CharSequence
                        view.findViewById<TextView>(2131362787).text = texts[1] as CharSequence
                        view.findViewById<View>(2131361895).setOnClickListener(
                            clickListeners[0] as View.OnClickListener,
                        )
                        view.findViewById<View>(2131362350).setOnClickListener(
                            clickListeners[1] as View.OnClickListener,
                        )
                        view.findViewById<View>(2131362351).setOnClickListener(
                            clickListeners[2] as View.OnClickListener,
                        )
                        view.findViewById<View>(2131362788).setOnClickListener(
                            clickListeners[3] as View.OnClickListener,
                        )
                    }

                    5 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558693,
                                toolbar,
                                false,
                            )
                        surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                        view.findViewById<TextView>(2131362786).text = texts[0] as CharSequence
                        view.findViewById<TextView>(2131362787).text = texts[1] as CharSequence
                        // The listener count picks which views become clickable: two listeners
                        // skip the first text view, and three wire all three views. Any other
                        // count attaches no listeners.
                        if (clickListeners.size == 2) {
                            view.findViewById<View>(2131361895).setOnClickListener(
                                clickListeners[0] as View.OnClickListener,
                            )
                            view.findViewById<View>(2131362787).setOnClickListener(
                                clickListeners[1] as View.OnClickListener,
                            )
                        } else if (clickListeners.size == 3) {
                            view.findViewById<View>(2131361895).setOnClickListener(
                                clickListeners[0] as View.OnClickListener,
                            )
                            view.findViewById<View>(2131362786).setOnClickListener(
                                clickListeners[1] as View.OnClickListener,
                            )
                            view.findViewById<View>(2131362787).setOnClickListener(
                                clickListeners[2] as View.OnClickListener,
                            )
                        }
                    }

                    // This layout is only shown. No text or listener is applied to it.
                    3 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558688,
                                toolbar,
                                false,
                            )
                        surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                    }

                    1 -> {
                        view =
                            activity.layoutInflater.inflate(
                                2131558697,
                                toolbar,
                                false,
                            )
                        this.surface = view
                        (display as FrameLayout).removeAllViewsInLayout()
                        (display as FrameLayout).addView(view)
                        view.findViewById<View>(2131362021).setOnClickListener(
                            clickListeners[0] as View.OnClickListener,
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses only the first user in the response. A null or empty list answers the responder with
     * "No users" and stops before any of the checks below.
     */
    override fun b(r: r4) {
        val userInfoList = (r as zzzp).b.b
        val responder = context as v4_2
        if (userInfoList == null || userInfoList.isEmpty()) {
            responder.zza("No users")
            return
        }
        val userInfo = userInfoList[0] as zzzr
        val info = display as w0?
        Preconditions.checkNotNull(info)
        val requestData = surface as zzzy?
        Preconditions.checkNotNull(requestData)
        Preconditions.checkNotNull(userInfo)
        val request = app as LocalRequestInterceptor?
        Preconditions.checkNotNull(request)
        Preconditions.checkNotNull(responder)
        val apiHolder = (eglContext as Q_2).d as AuthApiHolder
        val callback =
            l1_2(
                request,
                userInfo,
                info,
                requestData,
                responder,
            )
        // This object, read from the app field, is passed as the request together with the
        // callback, the b_2 class and api.b.
        val api: X0_2 = apiHolder.api as p4_2
        F1_2.p(
            api.c("/setAccountInfo", apiHolder.settings),
            request,
            callback,
            com.google.android.gms.internal.firebase_auth_api.b_2::class.java,
            api.b as LocalRequestInterceptor?,
        )
    }

    /**
     * The body always contains returnSecureToken=true. The other keys appear only when their
     * source holds data.
     */
    @Throws(JSONException::class)
    override fun zza(): String {
        val json = JSONObject()
        json.put("returnSecureToken", true)
        val current = eglContext as zzaaw
        if (!current.d.isEmpty()) {
            val providers = current.d
            val providerArray = JSONArray()
            for (i in providers.indices) {
                providerArray.put(providers[i])
            }
            json.put("deleteProvider", providerArray)
        }
        // Each attribute name maps to a numeric code, and unknown names map to 0. For example,
        // ["EMAIL", "PASSWORD"] gives deleteAttribute [1,5].
        val attributes = (app as zzaaw).d
        val codes = IntArray(attributes.size)
        // numeric codes of the attributes to delete
        for (i in attributes.indices) {
            val attribute = attributes[i] as String
            codes[i] =
                when (attribute) {
                    "EMAIL" -> 1
                    "DISPLAY_NAME" -> 2
                    "PASSWORD" -> 5
                    "PHOTO_URL" -> 4
                    else -> 0
                }
        }
        // With no attributes, the deleteAttribute key is left out instead of being sent as an
        // empty array.
        if (codes.isNotEmpty()) {
            val attributeArray = JSONArray()
            for (code in codes) {
                attributeArray.put(code)
            }
            json.put("deleteAttribute", attributeArray)
        }
        // The token, email and password come from the context, display and surface fields, and
        // each one is skipped when null.
        val idToken = context as String?
        if (idToken != null) {
            json.put("idToken", idToken)
        }
        val email = display as String?
        if (email != null) {
            json.put("email", email)
        }
        val password = surface as String?
        if (password != null) {
            json.put("password", password)
        }
        return json.toString()
    }

    /**
     * Finishes an array argument. The visitor in display finishes first, then the single
     * descriptor in the eglContext list is wrapped and stored under the name held in app. That
     * entry is the "value" that AnnotationCollector.collect inspects, so this call must come
     * before collect.
     */
    override fun storeResult() {
        (display as ArgumentVisitor).storeResult()
        val result = AnnotationValue(CollectionUtils.single(eglContext as ArrayList<*>) as AnnotationDescriptor)
        (surface as AnnotationCollector).arguments[app as Name] = result
    }

    override fun zza(s: String?) {
        (context as v4_2).zza(s)
    }

    companion object {
        /**
         * Created on first use and keyed by the full error description.
         */
        @JvmField
        var errorCounts: HashMap<String, Int>? = null

        /**
         * Logs the described error under the given tag, then records the key in errorCounts. Any
         * exception while recording is logged and swallowed, so logging never fails the caller.
         */
        @JvmStatic
        fun logEglError(
            error: Int,
            tag: String,
            function: String,
        ) {
            val key = describeEglError(error, function)
            Log.e(tag, key)
            try {
                if (errorCounts == null) {
                    errorCounts = HashMap()
                }
                // The first occurrence of a key stores 0, and later ones add one to the stored
                // value.
                val value = if (errorCounts!!.containsKey(key)) errorCounts!![key]!! + 1 else 0
                // Once the map holds 100 keys, no key is written.
                if (errorCounts!!.size < 100) {
                    errorCounts!![key] = value
                }
            } catch (e: Exception) {
                Log.e("GLSurfaceViewEGL14", "Failed to cache error.", e)
            }
        }

        /**
         * Builds "<function> failed: <name>". For example, an EGL_BAD_MATCH error from
         * "createContext" gives "createContext failed: EGL_BAD_MATCH".
         */
        @JvmStatic
        fun describeEglError(
            error: Int,
            function: String,
        ): String {
            val sb = StringBuilder(function + " failed: ")
            // reads the shared thread manager; the value itself is not used
            CameraSession.threadManager
            // Prints the calling thread's stack trace on every call, including from logEglError.
            Thread.dumpStack()
            sb.append(
                when (error) {
                    EGL14.EGL_SUCCESS -> "EGL_SUCCESS"
                    EGL14.EGL_NOT_INITIALIZED -> "EGL_NOT_INITIALIZED"
                    EGL14.EGL_BAD_ACCESS -> "EGL_BAD_ACCESS"
                    EGL14.EGL_BAD_ALLOC -> "EGL_BAD_ALLOC"
                    EGL14.EGL_BAD_ATTRIBUTE -> "EGL_BAD_ATTRIBUTE"
                    EGL14.EGL_BAD_CONFIG -> "EGL_BAD_CONFIG"
                    EGL14.EGL_BAD_CONTEXT -> "EGL_BAD_CONTEXT"
                    EGL14.EGL_BAD_CURRENT_SURFACE -> "EGL_BAD_CURRENT_SURFACE"
                    EGL14.EGL_BAD_DISPLAY -> "EGL_BAD_DISPLAY"
                    EGL14.EGL_BAD_MATCH -> "EGL_BAD_MATCH"
                    EGL14.EGL_BAD_NATIVE_PIXMAP -> "EGL_BAD_NATIVE_PIXMAP"
                    EGL14.EGL_BAD_NATIVE_WINDOW -> "EGL_BAD_NATIVE_WINDOW"
                    EGL14.EGL_BAD_PARAMETER -> "EGL_BAD_PARAMETER"
                    EGL14.EGL_BAD_SURFACE -> "EGL_BAD_SURFACE"
                    12302 -> "EGL_CONTEXT_LOST"
                    else -> "0x" + Integer.toHexString(error)
                },
            )
            return sb.toString()
        }
    }
}
