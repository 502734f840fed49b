/*
 * Writes logbook, media and dive-data records to the sync database, and, depending on the
 * constructor, also serves as a signature registry, a finite-field generator-polynomial encoder,
 * or a per-user preferences store. The role is fixed by the constructor used: backing and store
 * are untyped, and each method casts them to what it needs, so calling a method built for another
 * role throws ClassCastException. For the record writers, a non-null backing map collects
 * path-to-value updates instead of writing them, while a null backing makes each put write at
 * once. The encoder keeps its generator polynomials in store and grows that cache on demand.
 */
package app.data.store

import android.content.Context
import android.util.ArrayMap
import app.dive.sync.SeparatorTransform
import app.sync3.RenewalDatabase
import app.ui.common.DialogCallback
import app.util.Helpers
import codec.CodecFactory
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.firebaseDatabase.Model.DivedataFBModel
import com.ao.minevel.data.firebaseDatabase.Model.LogbookFBModel
import com.ao.minevel.data.firebaseDatabase.Model.MediaFBModel
import keys.DiveDataKeys
import app.context.AppContextHolder
import keys.KeySets
import listeners.ModelMapper
import paths.PathTemplates
import repository.EntitySink
import repository.MapWriter
import repository.ValueStore
import session.UserSession
import signature.FunctionTypeInfo
import signature.MethodBuilder
import signature.SignatureBuilder
import signature.TypeDescriptor

class SyncDataStore : EntitySink, ValueStore, MapWriter {


    override fun putLogbook(t: Logbook) {
        // The enum field is replaced by its name string, so the stored map holds text rather than
        // the enum.
        val logbook = ModelMapper.toFbModel(t, LogbookFBModel::class.java, KeySets.of("logbookType")) as LogbookFBModel
        logbook.logbookType = t.logbookType.name
        // Without a shared update map the path is written immediately.
        val created = backing == null
        // When non-null, the shared map must be a MutableMap; otherwise a fresh ArrayMap holds
        // just this one update.
        val updates = backing as MutableMap<String, Any?>? ?: ArrayMap()
        val template = PathTemplates.LOGBOOK
        val logID = logbook.logID
        var path = ""
        // Only the first four template segments are used, each prefixed with "/": ":lid" becomes
        // the logbook id and ":uid" the signed-in user's uid, so segments a, :uid, b, :lid give
        // "/a/<uid>/b/<logID>". A null current user throws here.
        for (i in 0 until 4) {
            val s = template[i]
            path += "/" + (if (s == ":lid") logID
            else if (s == ":uid") RenewalDatabase.getCurrentUser()!!.uid
            else s)
        }
        updates[path] = logbook.toMap()
        // Only a map created here is flushed; entries added to a shared map stay there for its
        // owner to send.
        if (created) {
            RenewalDatabase.updateRenewal(updates)
        }
    }


    override fun putMedia(t: Media) {
        // Same flow as putLogbook but with ":mid" as the id placeholder, and fileType stored as
        // the enum's name.
        val media = ModelMapper.toFbModel(t, MediaFBModel::class.java, KeySets.of("fileType")) as MediaFBModel
        media.fileType = t.fileType.name
        val path = PathTemplates.MEDIA
        val updates: MutableMap<String, Any?>? = if (backing == null) null
        else backing as MutableMap<String, Any?>?
        if (updates != null) {
            val mediaID = media.mediaID
            var key = ""
            for (i in 0 until 4) {
                val s = path[i]
                key += "/" + (if (s == ":mid") mediaID
                else if (s == ":uid") RenewalDatabase.getCurrentUser()!!.uid
                else s)
            }
            updates[key] = media.toMap()
        } else {
            // Direct write: a copy of the template has only its last segment replaced with the
            // media id, so the shared PathTemplates.MEDIA array is left unchanged.
            val child = path.clone()
            child[child.size - 1] = media.mediaID
            RenewalDatabase.updateAt(child, media.toMap() as Map<String, Any?>)
        }
    }




    /**
     * Record-writer constructor: map becomes the shared update map (null for immediate writes) and
     * flag picks the store object; any flag other than 3, 4 or 5 takes the default branch.
     */
    constructor(map: HashMap<String, Any?>?, flag: Int) : super() {
        when (flag) {
            3 -> { backing = map; store = CodecFactory(21) }
            4 -> { backing = map; store = AppContextHolder(21) }
            5 -> { backing = map; store = CodecFactory(22) }
            else -> { backing = map; store = AppContextHolder(20) }
        }
    }


    /**
     * Registers a method signature under "<backing>.<name>(<params>)<return>", so this instance
     * needs a String backing and a SignatureBuilder store. The init block fills in the builder's
     * parameters and return type, each a pair of descriptor text and TypeDescriptor.
     */
    fun addFunction(functionName: String, init: MethodBuilder.() -> Unit) {
        val fns = (store as SignatureBuilder).signatures
        val builder = MethodBuilder(this, functionName)
        builder.init()
        val params = builder.parameters
        val ret = builder.returnType.first as String
        val sig = builder.name +
                "(" +
                params.map { it.first as String }.joinToString(separator = "", transform = SeparatorTransform.INSTANCE) +
                ")" +
                (if (ret.length > 1) "L$ret;" else ret)
        fns[(backing as String) + "." + sig] =
            FunctionTypeInfo(builder.returnType.second as TypeDescriptor, params.map { it.second as TypeDescriptor })
    }



    override fun putDiveData(t: Divedata) {
        // Same flow as putMedia with ":did" as the id placeholder; diveDataType is stored as the
        // enum's name.
        val diveData = ModelMapper.toFbModel(t, DivedataFBModel::class.java, DiveDataKeys.NONE) as DivedataFBModel
        diveData.diveDataType = t.diveDataType.name
        val path = PathTemplates.DIVE_DATA
        val updates: MutableMap<String, Any?>? = if (backing == null) null
        else backing as MutableMap<String, Any?>?
        if (updates != null) {
            val diveDataId = diveData.diveDataId
            var key = ""
            for (i in 0 until 4) {
                val s = path[i]
                key += "/" + (if (s == ":did") diveDataId
                else if (s == ":uid") RenewalDatabase.getCurrentUser()!!.uid
                else s)
            }
            updates[key] = diveData.toMap()
        } else {
            // Cloning keeps the shared template array unchanged; only the copy's last segment
            // becomes the dive-data id.
            val p = path.clone()
            p[p.size - 1] = diveData.diveDataId
            RenewalDatabase.updateAt(p, diveData.toMap() as Map<String, Any?>)
        }
    }




    /**
     * Holds the shared update map or null, a GaloisField, a signature owner name, or a Context,
     * depending on the constructor; store is paired with it in the same way.
     */
    val backing: Any?
    private val store: Any?


    constructor(galoisField: GaloisField) : super() {
        backing = galoisField
        // The generator cache starts with the constant 1, so index n holds the generator for n
        // error-correction symbols once it is built.
        store = arrayListOf(GaloisPoly(galoisField, intArrayOf(1)))
    }

    constructor(cb: DialogCallback, name: String) : super() {
        backing = name
        store = cb
    }

    // Preferences are kept in a file named after the signed-in user's id.
    constructor(ctx: Context) : super() {
        // The file name is read once here, so a later sign-in or sign-out does not change which
        // file this instance uses; with no session, LOGOUT_USER_ID is used.
        backing = ctx
        val session = UserSession.current()
        store = session?.userId ?: LOGOUT_USER_ID
    }


    // Computes the error correction codewords for the data in received and writes them after the data bytes.
    fun correctErrors(ecBytes: Int, received: IntArray) {
        if (ecBytes == 0) throw IllegalArgumentException("No error correction bytes")
        // received holds the data followed by ecBytes slots; for example, size 10 with ecBytes 4
        // leaves 6 data bytes and fills indices 6 to 9.
        val dataBytes = received.size - ecBytes
        if (dataBytes <= 0) throw IllegalArgumentException("No data bytes provided")
        val list = store as ArrayList<GaloisPoly>
        val fn = backing as GaloisField
        // Each generator is built from the previous one and cached in store, so the list grows
        // until it has an entry at index ecBytes.
        if (ecBytes >= list.size) {
            var last = Helpers.getFromEnd(list, 1) as GaloisPoly
            // Example: with only [1] cached and ecBytes 2, index 1 gets (x + alpha^base) and index
            // 2 gets that times (x + alpha^(1 + base)).
            for (i in list.size..ecBytes) {
                // Multiplies the last generator by (x + alpha^(i - 1 + generatorBase)).
                var monomial = intArrayOf(1, fn.expTable[i - 1 + fn.generatorBase])
                if (monomial[0] == 0) {
                    var first = 1
                    while (first < 2 && monomial[first] == 0) first++
                    monomial = if (first == 2) intArrayOf(0) else monomial.copyOfRange(first, 2)
                }
                val lastField = last.field
                if (lastField != fn)
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                val lastCoefficients = last.coefficients
                // Coefficients run from highest degree first, so a zero first coefficient marks
                // the zero polynomial; the product is a convolution that uses XOR as addition.
                last = if (lastCoefficients[0] == 0 || monomial[0] == 0) {
                    lastField.zero
                } else {
                    val product = IntArray(lastCoefficients.size + monomial.size - 1)
                    for (j in lastCoefficients.indices) {
                        val coefficient = lastCoefficients[j]
                        for (k in monomial.indices) {
                            product[j + k] = product[j + k] xor lastField.multiply(coefficient, monomial[k])
                        }
                    }
                    GaloisPoly(lastField, product)
                }
                list.add(last)
            }
        }
        // imp is the cached generator of degree ecBytes.
        val imp = list[ecBytes]
        var seg = received.copyOf(dataBytes)
        if (seg.size == 0)
            throw IllegalArgumentException()
        // Leading zeros are dropped so the first coefficient is the true leading one, which the
        // division loop relies on; an all-zero input becomes the single coefficient 0.
        if (seg.size > 1 && seg[0] == 0) {
            var first = 1
            while (first < seg.size && seg[first] == 0) first++
            seg = if (first == seg.size) intArrayOf(0) else seg.copyOfRange(first, seg.size)
        }
        if (ecBytes < 0)
            throw IllegalArgumentException()
        val data = seg
        // Copying the data into a longer array leaves ecBytes trailing zeros, which multiplies the
        // data polynomial by x^ecBytes.
        val shifted = IntArray(ecBytes + data.size)
        for (i in data.indices) {
            shifted[i] = fn.multiply(data[i], 1)
        }
        val genMono = GaloisPoly(fn, shifted)
        if (fn != imp.field)
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        val impCoefficients = imp.coefficients
        if (impCoefficients[0] == 0)
            throw IllegalArgumentException("Divide by 0")
        // With coefficients ordered highest degree first, a generator whose degree is size - 1
        // gives index 0, so leading is its top coefficient.
        val leading = impCoefficients[impCoefficients.size - 1 - imp.degree()]
        if (leading == 0)
            throw ArithmeticException()
        // The inverse of leading is computed from the log and exp tables and reused by every
        // division step.
        val inverseLeading = fn.expTable[fn.size - fn.logTable[leading] - 1]
        val zero = fn.zero
        var quotient = zero
        var remainderPoly = genMono
        // Polynomial long division of the shifted data by the generator.
        while (remainderPoly.degree() >= imp.degree()) {
            val coefficients = remainderPoly.coefficients
            // A zero first coefficient means the remainder is the zero polynomial, so no term is
            // left to cancel.
            if (coefficients[0] == 0) break
            val degreeDifference = remainderPoly.degree() - imp.degree()
            val scale = fn.multiply(coefficients[coefficients.size - 1 - remainderPoly.degree()], inverseLeading)
            if (degreeDifference < 0)
                throw IllegalArgumentException()
            val impField = imp.field
            val term = if (scale == 0) {
                impField.zero
            } else {
                val scaled = IntArray(impCoefficients.size + degreeDifference)
                for (j in impCoefficients.indices) {
                    scaled[j] = impField.multiply(impCoefficients[j], scale)
                }
                GaloisPoly(impField, scaled)
            }
            if (degreeDifference < 0)
                throw IllegalArgumentException()
            val quotientTerm = if (scale == 0) {
                zero
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                GaloisPoly(fn, monomialCoefficients)
            }
            quotient = quotient.addOrSubtract(quotientTerm)
            remainderPoly = remainderPoly.addOrSubtract(term)
        }
        val remainder = arrayOf(quotient, remainderPoly)[1]
        val remainderCoeffs = remainder.coefficients
        // A remainder shorter than ecBytes is padded with zeros at the front: with ecBytes 4 and 3
        // remainder coefficients, received[dataBytes] becomes 0 and the copy starts at dataBytes +
        // 1.
        val degDiff = ecBytes - remainderCoeffs.size
        for (i in 0 until degDiff)
            received[dataBytes + i] = 0
        System.arraycopy(
            remainderCoeffs,
            0,
            received,
            dataBytes + degDiff,
            remainderCoeffs.size
        )
    }

    /**
     * The preference methods need the Context constructor and use the private file named by store;
     * a missing key gives 0.
     */
    fun getIntPref(key: String): Int {
        val preferences =
            (backing as Context).getSharedPreferences(store as String?, Context.MODE_PRIVATE)
        return if (preferences.contains(key)) preferences.getInt(key, 0) else 0
    }

    /**
     * Takes the value before the key, unlike putStringPref and putFloatPref; apply() updates
     * memory at once and writes to disk in the background.
     */
    fun putIntPref(value: Int, key: String) {
        val preferences = (backing as Context).getSharedPreferences(
            store as String?,
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }


    /**
     * A missing key returns defaultValue, which may be null.
     */
    fun getStringPref(key: String, defaultValue: String?): String? {
        val preferences =
            (backing as Context).getSharedPreferences(store as String?, Context.MODE_PRIVATE)
        return if (preferences.contains(key)) preferences.getString(key, "") else defaultValue
    }

    fun putStringPref(key: String, value: String?) {
        val preferences = (backing as Context).getSharedPreferences(
            store as String?,
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }


    /**
     * A missing key gives 0f.
     */
    fun getFloatPref(key: String): Float {
        val preferences =
            (backing as Context).getSharedPreferences(store as String?, Context.MODE_PRIVATE)
        return if (preferences.contains(key)) preferences.getFloat(key, 0f) else 0f
    }

    fun putFloatPref(key: String, value: Float) {
        val preferences = (backing as Context).getSharedPreferences(
            store as String?,
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }


    /**
     * A missing key gives 0L.
     */
    fun getLongPref(key: String): Long {
        val preferences =
            (backing as Context).getSharedPreferences(store as String?, Context.MODE_PRIVATE)
        return if (preferences.contains(key)) preferences.getLong(key, -1L) else 0L
    }

    /**
     * The value comes before the key, as in putIntPref.
     */
    fun putLongPref(value: Long, key: String) {
        val preferences = (backing as Context).getSharedPreferences(
            store as String?,
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }


    companion object {
        @JvmField
        var instance: SyncDataStore? = null
    }
}
