/*
 * Data binding for the retouch result screen. Three setters store an image path, a
 * StoreLinkViewModel and a RetouchResultActivity; each ORs its own bit into mDirtyFlags and
 * requests a rebind. executeBindings takes and clears that mask, observes three LiveData fields of
 * the model's uiState, loads the image with Glide when uiState has no d bitmap, reapplies the
 * filter and swaps the shown bitmap. Click listeners are attached on the full pass, and onClick
 * reads the activity and model at click time.
 */
package app.databinding

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsTracker
import app.callback.ClickHandler
import app.callback.ClickListener
import app.diver.BindingAdapters
import app.download.StoreLinkViewModel
import app.glide.CallbackRequestListener
import app.media.ImageSaveTask
import com.ao.minevel.ui.custom.TouchImageView
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.internal.firebase_auth_api.f
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Slots 1, 3, 5, 8, 9 and 10 of the mapBindings array go to the superclass; slots 0, 2, 4, 6 and 7
 * are read in init.
 */
class RetouchResultBinding2 private constructor(component: DataBindingComponent?, view: View, os: Array<out Any?>) : RetouchResultBinding(component, view, os[3] as ImageButton, os[9] as SeekBar, os[5] as TextView, os[8] as ImageView, os[1] as TouchImageView, os[10] as TextView), ClickHandler {

    /**
     * Asks mapBindings for 11 view slots; views listed in sViewsWithIds land in slots 6 to 10.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, mapBindings(component, view, 11, null, sViewsWithIds))

    /**
     * Pending-change bits: 0x1, 0x2 and 0x4 are the three observed LiveData fields, 0x8 the image
     * path, 0x10 the model, 0x20 the activity and 0x40 a full rebind. Every bit is set until init
     * calls invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val btnShown: ImageView

    @JvmField
    val labelText: TextView

    /**
     * The id given to each ClickListener picks the onClick branch: 7 is id 1 on btnShown, 8 is id
     * 2 on backButton, 9 is id 3 on labelText and 10 is id 4 on valueText.
     */
    @JvmField
    val mCallback7: ClickListener

    @JvmField
    val mCallback10: ClickListener

    @JvmField
    val mCallback8: ClickListener

    @JvmField
    val mCallback9: ClickListener

    init {
        os[6] as ConstraintLayout
        os[7] as LinearLayout
        backButton.tag = null
        (os[0] as RelativeLayout).tag = null
        btnShown = os[2] as ImageView
        btnShown.tag = null
        labelText = os[4] as TextView
        labelText.tag = null
        valueText.tag = null
        touchImage.tag = null
        setRootTag(view)
        mCallback7 = ClickListener(this, 1)
        mCallback10 = ClickListener(this, 4)
        mCallback8 = ClickListener(this, 2)
        mCallback9 = ClickListener(this, 3)
        // Sets only 0x40, so the first executeBindings runs every block, including listener setup.
        invalidateAll()
    }

    /**
     * Id 1 logs the save event and goes back with RESULT_OK, and id 2 logs and goes back with no
     * result set. Ids 3 and 4 start an ImageSaveTask on uiState.e. A null activity or bitmap makes
     * the click do nothing.
     */
    override fun onClick(id: Int, view: View?) {
        when (id) {
            1 -> {
                val n: RetouchResultActivity? = activity
                n?.run {
                    trackSaveEvent(this)
                    setResult(Activity.RESULT_OK)
                    n.onBackPressed()
                }
            }
            2 -> {
                val n: RetouchResultActivity? = activity
                n?.run {
                    trackSaveEvent(this)
                    onBackPressed()
                }
            }
            3, 4 -> {
                val img = zoomModel?.uiState?.e as Bitmap?
                img?.run {
                    val saveTask = ImageSaveTask(this)
                    saveTask.execute()
                }
            }
        }
    }

    /**
     * Creates the shared AnalyticsTracker on first use, with an empty event map and Firebase
     * Analytics from the activity, then sends the save event; later calls reuse that instance.
     */
    private fun trackSaveEvent(activity: ComponentActivity) {
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker().apply {
                eventParams = HashMap()
                HashMap<Any?, Any?>()
                firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            }
        }
        AnalyticsTracker.instance?.sendEvent("FILTER_V2_SAVE_EVENT", false)
    }

    /**
     * Each setter stores its value and marks its bit under the same lock that executeBindings
     * uses. It then notifies with the id that setVariable accepts for it.
     */
    override fun setZoomModel(zoomModel: StoreLinkViewModel?) {
        this.zoomModel = zoomModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(11)
        super.requestRebind()
    }

    override fun setActivity(activity: RetouchResultActivity?) {
        this.activity = activity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(15)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the mask instead of OR-ing into it; every view block's mask includes 0x40, so all
     * of them still run.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Only fieldId 0 marks a change; any other id returns false and triggers no rebind.
     */
    fun onImageChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    fun onSourceChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    private fun onLevelChanged(localFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is uiState.j, 1 is uiState.h
     * and 2 is uiState.f.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onImageChanged(fieldId)
            }
            1 -> {
                return onSourceChanged(fieldId)
            }
            2 -> {
                return onLevelChanged(fieldId)
            }
        }
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Taking and clearing the mask under the lock means a setter that runs during this pass
        // sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val imagePath = this.imagePath
        val zoomModel = this.zoomModel
        var zoomModelUiState: f? = null
        var zoomModelUiStateJ: LiveData<*>? = null
        var zoomModelUiStateH: LiveData<*>? = null
        var zoomModelUiStateF: LiveData<*>? = null

        // 0x5f covers every bit except the activity's 0x20, because the activity is never read
        // while binding.
        if (dirtyFlags and 0x5fL != 0L) {
            zoomModelUiState = zoomModel?.uiState
            // Example: setZoomModel sets 0x10, which matches 0x51, 0x52 and 0x54, so all three
            // observers move to the new uiState.
            if (dirtyFlags and 0x51L != 0L) {
                zoomModelUiStateJ = zoomModelUiState?.j as MutableLiveData<*>?
                updateLiveDataRegistration(0, zoomModelUiStateJ)
                zoomModelUiStateJ?.value as Int?
            }
            if (dirtyFlags and 0x52L != 0L) {
                zoomModelUiStateH = zoomModelUiState?.h as MutableLiveData<*>?
                updateLiveDataRegistration(1, zoomModelUiStateH)
                zoomModelUiStateH?.value as Boolean?
            }
            if (dirtyFlags and 0x54L != 0L) {
                zoomModelUiStateF = zoomModelUiState?.f as MutableLiveData<*>?
                updateLiveDataRegistration(2, zoomModelUiStateF)
                zoomModelUiStateF?.value as Double?
            }
        }
        // Listeners are attached only on the full pass, since the callbacks never change.
        if (dirtyFlags and 0x40L != 0L) {
            this.backButton.setOnClickListener(mCallback8)
            this.btnShown.setOnClickListener(mCallback7)
            this.labelText.setOnClickListener(mCallback9)
            this.valueText.setOnClickListener(mCallback10)
        }
        // Example: setImagePath alone gives mask 0x8, which skips the three LiveData blocks and
        // runs only this load.
        if (dirtyFlags and 0x58L != 0L) {
            val imageView: TouchImageView = this.touchImage
            val params = zoomModelUiState!!
            // Load the image from its path only while no source bitmap is present
            if (params.d as Bitmap? == null) {
                Glide.with(imageView.context).asBitmap().load(imagePath).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).listener(CallbackRequestListener(params, 1))
                    .into(imageView)
            }
        }
        if (dirtyFlags and 0x54L != 0L) {
            val imgView: TouchImageView = this.touchImage
            val level = zoomModelUiStateF!!
            val params = zoomModelUiState!!
            BindingAdapters.applyFilter(params, imgView)
        }
        // A change to either h or f reapplies the filter from uiState.
        if (dirtyFlags and 0x52L != 0L) {
            val imgView: TouchImageView = this.touchImage
            val isFilterable = zoomModelUiStateH!!
            val params = zoomModelUiState!!
            BindingAdapters.applyFilter(params, imgView)
        }
        if (dirtyFlags and 0x51L != 0L) {
            // Show the bitmap for the current source status and recycle the one it replaces
            val imgView: TouchImageView = this.touchImage
            val sourceStatus = zoomModelUiStateJ!!
            val params = zoomModelUiState!!
            // Status 0 shows d, status 1 shows e, and any other value clears the view; a null
            // LiveData value throws here.
            val status = (sourceStatus.value!! as Number).toInt()
            val bitmap = when (status) {
                0 -> params.d as Bitmap?
                1 -> params.e as Bitmap?
                else -> null
            }
            val previous = (imgView.drawable as? BitmapDrawable)?.bitmap
            imgView.setImageBitmap(bitmap)
            // The old bitmap is recycled only when uiState no longer holds it as d or e and it is
            // not already recycled, so bitmaps still in use stay drawable.
            if (previous != null && previous != params.d as Bitmap? && previous != params.e as Bitmap?
                && !previous.isRecycled) {
                previous.recycle()
            }
        }
    }

    /**
     * The ids match the setters' notify ids: 15 is the image path, 11 the model and 1 the
     * activity. Any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (15 == variableId) {
            setImagePath(variable as String?)
        } else if (11 == variableId) {
            setZoomModel(variable as StoreLinkViewModel?)
        } else if (1 == variableId) {
            setActivity(variable as RetouchResultActivity?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(2131362094, 6)
            put(2131362593, 7)
            put(2131363031, 8)
            put(2131362267, 9)
            put(2131363381, 10)
        }
    }
}
