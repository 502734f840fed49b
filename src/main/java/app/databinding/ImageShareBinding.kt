/*
 * Binds a photo-sharing popup: it shows a bitmap and lets the user pick one of three share targets
 * by tapping three images. The share button saves the bitmap to the media store and sends it to
 * the chosen app or a system chooser. Setters store the photo, popup window, activity and popup
 * model, set a bit in mDirtyFlags and request a rebind; executeBindings then reads and clears
 * those bits and refreshes only the affected views. The model's counter is an observed
 * ObservableInt, so a tap that changes it flows back through onFieldChange into the selected state
 * of the three images. Taps arrive through ClickListener objects, each carrying a number that
 * onClick switches on.
 */
package app.databinding

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.google.firebase.analytics.FirebaseAnalytics
import app.diver.BindingAdapters
import app.download.ShareTarget
import app.download.StoreLinkViewModel
import app.callback.ClickHandler
import app.callback.ClickListener
import analytics.AnalyticsTracker
import java.io.ByteArrayOutputStream
import java.util.HashMap

/**
 * Each ClickListener created below calls back into onClick with its number, so this class is both
 * the binding and the click handler. The three images handed to the base come from binding slots
 * 3, 4 and 5.
 */
class ImageShareBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : PhotoPopupBinding(bindingComponent, root, bindings[3] as ImageView, bindings[4] as ImageView, bindings[5] as ImageView), ClickHandler {
    override fun onClick(clicker: Int, view: View) {
        // The numbers match the ClickListener fields: 1 dismisses, 2 to 4 choose a share target,
        // and 5 shares the photo.
        when (clicker) {
            1 -> {
                val popupWindow = this.mPopupWindow
                // Nothing happens without a popup model. With one, the window is closed if it is
                // showing, and the current activity then handles a back press.
                if (mPopupModel != null) {
                    if (popupWindow.isShowing)
                        popupWindow.dismiss()

                    MinevelApplication.currentActivity?.onBackPressed()
                }
            }
            // Stores 0, 1 or 2 in the observed counter. executeBindings compares that number with
            // the ShareTarget ordinals to mark one image selected, and case 5 uses the same
            // comparison to choose where to send.
            2 -> mPopupModel?.let { it.counter.set(0) }
            3 -> mPopupModel?.let { it.counter.set(1) }
            4 -> mPopupModel?.let { it.counter.set(2) }
            5 -> {
                val photo = this.mPhoto
                val activity = this.mActivity
                val popupModel = this.mPopupModel
                if (popupModel != null) {
                    val loading: ObservableBoolean = popupModel.loading
                    // loading acts as a guard, so a second tap while a share is in progress is
                    // ignored. Both the early return and the normal end below clear it again.
                    if (!loading.get()) {
                        loading.set(true)
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT, "With Bluedepth")

                        val bytes = ByteArrayOutputStream()
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        val contentResolver: ContentResolver = activity.contentResolver
                        // The bitmap is written to the shared image store, and the returned
                        // content URI string is attached as the stream. A null result stops the
                        // share with loading reset.
                        val path = MediaStore.Images.Media.insertImage(contentResolver, photo, "Title", null)
                        if (path == null) {
                            loading.set(false)
                            return
                        }
                        val imageUri = Uri.parse(path)
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                        intent.type = "image/*"

                        // When the counter matches no branch, nothing is started and loading is
                        // simply cleared below.
                        when (popupModel.counter.get()) {
                            ShareTarget.FACEBOOK.ordinal -> {
                                // The intent is limited to the target package only when
                                // openAppOrStore returns true for that package name; otherwise no
                                // share starts from this branch.
                                val result = StoreLinkViewModel.openAppOrStore(activity, "com.facebook.katana")
                                if (result) {
                                    intent.setPackage("com.facebook.katana")
                                    activity.startActivity(intent)
                                    val currentActivity = MinevelApplication.currentActivity
                                    // Creates the shared tracker lazily on first use, and only if
                                    // a current activity exists to supply the analytics instance.
                                    // With no tracker, the safe calls below skip the event
                                    // tagging.
                                    if (currentActivity != null && AnalyticsTracker.instance == null) {
                                        val tracker = AnalyticsTracker()
                                        tracker.eventBundles = HashMap()
                                        HashMap<String, Any>()
                                        tracker.firebaseAnalytics = FirebaseAnalytics.getInstance(currentActivity)
                                        AnalyticsTracker.instance = tracker
                                    }
                                    // Records which target was used under the share type key of
                                    // the save event bundle, if that bundle exists.
                                    AnalyticsTracker.instance?.getEventBundle("FILTER_V2_SAVE_EVENT")?.putString("SHARE_SNS_TYPE", "Facebook")
                                }
                            }
                            ShareTarget.INSTAGRAM.ordinal -> {
                                val result = StoreLinkViewModel.openAppOrStore(activity, "com.instagram.android")
                                if (result) {
                                    intent.setPackage("com.instagram.android")
                                    activity.startActivity(intent)

                                    val currentActivity = MinevelApplication.currentActivity
                                    // Same lazy tracker setup as in the first target branch.
                                    if (currentActivity != null && AnalyticsTracker.instance == null) {
                                        val tracker = AnalyticsTracker()
                                        tracker.eventBundles = HashMap()
                                        HashMap<String, Any>()
                                        tracker.firebaseAnalytics = FirebaseAnalytics.getInstance(currentActivity)
                                        AnalyticsTracker.instance = tracker
                                    }
                                    AnalyticsTracker.instance?.getEventBundle("FILTER_V2_SAVE_EVENT")?.putString("SHARE_SNS_TYPE", "Instagram")

                                }
                            }
                            ShareTarget.SHARE.ordinal -> {
                                intent.action = Intent.ACTION_SEND
                                // The chooser lets any app receive the image, so read permission
                                // on the content URI is granted with the intent.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                activity.startActivity(Intent.createChooser(intent, "Share"))

                                val currentActivity = MinevelApplication.currentActivity
                                if (currentActivity != null && AnalyticsTracker.instance == null) {
                                    val tracker = AnalyticsTracker()
                                    tracker.eventBundles = HashMap()
                                    HashMap<String, Any>()
                                    tracker.firebaseAnalytics = FirebaseAnalytics.getInstance(currentActivity)
                                    AnalyticsTracker.instance = tracker
                                }
                                AnalyticsTracker.instance?.getEventBundle("FILTER_V2_SAVE_EVENT")?.putString("SHARE_SNS_TYPE", "InnerShare")
                            }

                        }
                        // Cleared right after startActivity returns, which happens once the send
                        // is handed off rather than when the receiving app finishes.
                        loading.set(false)
                    }
                }

            }

        }


    }

    /**
     * Bits: 1 counter changed, 2 photo, 4 popup window, 8 activity, 16 popup model, 32 full
     * rebind. Starts as -1, with all bits set, until invalidateAll below narrows it to 32.
     */
    var mDirtyFlags: Long = -1

    val imageView: ImageView = bindings[1] as ImageView
    val dismissButton: ImageView = bindings[2] as ImageView
    val shareButton: TextView = bindings[6] as TextView

    /**
     * mapBindings fills an array of 7 slots from the tagged views under root; slot 0 holds the
     * root ConstraintLayout.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null)
    )

    /**
     * The tags served only to locate views during mapBindings, so they are cleared; setRootTag
     * then links root to this binding.
     */
    init {

        primaryImage!!.tag = null
        secondaryImage!!.tag = null
        tertiaryImage!!.tag = null

        (bindings[0] as ConstraintLayout).tag = null
        this.imageView.tag = null
        this.dismissButton.tag = null
        this.shareButton.tag = null
        setRootTag(root)
    }

    /**
     * These numbers are the cases handled in onClick.
     */
    val shareModeListener = ClickListener(this, 4)
    val shareImageListener = ClickListener(this, 5)
    val facebookModeListener = ClickListener(this, 2)
    val instagramModeListener = ClickListener(this, 3)
    val dismissPopupListener = ClickListener(this, 1)

    /**
     * Runs after the listener fields are initialized, so the full rebind it requests can attach
     * them.
     */
    init {
        invalidateAll()
    }

    /**
     * Every setter follows the same order: store the value, set its bit under the lock, notify
     * observers with the variable id, then request a rebind. The activity is read only in onClick,
     * and bit 8 matches no mask in executeBindings, so no view changes on it.
     */
    override fun setActivity(activity: MinevelActivity?) {
        this.mActivity = activity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * True while any bit is still set, that is until executeBindings has consumed them.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces all bits with 32, which every mask in executeBindings includes, so the next pass
     * rebuilds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32
        }
        requestRebind()
    }

    /**
     * Local field 0 is the counter registered in executeBindings; no other local ids are observed
     * here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangePopupModel(`object` as ObservableInt?, fieldId)
        }
        return false
    }

    /**
     * Only fieldId 0 sets the bit. Other field ids return false, so no rebind is requested for
     * them.
     */
    private fun onChangePopupModel(popupModelCounter: ObservableInt?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1
                }
                return true
            }
        }
        return false
    }

    override fun setPhoto(photo: Bitmap?) {
        this.mPhoto = photo
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * The window is read only in onClick, so bit 4 matches no mask and triggers no view update.
     */
    override fun setPopupWindow(popupWindow: PopupWindow?) {
        this.mPopupWindow = popupWindow
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }

    override fun setPopupModel(popupModel: StoreLinkViewModel?) {
        this.mPopupModel = popupModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 16
        }
        notifyPropertyChanged(35)
        super.requestRebind()
    }

    /**
     * Variable ids 14, 27, 1 and 35 are the same numbers each setter passes to
     * notifyPropertyChanged; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        if (14 == variableId) {
            setPhoto(variable as Bitmap?)
        } else if (27 == variableId) {
            setPopupWindow(variable as PopupWindow?)
        } else if (1 == variableId) {
            setActivity(variable as MinevelActivity?)
        } else if (35 == variableId) {
            setPopupModel(variable as StoreLinkViewModel?)
        } else {
            handled = false
        }
        return handled
    }

    override fun executeBindings() {
        var photoPopupModelCounterGet = 0
        var dirtyFlags: Long = 0
        var photo: Bitmap? = null
        var popupModel: StoreLinkViewModel? = null
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        photo = this.mPhoto
        popupModel = this.mPopupModel

        // 34 is photo (2) plus full rebind (32). For example, a setPhoto alone gives 2 and 34 = 2,
        // so only the image is redrawn.
        val photoReadImage = dirtyFlags and 34L != 0L


        // 49 is counter (1), popup model (16) and full rebind (32). updateRegistration moves
        // observation to the new model's counter, so later counter changes reach onFieldChange.
        // With no model or counter, the value stays 0.
        if (dirtyFlags and 49L != 0L) {


            val popupModelCounter: ObservableInt? = popupModel?.counter
            updateRegistration(0, popupModelCounter)


            if (popupModelCounter != null) {

                photoPopupModelCounterGet = popupModelCounter.get()
            }
        }
        if (dirtyFlags and 49L != 0L) {

            // At most one image is selected, the one whose ShareTarget ordinal equals the counter,
            // since enum ordinals differ.
            BindingAdapters.setSelected(this.primaryImage, photoPopupModelCounterGet == ShareTarget.FACEBOOK.ordinal)
            BindingAdapters.setSelected(this.secondaryImage, photoPopupModelCounterGet == ShareTarget.INSTAGRAM.ordinal)
            BindingAdapters.setSelected(this.tertiaryImage, photoPopupModelCounterGet == ShareTarget.SHARE.ordinal)

        }
        // The listeners never change, so they are attached only on a full rebind.
        if (dirtyFlags and 32L != 0L) {
            this.primaryImage!!.setOnClickListener(this.facebookModeListener)
            this.secondaryImage!!.setOnClickListener(this.instagramModeListener)
            this.tertiaryImage!!.setOnClickListener(this.shareModeListener)
            this.dismissButton.setOnClickListener(this.dismissPopupListener)
            this.shareButton.setOnClickListener(this.shareImageListener)
        }
        if (photoReadImage) {
            // A null photo leaves whatever bitmap the view already shows.
            if (photo != null)
                this.imageView.setImageBitmap(photo)
        }
    }
}
