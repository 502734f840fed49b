package app.diver

/**
 * Helpers the data bindings call. logImagePaths remembers, per log id, the file of the image
 * last loaded as that log's cover.
 */
object BindingAdapters {
    @JvmField
    val logImagePaths = HashMap<String, String>()

    @JvmStatic
    fun setVisible(view: android.view.View, visible: Boolean) {
        view.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    @JvmStatic
    fun setPanelVisible(view: android.view.View, visible: Boolean) {
        view.visibility = if (visible) android.view.View.VISIBLE else android.view.View.INVISIBLE
    }

    @JvmStatic
    fun setTextStyle(view: android.widget.TextView, style: String?) {
        when (style) {
            "bold" -> view.setTypeface(null, android.graphics.Typeface.BOLD)
            "italic" -> view.setTypeface(null, android.graphics.Typeface.ITALIC)
            else -> view.setTypeface(null, android.graphics.Typeface.NORMAL)
        }
    }

    @JvmStatic
    fun setSelected(view: android.view.View, selected: Boolean) {
        view.isSelected = selected
    }

    /** An option the device lacks is disabled and dimmed. */
    @JvmStatic
    fun setAvailable(view: android.view.View, available: Boolean) {
        view.isEnabled = available
        view.alpha = if (available) 1f else 0.3f
    }

    /** A plain background of the given colour ("#RRGGBB") with corners of radius dp. */
    @JvmStatic
    fun setRoundedBackground(view: android.view.View, color: String, radius: Int) {
        val shape = android.graphics.drawable.GradientDrawable()
        shape.setColor(android.graphics.Color.parseColor(color))
        shape.cornerRadius = radius * view.resources.displayMetrics.density
        view.background = shape
    }

    /** A transparent background framed by a line of the given colour and width in dp. */
    @JvmStatic
    fun setBorder(view: android.view.View, color: String, width: Int) {
        val shape = android.graphics.drawable.GradientDrawable()
        shape.setStroke((width * view.resources.displayMetrics.density).toInt(), android.graphics.Color.parseColor(color))
        view.background = shape
    }

    /** The view's weight in its LinearLayout, so gauge parts fill their share of 100 (or 1000). */
    @JvmStatic
    fun setLayoutWeight(view: android.view.View, weight: Float) {
        val params = view.layoutParams as? android.widget.LinearLayout.LayoutParams ?: return
        params.weight = weight
        view.layoutParams = params
    }

    @JvmStatic
    fun setPercent(view: android.view.View, percent: Float) = setLayoutWeight(view, percent)

    /** Shows the log's cover thumbnail; without a log or cover the view is cleared. */
    @JvmStatic
    fun setLogbookCover(view: android.widget.ImageView, logbook: com.ao.minevel.data.Entity.Logbook?) {
        if (logbook == null || logbook.coverImgFileName.isEmpty()) {
            view.setImageDrawable(null)
            return
        }
        val file = java.io.File(app.glide.MediaPaths.getFilePath(logbook.coverImgFileName, true))
        com.bumptech.glide.Glide.with(view).load(file).centerCrop().into(view)
    }

    /** Shows the media's thumbnail file; without a media the view is cleared. */
    @JvmStatic
    fun setMedia(view: android.widget.ImageView, media: com.ao.minevel.data.Entity.Media?) {
        if (media == null) {
            view.setImageDrawable(null)
            return
        }
        val file = java.io.File(app.glide.MediaPaths.getFilePath(media.fileName, true))
        com.bumptech.glide.Glide.with(view).load(file).centerCrop().into(view)
    }

    /**
     * Shows a log's cover image (its coverImgFileName in the media folder) and remembers the file
     * in logImagePaths under the log's id. A log without a cover clears the view.
     */
    @JvmStatic
    fun setCoverImage(view: android.widget.ImageView, logbook: com.ao.minevel.data.Entity.Logbook?) {
        val fileName = logbook?.coverImgFileName
        if (logbook == null || fileName.isNullOrEmpty()) {
            view.setImageDrawable(null)
            return
        }
        val path = app.glide.MediaPaths.getFilePath(fileName, false)
        logImagePaths[logbook.logId] = path
        com.bumptech.glide.Glide.with(view).load(java.io.File(path)).centerCrop().into(view)
    }

    /**
     * Filters a copy of the loaded bitmap (state.d) at the level in state.f, once the filter
     * library is ready (state.h true). The result goes to state.e and is shown while state.j is 1.
     */
    @JvmStatic
    fun applyFilter(state: com.google.android.gms.internal.firebase_auth_api.f, view: android.widget.ImageView) {
        val ready = (state.h as androidx.lifecycle.LiveData<*>?)?.value as Boolean? ?: false
        val source = state.d as android.graphics.Bitmap?
        if (!ready || source == null || source.isRecycled) {
            return
        }
        val level = (state.f as androidx.lifecycle.LiveData<*>?)?.value as Double? ?: 1.0
        val copy = source.copy(android.graphics.Bitmap.Config.ARGB_8888, true)
        app.glide.BitmapFilterTask(copy, level, app.glide.BitmapReadyListener { bitmap, ok ->
            if (!ok) {
                bitmap?.recycle()
                return@BitmapReadyListener
            }
            val old = state.e as android.graphics.Bitmap?
            state.e = bitmap
            if ((state.j as androidx.lifecycle.LiveData<*>?)?.value == 1) {
                view.setImageBitmap(bitmap)
            }
            if (old != null && old != source && !old.isRecycled) {
                old.recycle()
            }
        }).execute()
    }
}
