/*
 * Binds a picker panel of three tappable layouts placed with a VideoView. It holds a
 * RetouchFragment as player and a SampleViewModel as state. Setting either one stores it and
 * requests a rebind, but executeBindings only acts on the full-invalidate bit, where it attaches
 * the three click listeners. Taps reach onClick by id: 1 opens the system picker for images and
 * videos, 2 does nothing, and 3 checks the network and then either shows a toast or starts a
 * SampleDownloadTask.
 */
package app.databinding

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.VideoView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.callback.ClickHandler
import app.callback.ClickListener
import app.databinding.VideoBinding as VideoBindingBase
import app.download.SampleDownloadTask
import app.download.SampleViewModel
import app.media.listeners.RetouchFragment
import app.units.AppUtils
import com.ao.minevel.R
import com.google.android.gms.internal.measurement.f1_2

/**
 * The VideoView is taken from index 4, which sViewsWithIds assigns to R.id.player. Indices 1 to 3
 * are the three layouts and index 0 is the root.
 */
class MediaPickerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    VideoBindingBase(bindingComponent, root, bindings[4] as VideoView) , ClickHandler {

    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val pickLayout: LinearLayout
    @JvmField
    val galleryLayout: LinearLayout
    @JvmField
    val uploadLayout: LinearLayout

    @JvmField
    val mCallback2 : ClickListener
    @JvmField
    val mCallback3 : ClickListener
    @JvmField
    val mCallback1 : ClickListener

    init {
        (bindings[0] as LinearLayout).setTag(null)
        pickLayout = bindings[1] as LinearLayout
        pickLayout.setTag(null)
        galleryLayout = bindings[2] as LinearLayout
        galleryLayout.setTag(null)
        uploadLayout = bindings[3] as LinearLayout
        uploadLayout.setTag(null)

        setRootTag(root)
        mCallback2 = ClickListener(this, 2)
        mCallback3 = ClickListener(this, 3)
        mCallback1 = ClickListener(this, 1)

        invalidateAll()
    }

    /**
     * mapBindings collects 5 views, with sViewsWithIds supplying the player's index.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x4 is the only bit executeBindings reads, so this is what makes the listeners get
     * attached.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * No observable is registered, so no field change marks this binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, data: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (11 == variableId) {
            setPlayer(variable as RetouchFragment?)
        }
        else if (35 == variableId) {
            setState(variable as SampleViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }


    /**
     * Bit 0x1 is not read by executeBindings, so this rebind changes no view; player is used only
     * in onClick.
     */
    override fun setPlayer(fragment: RetouchFragment?) {
        player = fragment

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(11)
        super.requestRebind()
    }


    /**
     * Bit 0x2 is likewise unread there; state is used only by the upload case in onClick.
     */
    override fun setState(vm: SampleViewModel?) {
        state = vm

        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(35)
        super.requestRebind()
    }



    override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        if ((dirtyFlags.and(0x4L) != 0L)) {
            pickLayout.setOnClickListener(mCallback1)
            galleryLayout.setOnClickListener(mCallback2)
            uploadLayout.setOnClickListener(mCallback3)
        }
    }


    /**
     * Listener ids: pickLayout carries 1, galleryLayout 2 and uploadLayout 3.
     */
    override fun onClick(clickObject: Int, view: View) {
        when(clickObject) {
            1->  {
                val activityRuntimeType: Fragment? = player
                if (activityRuntimeType != null) {
                    // ACTION_PICK on the external image collection, with EXTRA_MIME_TYPES widening
                    // it to images and videos. The result goes to the player's activity under
                    // request code 4660, not to the fragment.
                    val activityPickIntent =  Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    activityPickIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))

                    activityRuntimeType.activity!!.startActivityForResult(activityPickIntent, 4660)
                }
            }
            2-> {
            }
            3-> {
                val fragmentRuntimeType = player
                val stateRuntimeType = this.state

                if (stateRuntimeType != null) {
                    val host: Fragment = stateRuntimeType.host!!
                    val context: Context = host.context!!
                    // When offline, shows a long toast (duration 1) with the common web error
                    // text. When online, creates a task whose host is the player and whose
                    // completed counter starts at 0, then runs it with execute.
                    if (!AppUtils.isNetworkConnected(context)) {
                        val toastHost: Fragment = stateRuntimeType.host!!
                        Toast.makeText(toastHost.context, f1_2.t(stateRuntimeType, R.string.common_web_error), 1).show()
                    } else {
                        SampleDownloadTask().also {
                            it.host = fragmentRuntimeType!!
                            it.completedCount = ObservableInt(0)

                            it.execute()
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps R.id.player to index 4, so mapBindings puts the VideoView where the constructor reads
     * it.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().also {
            it.put(R.id.player, 4)
        }
    }
}
