/*
 * Binds a single thumbnail to a MediaViewHolder. setModel marks bit 0x1 and requests a rebind, and
 * executeBindings passes the holder's image to BindingAdapters.setMedia. No LiveData is observed,
 * so later changes to the image appear only after setModel or invalidateAll runs again.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import app.diver.BindingAdapters
import com.ao.minevel.data.Entity.Media
import app.snorkel.MediaViewHolder

class MediaImageBinding private constructor(bindingComponent: DataBindingComponent?, root: View, ints: Array<Any?>) :
  ModelBinding(bindingComponent, root, 0)
{
  var dirtyFlags: Long = -1
  val thumbnailView: ImageView

  init {
    thumbnailView = ints[0] as ImageView
    this.thumbnailView.tag = null
    setRootTag(root)
    invalidateAll()
  }

  constructor(view: View, component: DataBindingComponent?) :
    this(component, view, mapBindings(component, view, 1, null, null))

  override fun setModel(model: MediaViewHolder?) {
    this.model = model
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    notifyPropertyChanged(12)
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

  /**
   * 0x2 is the full-invalidation bit. init sets it, so the first pass binds even when no model is
   * set.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L
    }
    requestRebind()
  }

  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (12 == variableId) {
      setModel(variable as MediaViewHolder?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }

    val model = this.model
    var media: Media? = null
    // Runs for a new model (0x1) or a full invalidation (0x2). A null model passes a null media to
    // setMedia.
    if (dirtyFlags and 0x3L != 0L) {
      media = model?.image
      BindingAdapters.setMedia(thumbnailView, media)
    }
  }
}
