/*
 * Shows one media image in a PinchImageView and lays sticker views built from DiveItem objects
 * over it, in a sticker frame, to form a shareable picture. onCreateView binds the views, shows
 * the current media and then observes that media's dive data row through Room. addStickerView and
 * createStickerView share the layoutInflater field, which must be set before createStickerView
 * runs. loadImage switches between a filtered bitmap and the original file, using imageReady,
 * showOriginal and libraryLoaded to track progress across calls. Graph stickers read logbook,
 * media and diveDataList, so these must be set before such a sticker is built.
 */
package app.logbook2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.f
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.glide.BitmapFilterTask
import app.glide.MediaPaths
import app.dive.dao.DiveDataQueryCallable
import app.dive.sync.SyncDispatcher
import app.minevel.dispatch.DiveDataRepository
import app.minevel.dispatch.EntityMapper
import app.units.AppUtils
import com.ao.minevel.R
import com.ao.minevel.customAnimationBtn.PinchImageView
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.bumptech.glide.Glide
import java.io.File
import java.text.SimpleDateFormat
import org.opencv.android.OpenCVLoader
import repository.ConfigRepository
import repository.DataRepository

class LogDetailShareFragment : Fragment() {

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Becomes true once the "ImageFilter" native library is loaded; until then loadImage does no
     * filtering.
     */
    private var libraryLoaded = false
    /**
     * Holds the observer made when a graph sticker has no diveDataList and must watch the
     * repository's logbook data.
     */
    var graphObserver: SwitchObserver? = null

    /**
     * Set in onCreateView or addStickerView; createStickerView uses it directly, so calling it
     * before either throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutInflater: LayoutInflater
    lateinit var diveDataAdapter: DiveListAdapter
    lateinit var imageView: PinchImageView
    lateinit var gridView: GridView
    private lateinit var view: View
    lateinit var imageContainer: RelativeLayout
    lateinit var stickerContainer: RelativeLayout
    lateinit var bottomView: View
    /**
     * Flipped by each loadImage call that finds a filtered image: false means the next such call
     * shows the filtered bitmap, true means it shows the original.
     */
    private var showOriginal = false

    private lateinit var dataRepository: DataRepository
    /**
     * Must be non-null before a "graph" sticker is built, because createStickerView dereferences
     * it with !!.
     */
    var logbook: Logbook? = null
    /**
     * Stays null until filtering has produced a bitmap; while it is null, loadImage starts a new
     * filter task.
     */
    var filteredImage: Bitmap? = null
    /**
     * Starts as an empty Media; onCreateView passes it to displayMedia and reads its diveDataId,
     * so it must be non-null by then.
     */
    var media: Media? = Media()

    init {
        // the instance is not kept
        Divedata()
    }

    /**
     * When set, graph stickers draw from this list directly; when null, they observe the logbook
     * from the repository instead.
     */
    var diveDataList: List<Divedata>? = null
    var stickerList = arrayListOf<DiveItem>()
    /**
     * False while a filter pass is in progress; loadImage ignores calls without the force flag
     * until it is true again.
     */
    private var imageReady = true
    var isMetric = true

    /**
     * Builds the non-pinch form of the sticker, positions it from the item's entries and sizes,
     * and tags it with the item so the same item is not added twice.
     */
    fun addStickerView(item: DiveItem) {
        layoutInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        //prevent duplicates
        for (i in 0..(stickerContainer.childCount - 1)) {
            if (stickerContainer.getChildAt(i).tag != null) {
                // Compares by identity, so a distinct DiveItem with equal contents is still added.
                if (stickerContainer.getChildAt(i).tag === item)
                    return
            }
        }

        val stickerView = createStickerView(item, stickerContainer, false)

        val entries = item.entries
        val sizes = item.sizes
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each known word adds one RelativeLayout rule and unknown words are skipped; for example,
        // ["bottom", "right"] pins the sticker to the bottom-right corner.
        for (i in entries) {
            when (i) {
                "bottom" -> params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                "center" -> params.addRule(RelativeLayout.CENTER_IN_PARENT)
                "center_horizontal" -> params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                "center_vertical" -> params.addRule(RelativeLayout.CENTER_VERTICAL)
                "left" -> params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                "right" -> params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                "top" -> params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
        }
        // sizes needs at least four entries, used in left, top, right, bottom order; they are
        // passed to setMargins as pixels.
        params.setMargins(sizes[0], sizes[1], sizes[2], sizes[3])
        stickerView.layoutParams = params
        stickerView.tag = item
        stickerView.isClickable = false
        stickerContainer.addView(stickerView)
    }

    /**
     * Rewrites every element in place with its AppUtils.dpToPx value, rounded to an int, so
     * callers read the converted array after the call.
     */
    fun convertDpToPx(intValues: IntArray) {
        for (i in intValues.indices) {
            intValues.set(i, Math.round(AppUtils.dpToPx(requireActivity(), intValues.get(i).toFloat())))
        }
    }

    /**
     * Picks the layout from item.label, except that in non-pinch mode any mode other than
     * "DEFAULT" replaces it. For example, label "graph" with mode "oneString" and pinchImageView
     * false gives a single-text sticker. Unknown labels yield a sticker that reads "ERROR".
     */
    fun createStickerView(item: DiveItem, container: ViewGroup, pinchImageView: Boolean): View {
        var label = item.label
        if (!pinchImageView && item.mode != "DEFAULT")
            label = item.mode
        val stickerView: View = when (label) {
            "twoString" -> {
                val layout = layoutInflater.inflate(R.layout.view_bitmap_double_sticker, container, false)
                layout.tag = item.title
                layout.setBackgroundColor(Color.BLACK)
                val tv_title = layout.findViewById<TextView>(R.id.txt_one_string_title)
                val tv_subtitle = layout.findViewById<TextView>(R.id.txt_one_string_subtitle)
                if (!pinchImageView) {
                    val params = tv_subtitle.layoutParams as LinearLayout.LayoutParams
                    // A negative top margin of 8 dp pulls the subtitle up toward the title; it is
                    // converted to pixels before use.
                    val margins = intArrayOf(0, (-8), 0, 0)
                    convertDpToPx(margins)
                    params.setMargins(margins[0], margins[1], margins[2], margins[3])
                    tv_subtitle.layoutParams = params
                }
                tv_title.text = item.title
                tv_subtitle.text = item.subtitle
                tv_title.visibility = View.VISIBLE
                tv_title.setTextColor(Color.WHITE)
                layout
            }
            "graph" -> {
                val layout = layoutInflater.inflate(R.layout.view_bitmap_graph, container, false)
                layout.tag = item.title
                val logDetailGraphView = layout.findViewById<LogDetailGraphView>(R.id.additional_chart_view)
                if (logbook!!.logbookType == LogbookType.FREE) logDetailGraphView.setColorReversedMode(true)
                logDetailGraphView.setNoTouchMode(true)
                logDetailGraphView.setWhiteMode(true)
                logDetailGraphView.setRobotVisible(true)
                logDetailGraphView.setLeftTextGuideVisibleMode(false)
                // The graph is drawn at half ratio inside the pinch view and at full ratio
                // otherwise.
                logDetailGraphView.ratio = if (pinchImageView) 0.5f else 1.0f
                // With a list present, the first entry whose first component equals the media's
                // diveDataId supplies robotIndexOverride, and the whole list then becomes the
                // graph data. Without a list, the logbook LiveData is observed for the view's
                // lifetime, so getLogbook must not return null.
                this.diveDataList?.let {
                    for (i in it) {
                        if (i.component1() == media!!.diveDataId) {
                            i.component4().let {
                                logDetailGraphView.robotIndexOverride = it
                                logDetailGraphView.invalidate()
                                logDetailGraphView.reset()
                            }
                            break
                        }
                    }
                    logDetailGraphView.setDiveData(it)
                } ?: run {
                    dataRepository.getLogbook(logbook!!.logId)!!.also { it2 ->
                        this.graphObserver = SwitchObserver(this, logDetailGraphView, 0, it2)
                        it2.observe(this.viewLifecycleOwner, graphObserver!!)
                    }
                }
                if (!pinchImageView)
                    // Outside the pinch view, the graph frame gets a fixed size taken from
                    // dimension resources.
                    layout.findViewById<View>(R.id.graph_frame).layoutParams = RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.detail_chart_view_width), resources.getDimensionPixelSize(R.dimen.detail_logbook_detail_height))
                layout
            }
            "image" -> {
                // The pinch form uses frontBitmap and dimensions, the other form uses backBitmap
                // and sizes; the first two entries become Glide's override width and height.
                var bitmap = item.frontBitmap
                var size = item.dimensions
                if (!pinchImageView) {
                    bitmap = item.backBitmap
                    size = item.sizes
                }
                val layout = layoutInflater.inflate(R.layout.view_bitmap_image_sticker, container, false)
                layout.tag = item.title
                layout.setBackgroundColor(Color.BLACK)
                val imageView = layout.findViewById<ImageView>(R.id.img_view_sticker)
                Glide.with(layout.context).load(bitmap).override(size[0], size[1]).into(imageView)
                if (!pinchImageView)
                    imageView.layoutParams = RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.view_gridview_width), resources.getDimensionPixelSize(R.dimen.card_share_frame_height))
                layout
            }
            "oneString" -> {
                val layout = layoutInflater.inflate(R.layout.view_bitmap_single_sticker, container, false)
                layout.tag = item.title
                layout.setBackgroundColor(Color.BLACK)
                layout.findViewById<TextView>(R.id.txt_one_string_title).text = item.title
                layout
            }
            "oneString_desc" -> {
                val layout = layoutInflater.inflate(R.layout.view_bitmap_single_sticker_desc, container, false)
                layout.tag = item.subtitle
                layout.setBackgroundColor(Color.BLACK)
                layout.findViewById<TextView>(R.id.txt_one_string_subtitle).text = item.subtitle
                layout
            }
            else -> {
                val layout = layoutInflater.inflate(R.layout.view_bitmap_single_sticker, container, false)
                layout.tag = item.title
                layout.setBackgroundColor(Color.BLACK)
                layout.findViewById<TextView>(R.id.txt_one_string_title).text = "ERROR"
                layout
            }
        }
        // Each layout reached in non-pinch mode must contain both the frame and the
        // snapshot-button ids, or findViewById yields null here.
        if (!pinchImageView) {
            // An ARGB string with alpha 00 makes the frame fully transparent.
            stickerView.findViewById<View>(R.id.bitmap_sticker_frame).setBackgroundColor(Color.parseColor("#00000000"))
            stickerView.findViewById<View>(R.id.bitmap_sticker_btnsnsapshot).visibility = View.GONE
        }
        return stickerView
    }

    /**
     * A call with showOriginal_ false starts a pass: it clears imageReady and shows the progress
     * bar. Once the library is loaded it recurses with true, so the progress setup runs only once.
     * Later calls either start filtering the original file or toggle between the filtered and
     * original image.
     */
    fun loadImage(rootView: View, showOriginal_: Boolean) {
        if (!imageReady && !showOriginal_) {
            return
        }
        val progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)
        if (!showOriginal_) {
            imageReady = false
            progressBar.visibility = View.VISIBLE
            progressBar.alpha = 1f
        }
        if (!libraryLoaded) {
            // The library is loaded, and the method reruns, only when this call returns true.
            if (OpenCVLoader.a()) {
                System.loadLibrary("ImageFilter")
                libraryLoaded = true
                loadImage(rootView, true)
            }
        } else {
            if (filteredImage == null) {
                Log.e("LogDetailShareFragment", "filterdImage == null")
                val file = File(MediaPaths.getFilePath(media!!.fileName, false))
                val bitmap = BitmapFactory.decodeFile(file.path)
                // Decodes the full-size file, not the variant selected with true, and hands it to
                // BitmapFilterTask with 1.0 and a callback built from this fragment and rootView.
                BitmapFilterTask(bitmap, (1.0), f(2, this, rootView)).execute(*arrayOf<Void>())
            } else {
                // For example, with showOriginal false the filtered bitmap is shown and the flag
                // becomes true; the next call redisplays the media file and sets it back to false.
                if (!showOriginal) {
                    imageView.setImage(filteredImage!!)
                } else {
                    displayMedia(media)
                }
                // Alpha 0 hides the bar without changing its visibility.
                progressBar.alpha = 0f
                showOriginal = !showOriginal
                imageReady = true
            }
        }
    }

    /**
     * Returns early when detached. Otherwise it shows the media file, using the file chosen with
     * true as the background drawable when that file exists and the file chosen with false when it
     * does not. It then sets the container height equal to the screen width.
     */
    fun displayMedia(newMedia: Media?) {
        if (activity == null) {
            return
        }
        media = newMedia
        val fname = MediaPaths.getFilePath(newMedia!!.fileName, true)
        var bki = run {
            if (File(fname).exists()) {
                fname
            }
            else {
                MediaPaths.getFilePath(media!!.fileName, false)
            }
        }
        val bkg = Drawable.createFromPath(bki)
        imageView.setImageFile(MediaPaths.getFilePath(media!!.fileName, false), bkg)
        imageView.requestLayout()
        (imageContainer.layoutParams as RelativeLayout.LayoutParams).let {
            it.height = AppUtils.getScreenWidth(requireActivity())
            imageContainer.layoutParams = it
        }
        imageContainer.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.getScreenWidth(requireActivity())
        isMetric = ConfigRepository.getInstance().getConfig(false).isMetric()

    }

    override fun onCreateView(layoutInflater_: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        view = layoutInflater_.inflate(R.layout.activity_logdetail_share_bitmap, viewGroup, false)

        if (view != null) {
            imageView = view.findViewById(R.id.PinchImageView)
            gridView = view.findViewById(R.id.gridview_view)

            diveDataAdapter = DiveListAdapter(this@LogDetailShareFragment, view.context, stickerList)
            gridView.adapter = diveDataAdapter
            imageContainer = view.findViewById(R.id.image_sticker_Frame)
            stickerContainer = view.findViewById(R.id.sticker_Frame)

            bottomView = view.findViewById(R.id.view_dummy_bottom)
            // Keeps an inflater that addStickerView may already have set.
            if (getContext() != null && !::layoutInflater.isInitialized)
                layoutInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        }

        // Runs before dataRepository is assigned, which is fine because displayMedia does not use
        // it.
        displayMedia(media)
        dataRepository = DataRepository.getDiveDataInstance()
        val diveDataId = media!!.diveDataId
        // watch the dive data row of the shown media
        val diveDataDao = (dataRepository.dao as DiveDataRepository).dao
        // Binds the media's diveDataId as the single query argument. createLiveData reruns the
        // query whenever the "divedatas" table changes, and each result is mapped with
        // EntityMapper.diveDataFromTable.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM divedatas WHERE diveDataId = ?", 1)
        query.bindString(1, diveDataId)
        val tmpDiveData = diveDataDao.database.invalidationTracker
            .createLiveData(arrayOf("divedatas"), false, DiveDataQueryCallable(diveDataDao, query, 0))
            .map(EntityMapper.diveDataFromTable)
        // Observing with viewLifecycleOwner stops the updates when this fragment's view is
        // destroyed.
        tmpDiveData.observe(viewLifecycleOwner, LiveDataFunctionObserver(0, SyncDispatcher(this, 15)))
        return view
    }

}
