/*
 * Binds a photo picker card to a FloatingBtnViewModel and its host activity. The model's four
 * LiveData fields (overlay alpha, root visibility, caption visibility, current media) are observed
 * in slots 0 to 3. Each change sets one dirty bit, so executeBindings redraws only the matching
 * views. Three click handlers route through onClick by id: the pick button opens a gallery
 * chooser, and the caption and the image both call model.show. The model and the activity must
 * both be set before any click, because the activity is asserted non-null.
 */
package app.databinding

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diver.BindingAdapters
import app.diver.BindingAdapters as ViewBindingAdapters
import app.callback.ClickHandler as ClickCallback
import app.callback.ClickListener as ClickHandler
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelActivity
import app.snorkel.FloatingBtnViewModel

/**
 * Slot 6 of the seven-view array becomes the superclass image; slots 0 to 5 are captured in init.
 */
class PhotoPickerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, ints: Array<Any?>) :
  ActivityImageBinding(bindingComponent, root, ints[6] as ImageView?), ClickCallback
{
  val captionView: TextView
  val deleteListener: ClickHandler
  // Pending updates: 0x1 alpha, 0x2 visibility, 0x4 caption visibility and 0x8 current media, each
  // set from its LiveData, plus 0x10 model, 0x20 activity and 0x40 everything.
  var dirtyFlags: Long = -1
  val imageFrame: FrameLayout
  val overlayFrame: FrameLayout
  val photoView: ImageView
  val pickButton: Button
  val pickListener: ClickHandler
  val rootLayout: ConstraintLayout
  val viewListener: ClickHandler

  init {
    val rootView = ints[0] as ConstraintLayout
    rootLayout = rootView
    rootLayout.tag = null
    val imageFrame = ints[1] as FrameLayout
    this.imageFrame = imageFrame
    this.imageFrame.tag = null
    val photoView = ints[2] as ImageView
    this.photoView = photoView
    this.photoView.tag = null
    val pickButton = ints[3] as Button
    this.pickButton = pickButton
    this.pickButton.tag = null
    val overlayFrame = ints[4] as FrameLayout
    this.overlayFrame = overlayFrame
    this.overlayFrame.tag = null
    val captionView = ints[5] as TextView
    this.captionView = captionView
    this.captionView.tag = null
    image.tag = null
    setRootTag(root)
    // listeners
    viewListener = ClickHandler(this, 3)
    // The ids match onClick: 3 for the image, 2 for the caption, 1 for the pick button.
    deleteListener = ClickHandler(this, 2)
    pickListener = ClickHandler(this, 1)
    invalidateAll()
  }

  constructor(view: View, component: DataBindingComponent?) :
    this(component, view, mapBindings(component, view, 7, null, null))

  // Sets 0x20, which no update mask in executeBindings includes, so this only makes the activity
  // available to click handling.
  override fun setActivity(activity: MinevelActivity?) {
    this.activity = activity
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x20L
    }
    notifyPropertyChanged(1)
    super.requestRebind()
  }

  override fun setModel(model: FloatingBtnViewModel?) {
    this.model = model
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x10L
    }
    notifyPropertyChanged(37)
    super.requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  // Replaces the flags with 0x40, which every update mask in executeBindings includes. The next
  // pass then rebinds all views and attaches the listeners and backgrounds.
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x40L
    }
    requestRebind()
  }

  // localFieldId is the slot from updateLiveDataRegistration: 0 alpha, 1 visibility, 2 caption
  // visibility, 3 current media. Only fieldId 0, a change of the value itself, marks a bit.
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        `object` as MutableLiveData<*>?
        return onChangeOverlayAlpha(fieldId)
      }
      1 -> {
        `object` as MutableLiveData<*>?
        return onChangeVisibility(fieldId)
      }
      2 -> {
        `object` as MutableLiveData<*>?
        return onChangeCaption(fieldId)
      }
      3 -> {
        `object` as MutableLiveData<*>?
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
          }
          return true
        }
        return false
      }
    }
    return false
  }

  fun onChangeOverlayAlpha(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
        return true
      }
    }
    return false
  }

  fun onChangeVisibility(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x2L
        return true
      }
    }
    return false
  }

  fun onChangeCaption(fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x4L
        return true
      }
    }
    return false
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (37 == variableId) {
      setModel(variable as FloatingBtnViewModel?)
    } else if (1 == variableId) {
      setActivity(variable as MinevelActivity?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  // Takes and clears the bits under the lock. A new model (0x10) or a full invalidation (0x40)
  // re-reads all four LiveData fields and re-registers their observers, while a single LiveData
  // bit re-reads only its own field.
  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    val model = this.model
    var modelOverlayAlpha = 0f
    var androidxDatabindingViewDataBindingSafeUnboxModelCaptionVisibility = 0
    var modelCurrentMediaGetValue: Media? = null
    val modelVisibilityValue: Int
    if (dirtyFlags and 0x5fL != 0L) {
      if (dirtyFlags and 0x51L != 0L) {
        val modelOverlayAlpha1: LiveData<Float>?
        if (model != null) {
          modelOverlayAlpha1 = model.alpha
        } else {
          modelOverlayAlpha1 = null
        }
        updateLiveDataRegistration(0, modelOverlayAlpha1)
        // A missing model or value unboxes to 0f, which makes both the overlay and the image fully
        // transparent.
        modelOverlayAlpha = safeUnbox(modelOverlayAlpha1?.value)
      }
      if (dirtyFlags and 0x52L != 0L) {
        val modelVisibility: LiveData<Int>?
        if (model != null) {
          modelVisibility = model.visibility
        } else {
          modelVisibility = null
        }
        updateLiveDataRegistration(1, modelVisibility)
        // Null unboxes to 0, which equals View.VISIBLE for the root layout.
        modelVisibilityValue = safeUnbox(modelVisibility?.value)
      } else {
        modelVisibilityValue = 0
      }
      if (dirtyFlags and 0x54L != 0L) {
        val modelCaptionVisibility: LiveData<Boolean>?
        if (model != null) {
          modelCaptionVisibility = model.visible
        } else {
          modelCaptionVisibility = null
        }
        updateLiveDataRegistration(2, modelCaptionVisibility)
        val androidxDatabindingViewDataBindingSafeUnboxModelVisibilityValue =
          safeUnbox(modelCaptionVisibility?.value)
        if (dirtyFlags and 0x54L != 0L) {
          if (androidxDatabindingViewDataBindingSafeUnboxModelVisibilityValue) {
            dirtyFlags = dirtyFlags or 0x100L
          } else {
            dirtyFlags = dirtyFlags or 0x80L
          }
        }
        // Example: visible true shows the caption, and false or a missing value hides it with
        // View.GONE.
        androidxDatabindingViewDataBindingSafeUnboxModelCaptionVisibility =
          if (androidxDatabindingViewDataBindingSafeUnboxModelVisibilityValue) View.VISIBLE else View.GONE
      }
      if (dirtyFlags and 0x58L != 0L) {
        val modelCurrentMedia: LiveData<Media?>?
        if (model != null) {
          modelCurrentMedia = model.currentMedia
        } else {
          modelCurrentMedia = null
        }
        updateLiveDataRegistration(3, modelCurrentMedia)
        if (modelCurrentMedia != null) {
          modelCurrentMediaGetValue = modelCurrentMedia.value
        }
      }
    } else {
      modelVisibilityValue = 0
    }
    if (dirtyFlags and 0x52L != 0L) {
      rootLayout.visibility = modelVisibilityValue
    }
    if (dirtyFlags and 0x40L != 0L) {
      // The backgrounds and listeners never change, so they are applied only on a full
      // invalidation.
      ViewBindingAdapters.setRoundedBackground(imageFrame, "#FFFFFF", 2)
      pickButton.setOnClickListener(pickListener)
      ViewBindingAdapters.setRoundedBackground(overlayFrame, "#000000", 16)
      captionView.setOnClickListener(deleteListener)
      image.setOnClickListener(viewListener)
    }
    if (dirtyFlags and 0x58L != 0L) {
      BindingAdapters.setMedia(photoView, modelCurrentMediaGetValue)
    }
    if (dirtyFlags and 0x51L != 0L) {
      if (getBuildSdkInt() >= 11) {
        overlayFrame.setAlpha(modelOverlayAlpha)
        image.setAlpha(modelOverlayAlpha)
      }
    }
    if (dirtyFlags and 0x54L != 0L) {
      captionView.visibility = androidxDatabindingViewDataBindingSafeUnboxModelCaptionVisibility
    }
  }

  // Id 1 comes from the pick button, 2 from the caption and 3 from the image. With no model, each
  // of them does nothing.
  override fun onClick(
    sourceId: Int,
    callbackArg_0: View?
  ) {
    when (sourceId) {
      1 -> {
        val model = this.model
        val activity = this.activity
        if (model != null) {
          // pick an image from the gallery
          val intent = Intent(Intent.ACTION_PICK)
          // The picker is limited to images in external media storage and wrapped in a chooser.
          // The result comes back to the activity with request code 4660.
          intent.type = "image/*"; intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
          activity!!.startActivityForResult(
            Intent.createChooser(intent, ""),
            4660
          )
        }
      }
      2 -> {
        val model = this.model
        val activity = this.activity
        if (model != null) {
          // Caption taps and image taps both make this same call.
          model.show(activity!!)
        }
      }
      3 -> {
        val model = this.model
        val activity = this.activity
        if (model != null) {
          model.show(activity!!)
        }
      }
      else -> {
      }
    }
  }
}
