/*
 * Draws a dive profile as a custom view: each dive sample becomes a point whose x comes from
 * elapsed time and whose y comes from depth. The points are joined into one path that is filled
 * and stroked with depth-tied gradients, with optional depth guide lines, warning icons and a
 * robot marker on the current sample. recalculateLayout turns diveData and the view size into the
 * points table, the path and the gradients, and drawContent only reads that state, so setDiveData
 * or reset must run after data or mode changes. Horizontal drags snap currentPos to the nearest
 * sample, publish its time, depth and temperature through liveData, and scroll the attached
 * RecyclerView to the matching photo or video; scrollToMediaIndex and setRobotMyMediaIndex move
 * the same marker from the list side.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ao.minevel.R
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Divedata
import app.diver.DiverRanks
import java.util.ArrayList
import app.logbook2.MediaScrollTarget
import app.logbook2.MediaViewHolder
import app.logbook2.ScrollState
import repository.ConfigRepository

/**
 * Implements MediaScrollTarget so the media list can read getTargetItemPosition and getMaxHeight
 * and can set the robot or the custom-position flag. The companion bitmaps are shared by every
 * instance, while the paths, matrices and points table belong to one instance.
 */
class LogDetailGraphView : View, MediaScrollTarget {
	/**
	 * One row per dive sample: [0] x in pixels, [1] y in pixels, [2] the sample's DiveDataType
	 * ordinal, [3] its running number among PHOTO and VIDEO samples. Non-media rows keep 0 in [3],
	 * so a lookup by media number must also check the type.
	 */
	private var points: Array<FloatArray>? = null
	private var maxY = 0f
	private var maxDepth = 0f
	private var maxElapsed = 0f
	/**
	 * Pixels per depth unit and pixels per elapsed-time unit, set in recalculateLayout.
	 */
	private var scaleY = 0f
	private var scaleX = 0f
	var ix = 0f
	var iy = 0f
	private var touchDownX = 0f
	private var touchX = 0f
	var graphWidth = 0
	var graphHeight = 0
	/**
	 * When true, recalculateLayout builds the alternate gradient set and drawGraph clips with
	 * DIFFERENCE, painting outside the profile instead of inside it.
	 */
	private var colorReversed = false
	var graphBtmAdditionalSpace = 0
	var leftTextGuideWidth = 0f
	private var leftTextGuideVisible = true
	/**
	 * Robot icon size times ratio; it also sets the horizontal margin around the plot and the y of
	 * the surface line.
	 */
	var mClipedIconHeightWithScaled = 0f
	private var whiteMode = false
	var mClipedIconWidthWithScaled = 0f
	private var robotVisible = true
	var graphStrokeWidthWithScaled = 0f
	private var graphPath: Path? = null
	private var warningVisible = false
	private var transformedPath: Path? = null
	private var clipPath: Path? = null
	private var noTouchMode = false
	private var fillPath: Path? = null
	private var translateMatrix: Matrix? = null
	private var localMatrix: Matrix? = null
	/**
	 * Set by scrollToMediaIndex and cleared on each touch event; other MediaScrollTarget users
	 * flip it through setMoveToCustomPosition.
	 */
	var moveToCustomPositions: Boolean = false
	private var paint: Paint? = null
	/**
	 * Scale factor for icon sizes, stroke widths and text sizes, read from the tabItemRatio
	 * attribute, or 1 when there are no attributes.
	 */
	var ratio = 1f
	private var fastUpGradient: LinearGradient? = null
	private var diveGradient: LinearGradient? = null
	private var depthGradient: LinearGradient? = null
	private var ascentGradient: LinearGradient? = null
	private var shadowGradient: LinearGradient? = null
	private var decoGradient: LinearGradient? = null
	private var warningColor = 0
	private var blurFilter: BlurMaskFilter? = null
	private var metric = false

	private var photoList: RecyclerView? = null
	private var adapter: RecyclerView.Adapter<*>? = null
	private var pathEffect: CornerPathEffect? = null
	/**
	 * Always carries the single infoData object, which updateInfo mutates in place, so observers
	 * see the latest values on that same instance.
	 */
	val liveData: MutableLiveData<ScrollState> = MutableLiveData()
	private val infoData = ScrollState()
	/**
	 * Index into points where the robot is drawn when robotIndexOverride is -1; drawContent
	 * accepts -1 through points.size and clamps it.
	 */
	private var currentPos = 0
	/**
	 * Start of the final run of zero-depth samples, found in recalculateLayout; drags at or past
	 * it scroll the list to its last item. Example: depths 0, 5, 8, 0, 0 give 3.
	 */
	var firstOutwaterIndex = -1
	/**
	 * Adapter position last requested from the media list, kept so a drag does not request the
	 * same smooth scroll twice.
	 */
	private var targetPosition = -1
	// when not -1, the robot icon is drawn at this point instead of currentPos
	var robotIndexOverride = -1
	/**
	 * Pixel distance read from a dimension resource; scrollToMediaIndex ignores offsets no larger
	 * than this and places the item using twice this value.
	 */
	private val scrollThreshold = resources.getDimension(2131165878).toInt()
	private var diveData: List<Divedata> = ArrayList()
	var graphBottomPadding = 0f
	private var fadeRatio = 1f
	/**
	 * Split line in pixels: drawContent draws the faded backdrop above it and the filled profile
	 * below it. updateClipHeight sets it, and white mode forces it to 0.
	 */
	private var clipHeight = 0
	/**
	 * First measured height, never updated afterwards, served by getMaxHeight.
	 */
	private var maxHeight = 0
	var graphLeftPadding = 0f
	var graphRightPadding = 0f
	var graphTopPadding = 0f /*xml에서 설정*/

	/**
	 * Sample indices flagged FastUp, Deco and CriticalDepth, filled by setDiveData and drawn as
	 * icons when warnings are visible.
	 */
	var fastUpP: ArrayList<Int>? = null
	var decoP: ArrayList<Int>? = null
	var critiP: ArrayList<Int>? = null
	/**
	 * Adapter positions of the media items; media number k maps to adapter position
	 * myMediaPositions[k] + 1, and layout positions 0 and size + 1 are treated as non-media.
	 */
	private var myMediaPositions: ArrayList<Int>? = ArrayList()
	/**
	 * Sample indices of the PHOTO and VIDEO samples in order, so mediatIndices[k] is the sample
	 * whose points row holds k in [3].
	 */
	private var mediatIndices: IntArray? = null

	/**
	 * Keeps zero paddings and ratio 1, and leaves the layer type at its default.
	 */
	constructor(context: Context) : super(context) {
		ratio = 1.0f
		init(context)
		reset()
	}

	/**
	 * A software layer lets the BlurMaskFilter used for the profile shadow render, since mask
	 * filters are not applied under hardware acceleration. ratio is read before init because init
	 * scales the icons and text with it.
	 */
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		setLayerType(LAYER_TYPE_SOFTWARE, null)
		val array = getContext().obtainStyledAttributes(attrs, R.styleable.tabAttrs)
		ratio = array.getFloat(R.styleable.tabAttrs_tabItemRatio, 1.0f)
		graphLeftPadding = array.getDimension(1, 0f)
		graphRightPadding = array.getDimension(2, 0f)
		graphBottomPadding = array.getDimension(R.styleable.tabAttrs_bottomPadding, 0f)
		graphTopPadding = array.getDimension(R.styleable.tabAttrs_graphTopPadding, 0f)
		array.recycle()
		init(context)
		reset()
	}

	/**
	 * Rebuilds every derived value from diveData and the current size; with no samples it returns
	 * and keeps the previous geometry. The plot width is what remains after the icon, the guide
	 * column and the paddings: width 1000, icon 60, guide 100 and paddings 20 + 20 give graphWidth
	 * 800.
	 */
	fun recalculateLayout() {
		if (diveData.size == 0) {
			return
		}
		var x: Float
		var y: Float
		maxDepth = 0f
		maxElapsed = 0f
		graphPath!!.reset()
		transformedPath!!.reset()
		translateMatrix!!.reset()
		localMatrix!!.reset()
		clipPath!!.reset()
		fillPath!!.reset()
		mClipedIconWidthWithScaled = robotIconWidth * ratio
		mClipedIconHeightWithScaled = robotIconHeight * ratio
		// The guide column for depth labels takes a tenth of the view width, or nothing when
		// hidden.
		leftTextGuideWidth = if (leftTextGuideVisible) (width * 0.1f).toFloat() else 0f
		val iconHeight = mClipedIconHeightWithScaled
		graphBtmAdditionalSpace = (ratio * resources.getDimension(R.dimen.log_detail_abs_value)).toInt()
		graphStrokeWidthWithScaled = resources.getDimension(R.dimen.logbook_graph_stroke) * ratio
		graphWidth = (width.toFloat() - mClipedIconWidthWithScaled - leftTextGuideWidth - graphLeftPadding - graphRightPadding).toInt()
		graphHeight = (height - iconHeight / 2 - graphBottomPadding - graphTopPadding - graphBtmAdditionalSpace).toInt()
		// Finds the largest depth and elapsed time, which the scales below map onto graphHeight
		// and graphWidth. Any non-zero depth clears firstOutwaterIndex and the next zero sets it,
		// so after the loop it marks the first zero of the trailing surface run.
		for (i in diveData.indices) {
			val data: Divedata = diveData[i]
			val (_, _, _, _, elapsed, depth) = data
			if (depth > maxDepth) {
				maxDepth = depth
			}
			if (elapsed > maxElapsed) {
				maxElapsed = elapsed
			}
			// 가장 마지막 출수타이밍을 잡기위함
			if (depth == 0f && firstOutwaterIndex == -1) {
				firstOutwaterIndex = i
			} else if (depth != 0f) {
				firstOutwaterIndex = -1
			}
		}
		// A dive that ends below the surface treats the last sample as the surfacing point.
		if (firstOutwaterIndex == -1) {
			firstOutwaterIndex = diveData.size - 1
		}
		// Example: graphHeight 500 and maxDepth 25 give 20 px per depth unit; elapsed 300 of
		// maxElapsed 600 with graphWidth 800 lands 400 px right of the origin.
		scaleY = graphHeight / maxDepth
		scaleX = graphWidth / maxElapsed
		clipHeight = if (whiteMode) 0 else height
		fadeRatio = if (whiteMode) 0.0f else 1.0f
		// Origin of the profile, where depth 0 at time 0 sits: half an icon in from the guide
		// column and half an icon down from the top padding. A robot icon centred on any point
		// therefore stays between the paddings, since the last x reaches width minus half an icon
		// minus the right padding.
		x = leftTextGuideWidth + mClipedIconWidthWithScaled / 2 + graphLeftPadding
		y = mClipedIconHeightWithScaled / 2 + graphTopPadding
		graphPath!!.moveTo(x, y)
		// Fresh rows start at 0, which is why non-media samples end up with media number 0 in [3].
		points = Array(diveData.size) { FloatArray(4) }
		var graphMntFirstOutIndex = ArrayList<Int>()
		maxY = 0f
		var graphTankIndex = 0
		for (i in diveData.indices) {
			points!![i][0] = x + scaleX * diveData[i].elapsedTime
			points!![i][1] = y + scaleY * diveData[i].depth
			points!![i][2] = diveData[i].diveDataType.ordinal.toFloat()
			if (maxY < points!![i][1]) {
				maxY = points!![i][1]
			}
			graphPath!!.lineTo(points!![i][0], points!![i][1])
			val type = diveData[i].diveDataType
			// Only PHOTO and VIDEO samples get a media number, counting up from 0 in sample order;
			// their sample indices are collected for mediatIndices.
			if (type == DiveDataType.PHOTO || type == DiveDataType.VIDEO) {
				graphMntFirstOutIndex.add(i)
				points!![i][3] = graphTankIndex.toFloat()
				graphTankIndex++
			}
		}
		mediatIndices = IntArray(graphMntFirstOutIndex.size)
		for (i in graphMntFirstOutIndex.indices) {
			mediatIndices!![i] = graphMntFirstOutIndex[i]
		}
		// Ends back on the surface line at the right edge of the plot, so the shape used for
		// clipping closes along the surface and encloses the area between the surface and the
		// profile.
		graphPath!!.lineTo(graphWidth + x, y)
		val gradientTop = iconHeight / 2 + 2 + graphTopPadding
		val gradientBottom = graphHeight + gradientTop
		// The depth gradients run from 0 to 1 along y. Scaling by graphHeight * GRAPH_ZOOM_NUMBER
		// / maxDepth stretches that range over 50 depth units starting just below the surface
		// line. Example: graphHeight 500 and maxDepth 25 give 1000 px, so the colour stop at 0.34
		// sits at depth 17 whatever the dive's maximum, and CLAMP holds the last colour below
		// depth 50.
		localMatrix!!.setScale(1f, (graphHeight * GRAPH_ZOOM_NUMBER / maxDepth))
		localMatrix!!.postTranslate(0f, gradientTop)

		/*그라디언트 계산*/if (colorReversed == true) {
			// In reversed mode the shadow offset goes up instead of down, and the white dive
			// gradient fades the other way.
			translateMatrix!!.setTranslate(0f, DiverRanks.scaleDimension(resources, 2, 1.0f).toFloat() * -1)
			fastUpGradient = LinearGradient(
				0f,
				0f,
				0f,
				1f,
				intArrayOf(
					Color.parseColor("#0028a7e1"),
					Color.parseColor("#b832b7f7"),
					Color.parseColor("#3988fc"),
					Color.parseColor("#4720c4"),
					Color.parseColor("#d0021b"),
					Color.parseColor("#d0021b")
				),
				floatArrayOf(0f, 0.34f, 0.56f, 0.77f, 0.89f, 1.0f),
				Shader.TileMode.CLAMP
			)
			depthGradient = LinearGradient(
				0f,
				0f,
				0f,
				1f,
				intArrayOf(
					Color.parseColor("#0028a7e1"),
					Color.parseColor("#b832b7f7"),
					Color.parseColor("#3988fc"),
					Color.parseColor("#4720c4"),
					Color.parseColor("#d0021b"),
					Color.parseColor("#d0021b")
				),
				floatArrayOf(
					0f,
					0.34f,
					0.56f,
					0.77f,
					0.89f,
					1.0f
				),
				Shader.TileMode.CLAMP
			)
			decoGradient = LinearGradient(
				0f,
				0f,
				0f,
				1f,
				intArrayOf(
					Color.parseColor("#0028a7e1"),
					Color.parseColor("#b832b7f7"),
					Color.parseColor("#3988fc"),
					Color.parseColor("#4720c4"),
					Color.parseColor("#d0021b"),
					Color.parseColor("#d0021b")
				),
				floatArrayOf(0f, 0.34f, 0.56f, 0.77f, 0.89f, 1.0f),
				Shader.TileMode.CLAMP
			)
			// Only the depth-tied gradients take localMatrix; diveGradient and ascentGradient are
			// already laid out in view pixels between gradientTop and gradientBottom.
			fastUpGradient!!.setLocalMatrix(localMatrix)
			depthGradient!!.setLocalMatrix(localMatrix)
			decoGradient!!.setLocalMatrix(localMatrix)
			diveGradient = LinearGradient(0f, gradientTop, 0f, gradientBottom, intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#00FFFFFF")), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
			ascentGradient = LinearGradient(0f, gradientTop, 0f, gradientBottom, intArrayOf(Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")), floatArrayOf(0f, 0.03f, 1.0f), Shader.TileMode.CLAMP)
		} else {
			translateMatrix!!.setTranslate(0f, DiverRanks.scaleDimension(resources, 2, 1.0f).toFloat())
			fastUpGradient = LinearGradient(
				0f,
				0f,
				0f,
				1f,
				intArrayOf(
					Color.parseColor("#0028a7e1"),
					Color.parseColor("#b832b7f7"),
					Color.parseColor("#3988fc"),
					Color.parseColor("#4720c4"),
					Color.parseColor("#d0021b"),
					Color.parseColor("#d0021b")
				),
				floatArrayOf(0f, 0.34f, 0.56f, 0.77f, 0.89f, 1.0f),
				Shader.TileMode.CLAMP
			)
			depthGradient = LinearGradient(
				0f,
				0f,
				0f,
				1f,
				intArrayOf(
					Color.parseColor("#0028a7e1"),
					Color.parseColor("#b832b7f7"),
					Color.parseColor("#3988fc"),
					Color.parseColor("#4720c4"),
					Color.parseColor("#d0021b"),
					Color.parseColor("#d0021b")
				),
				floatArrayOf(
					0f,
					0.34f,
					0.56f,
					0.77f,
					0.89f,
					1.0f
				),
				Shader.TileMode.CLAMP
			)
			fastUpGradient!!.setLocalMatrix(localMatrix)
			depthGradient!!.setLocalMatrix(localMatrix)
			diveGradient = LinearGradient(0f, gradientTop, 0f, gradientBottom, intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFF")), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
			ascentGradient = LinearGradient(0f, gradientTop, 0f, gradientBottom, intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFF")), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
			// The shadow gradient darkens toward the bottom of the plot and is used only for the
			// blurred offset copy drawn in drawGraph.
			shadowGradient = LinearGradient(0f, gradientTop, 0f, gradientBottom, intArrayOf(Color.parseColor("#00000000"), Color.parseColor("#80000000")), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
		}
		LinearGradient(0f, height - graphBottomPadding, 0f, height.toFloat(), intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFFFF")), floatArrayOf(0f, 0.1f, 1.0f), Shader.TileMode.CLAMP)
	}

	/**
	 * Moves the backdrop/profile split and returns the visible share, which is also stored as
	 * fadeRatio. Example: height 400 and y 100 give clipHeight 300 and 0.75; any y past the height
	 * hides the backdrop and returns 0.
	 */
	fun updateClipHeight(y: Int): Float {
		if (y <= height) {
			clipHeight = height - y
			fadeRatio = clipHeight.toFloat() / height.toFloat()
		} else {
			clipHeight = 0
			fadeRatio = 0.0f
		}
		invalidate()
		return fadeRatio
	}

	/**
	 * Draws in three passes. First come the backdrop, guide lines and warnings, clipped to rows
	 * above clipHeight; then the filled profile, clipped to rows below it; then the robot icon,
	 * unclipped, on top. Each clipped pass saves and restores the canvas so its clip does not leak
	 * into the next.
	 */
	fun drawContent(canvas: Canvas) {
		var x: Float
		var y: Float
		var text: String
		if (diveData.size == 0) {
			return
		}
		canvas.save()
		clipPath!!.reset()
		clipPath!!.addRect(0f, 0f, width.toFloat(), clipHeight.toFloat(), Path.Direction.CW)
		canvas.clipPath(clipPath!!, Region.Op.INTERSECT)
		drawGraph(canvas, false, colorReversed)

		//텍스트 축 그리드 디스플레이
		if (leftTextGuideVisible) {
			// paint is shared by every drawing step, so each step sets alpha, shader, style and
			// stroke again rather than relying on what the last step left.
			paint!!.alpha = 255
			paint!!.shader = null
			paint!!.strokeWidth = graphStrokeWidthWithScaled / 2f
			val textSize = resources.getDimension(R.dimen.logbook_graph_textsize) * ratio
			//미터법과 비미터법의 차이로 텍스트 표시를 다르게 그리는 기능
			if (metric) {
				var dep = 10
				while (dep <= maxDepth) {
					y = dep.toFloat()
					paint!!.style = Paint.Style.STROKE
					paint!!.color = Color.parseColor("#80FFFFFF")
					canvas.drawLine(leftTextGuideWidth, scaleY * y + mClipedIconHeightWithScaled / 2f + graphTopPadding,
						width.toFloat(), scaleY * y + mClipedIconHeightWithScaled / 2f + graphTopPadding, paint!!)
					paint!!.color = Color.parseColor("#000000")
					paint!!.style = Paint.Style.FILL
					paint!!.textSize = textSize
					text = String.format("%dm", dep)
					canvas.drawText(text, leftTextGuideWidth / 2f, scaleY * y + mClipedIconHeightWithScaled / 2f + graphTopPadding, paint!!)
					dep += 10
				}
			} else {
				// Feet labels every 30 ft; each is converted to metres before scaling, so the loop
				// bound is maxDepth in feet. Example: maxDepth 25 is about 82 ft, giving lines at
				// 30 ft (depth 9.144) and 60 ft (depth 18.288).
				val DEPTH_1_FEET = 0.3048f
				var dep = 30
				while (dep <= maxDepth / DEPTH_1_FEET) {
					y = dep.toFloat()
					paint!!.style = Paint.Style.STROKE
					paint!!.color = Color.parseColor("#80FFFFFF")
					canvas.drawLine(leftTextGuideWidth, DEPTH_1_FEET * y * scaleY + mClipedIconHeightWithScaled / 2f + graphTopPadding,
						width.toFloat(), DEPTH_1_FEET * y * scaleY + mClipedIconHeightWithScaled / 2f + graphTopPadding, paint!!)
					paint!!.color = Color.parseColor("#000000")
					paint!!.style = Paint.Style.FILL
					paint!!.textSize = textSize
					text = String.format("%dft", dep)
					canvas.drawText(text, leftTextGuideWidth / 2, DEPTH_1_FEET * y * scaleY + mClipedIconHeightWithScaled / 2f + graphTopPadding, paint!!)
					dep += 30
				}
			}
		}

		//경고표시 그리기
		if (warningVisible) {
			val dest = RectF()
			paint!!.shader = null
			paint!!.color = warningColor
			paint!!.style = Paint.Style.FILL
			paint!!.alpha = 255
			paint!!.textSize = resources.getDimension(R.dimen.warning) * ratio
			val WARNING_TEXT_MARGIN = resources.getDimension(R.dimen.text_margin) * ratio
			// Each warning icon is centred on its sample, and its label is drawn one icon height
			// plus a margin lower. dest[l, t, r] = b is Kotlin's indexed-set form of RectF.set(l,
			// t, r, b).
			for (index in fastUpP!!) {
				x = points!![index][0] - fastUpIconWidth / 2 * ratio
				y = points!![index][1] - fastUpIconHeight / 2 * ratio
				dest[x, y, points!![index][0] + fastUpIconWidth / 2 * ratio] = points!![index][1] + fastUpIconHeight / 2 * ratio
				canvas.drawBitmap(fastUpIcon!!, null, dest, paint)
				x = points!![index][0]
				y = points!![index][1]
				canvas.drawText("Slow", x, y + fastUpIconHeight + WARNING_TEXT_MARGIN, paint!!)
			}
			for (index in critiP!!) {
				x = points!![index][0] - maxDepthIconWidth / 2 * ratio
				y = points!![index][1] - maxDepthIconHeight / 2 * ratio
				dest[x, y, points!![index][0] + maxDepthIconWidth / 2 * ratio] = points!![index][1] + maxDepthIconHeight / 2 * ratio
				canvas.drawBitmap(maxDepthIcon!!, null, dest, paint)
				x = points!![index][0]
				y = points!![index][1]
				canvas.drawText("MaxDepth", x, y + maxDepthIconHeight + WARNING_TEXT_MARGIN, paint!!)
			}
			for (index in decoP!!) {
				x = points!![index][0] - decoIconWidth / 2 * ratio
				y = points!![index][1] - decoIconHeight / 2 * ratio
				dest[x, y, points!![index][0] + decoIconWidth / 2 * ratio] = points!![index][1] + decoIconHeight / 2 * ratio
				canvas.drawBitmap(decoIcon!!, null, dest, paint)
				x = points!![index][0]
				y = points!![index][1]
				canvas.drawText("Deco", x, y + decoIconHeight + WARNING_TEXT_MARGIN, paint!!)
			}
		}
		canvas.restore()
		canvas.save()

		clipPath!!.reset()
		// The lower pass covers clipHeight to the bottom, so together the two passes draw every
		// row once.
		clipPath!!.addRect(0f, clipHeight.toFloat(), width.toFloat(), height.toFloat(), Path.Direction.CW)
		canvas.clipPath(clipPath!!, Region.Op.INTERSECT)
		drawGraph(canvas, true, colorReversed)
		canvas.restore()
		if (robotVisible) {
			val dst = RectF()
			// Picks the sample for the robot. robotIndexOverride wins when it is not -1, clamped
			// to the last index, and other negatives give 0. Otherwise currentPos is used, with -1
			// meaning the first sample and anything past the end meaning the last.
			if (points != null && currentPos >= -1 && currentPos <= points!!.size) {
				if (points!!.size != 0) {
					var pointIndex = 0
					pointIndex = if (robotIndexOverride != -1) {
						if (robotIndexOverride >= 0) {
							if (robotIndexOverride >= points!!.size) {
								points!!.size - 1
							} else {
								robotIndexOverride
							}
						} else {
							0
						}
					} else {
						if (currentPos != -1) {
							if (currentPos >= points!!.size) {
								diveData.size - 1
							} else {
								currentPos
							}
						} else {
							0
						}
					}
					paint!!.alpha = 255
					paint!!.color = Color.WHITE
					paint!!.style = Paint.Style.FILL
					x = points!![pointIndex][0] - mClipedIconWidthWithScaled / 2
					y = points!![pointIndex][1] - mClipedIconHeightWithScaled / 2
					dst[x, y, x + mClipedIconWidthWithScaled] = y + mClipedIconHeightWithScaled
					// White mode swaps in the light robot bitmap.
					canvas.drawBitmap(if (whiteMode) whiteRobotIcon!! else robotIcon!!, null, dst, paint)
				}
			}
		}
	}

	/**
	 * Clips to the profile area, or to everything outside it when reversed, for the fill only;
	 * each branch restores the canvas right after the fill, so the strokes that follow are
	 * unclipped. filled selects the profile style; otherwise the faded backdrop style is used.
	 */
	fun drawGraph(canvas: Canvas, filled: Boolean, reversed: Boolean) {
		Log.e("DiveGraphView", "drawGraph: isReverse : $reversed")

		canvas.save()
		canvas.clipPath(graphPath!!, if (reversed == true) Region.Op.DIFFERENCE else Region.Op.INTERSECT)
		if (filled) {
			paint!!.alpha = 255
			paint!!.strokeJoin = Paint.Join.MITER
			paint!!.strokeCap = Paint.Cap.BUTT
			paint!!.shader = diveGradient
			paint!!.style = Paint.Style.FILL
			paint!!.pathEffect = null
			fillPath!!.reset()
			// The fill starts at clipHeight but no higher than just below the surface line, which
			// is the same top that diveGradient starts from.
			var top = clipHeight.toFloat()
			if (top < mClipedIconHeightWithScaled / 2 + 2 + graphTopPadding) {
				top = mClipedIconHeightWithScaled / 2 + 2 + graphTopPadding
			}
			fillPath!!.addRect(0f, top, width.toFloat(), height.toFloat(), Path.Direction.CW)
			canvas.drawPath(fillPath!!, paint!!)
			canvas.restore()
			paint!!.alpha = 127
			paint!!.shader = shadowGradient
			paint!!.maskFilter = blurFilter
			paint!!.style = Paint.Style.STROKE
			paint!!.strokeWidth = graphStrokeWidthWithScaled / 3f
			// The shadow copy is the surface line from the left edge, then the profile, then the
			// surface line on to the right edge. It is shifted by translateMatrix, blurred, and
			// drawn before the solid strokes so they sit on top of it.
			val fillSturiper = Path()
			fillSturiper.moveTo(0f, mClipedIconHeightWithScaled / 2)
			fillSturiper.lineTo(points!![0][0], mClipedIconHeightWithScaled / 2)
			fillSturiper.addPath(graphPath!!)
			fillSturiper.lineTo(points!![diveData.size - 1][0], mClipedIconHeightWithScaled / 2)
			fillSturiper.lineTo(points!![diveData.size - 1][0], mClipedIconHeightWithScaled / 2)
			fillSturiper.lineTo(width.toFloat(), mClipedIconHeightWithScaled / 2)
			fillSturiper.transform(translateMatrix!!, transformedPath)
			canvas.drawPath(transformedPath!!, paint!!)
			paint!!.alpha = 255
			paint!!.shader = ascentGradient
			paint!!.strokeJoin = Paint.Join.ROUND
			paint!!.strokeCap = Paint.Cap.ROUND
			paint!!.style = Paint.Style.STROKE
			paint!!.pathEffect = pathEffect
			paint!!.strokeWidth = graphStrokeWidthWithScaled
			// The mask filter is cleared here because the backdrop branch never resets it and
			// would otherwise draw blurred.
			paint!!.maskFilter = null
			canvas.drawLine(0f, mClipedIconHeightWithScaled / 2, points!![0][0], mClipedIconHeightWithScaled / 2, paint!!)
			canvas.drawLine(points!![diveData.size - 1][0], mClipedIconHeightWithScaled / 2, width.toFloat(), mClipedIconHeightWithScaled / 2,
				paint!!)
			canvas.drawPath(graphPath!!, paint!!)
		} else {
			// Backdrop alpha follows fadeRatio: at 0.5 the fill gets 95 of 255 and the outline
			// gets 127.
			paint!!.alpha = (0.75f * 255 * fadeRatio).toInt()
			paint!!.shader = fastUpGradient
			paint!!.style = Paint.Style.FILL
			fillPath!!.reset()
			fillPath!!.addRect(leftTextGuideWidth + graphLeftPadding, graphTopPadding, (width.toFloat() - graphRightPadding),
				height - graphBottomPadding, Path.Direction.CW)
			canvas.drawPath(fillPath!!, paint!!)
			canvas.restore()
			paint!!.alpha = (255 * fadeRatio).toInt()
			paint!!.shader = depthGradient
			paint!!.style = Paint.Style.STROKE
			paint!!.strokeJoin = Paint.Join.ROUND
			paint!!.strokeCap = Paint.Cap.ROUND
			paint!!.pathEffect = pathEffect
			paint!!.strokeWidth = graphStrokeWidthWithScaled
			canvas.drawPath(graphPath!!, paint!!)
		}
	}

	fun init(ctx: Context) {
		// The unit choice is read only here, so a later config change shows only in instances
		// created afterwards.
		metric = ConfigRepository.getInstance().getConfig(false).isMetric()
		// postValue delivers the empty ScrollState asynchronously on the main thread; later
		// updates in updateInfo use setValue, which must be called on the main thread.
		liveData.postValue(infoData)
		warningColor = ContextCompat.getColor(ctx, R.color.colorPrimary)
		pathEffect = CornerPathEffect(10f)
		graphPath = Path()
		transformedPath = Path()
		translateMatrix = Matrix()
		blurFilter = BlurMaskFilter(DiverRanks.scaleDimension(resources, 4, 1.0f).toFloat(), BlurMaskFilter.Blur.NORMAL)
		localMatrix = Matrix()
		clipPath = Path()
		fillPath = Path()
		// The icon bitmaps live in the companion and are shared by every instance, so the first
		// instance to load them fixes their size for all. A ratio of 0.36 recycles the cached ones
		// and reloads them at that ratio.
		if (ratio == 0.36f) {
			if (whiteRobotIcon != null) {
				whiteRobotIcon!!.recycle()
				whiteRobotIcon = null
			}
			if (robotIcon != null) {
				robotIcon!!.recycle()
				robotIcon = null
			}
			if (fastUpIcon != null) {
				fastUpIcon!!.recycle()
				fastUpIcon = null
			}
			if (maxDepthIcon != null) {
				maxDepthIcon!!.recycle()
				maxDepthIcon = null
			}
			if (decoIcon != null) {
				decoIcon!!.recycle()
				decoIcon = null
			}
		}

		// 일단 resource 에 등록했던 graphic이 재설정됨.
		if (whiteRobotIcon == null) {
			// Each icon is decoded once and scaled to its dimension resource times ratio; its
			// width and height fields are taken from the scaled bitmap.
			val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_default_robot_face)
			whiteRobotIcon = bitmap
			val size = (ctx.resources.getDimension(R.dimen.log_detail_timeline_graph_robot) * ratio).toInt()
			whiteRobotIcon = Bitmap.createScaledBitmap(bitmap!!, size, size
				, true)
		}
		if (robotIcon == null) {
			val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_robot_black_face)
			robotIcon = bitmap
			val size = (ctx.resources.getDimension(R.dimen.log_detail_timeline_graph_robot) * ratio).toInt()
			robotIcon = Bitmap.createScaledBitmap(bitmap!!, size, size
				, true)
			robotIconWidth = robotIcon!!.width.toFloat()
			robotIconHeight = robotIcon!!.height.toFloat()
		}
		if (fastUpIcon == null) {
			val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.slow_up)
			fastUpIcon = bitmap
			val width = (ctx.resources.getDimension(R.dimen.log_detail_timeline_graph_robot) * ratio).toInt()
			val height = (ctx.resources.getDimension(R.dimen.log_detail_graph_climbhardup) * ratio).toInt()
			fastUpIcon = Bitmap.createScaledBitmap(bitmap!!, width, height, true)
			fastUpIconHeight = fastUpIcon!!.height.toFloat()
			fastUpIconWidth = fastUpIcon!!.width.toFloat()
		}
		if (maxDepthIcon == null) {
			val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.dept)
			maxDepthIcon = bitmap
			val width = (ctx.resources.getDimension(R.dimen.log_detail_timeline_graph_robot) * ratio).toInt()
			val height = (ctx.resources.getDimension(R.dimen.log_detail_graph_climbhardup) * ratio).toInt()
			maxDepthIcon = Bitmap.createScaledBitmap(bitmap!!, width, height, true)
			maxDepthIconHeight = maxDepthIcon!!.height.toFloat()
			maxDepthIconWidth = maxDepthIcon!!.width.toFloat()
		}
		if (decoIcon == null) {
			val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.decom)
			decoIcon = bitmap
			val width = (ctx.resources.getDimension(R.dimen.log_detail_timeline_graph_robot) * ratio).toInt()
			val height = (ctx.resources.getDimension(R.dimen.log_detail_graph_climbhardup) * ratio).toInt()
			decoIcon = Bitmap.createScaledBitmap(bitmap!!, width, height, true)
			decoIconHeight = decoIcon!!.height.toFloat()
			decoIconWidth = decoIcon!!.width.toFloat()
		}
		// The paint survives repeated init calls; its centred text alignment is what places labels
		// on their x.
		if (paint == null) {
			paint = Paint()
			paint!!.isAntiAlias = true
			paint!!.strokeWidth = 7f
			paint!!.textAlign = Paint.Align.CENTER
			paint!!.textSize = DiverRanks.scaleDimension(resources, 24, ratio).toFloat()
		}
		// New empty warning lists; setDiveData clears and refills them, so init must have run
		// first.
		fastUpP = ArrayList()
		decoP = ArrayList()
		critiP = ArrayList()
	}

	/**
	 * Moves the robot to the sample whose media number is mediaIndex, then brings adapter position
	 * mediaIndex + 1 into view. If no sample has that number, nothing is moved or scrolled.
	 */
	fun scrollToMediaIndex(mediaIndex: Int) {
		if (points == null || points!!.isEmpty()) {
			return
		}
		var i = 0
		while (i < points!!.size) {
			// The type check matters because non-media rows also hold 0 in [3].
			if (points!![i][3].toInt() == mediaIndex && (diveData[i].diveDataType == DiveDataType.PHOTO || diveData[i].diveDataType == DiveDataType.VIDEO)) {
				currentPos = i
				updateInfo(i)
				break
			}
			i++
		}
		if (i == points!!.size) {
			return
		}

		moveToCustomPositions = true

		val position = mediaIndex + 1
		targetPosition = position
		var viewHolder: MediaViewHolder?
		var childIndex = 0
		// Searches the currently attached children for the holder at the target layout position,
		// skipping positions 0 and myMediaPositions.size + 1; every child is cast to
		// MediaViewHolder.
		while (true) {
			if (childIndex >= photoList!!.childCount) {
				viewHolder = null
				break
			}
			viewHolder = photoList!!.getChildViewHolder(photoList!!.getChildAt(childIndex)) as MediaViewHolder
			val viewType = viewHolder.layoutPosition
			if (viewType != 0 && viewType != myMediaPositions!!.size + 1) {
				if (viewType == position) {
					break
				}
			}
			childIndex++
		}
		if (viewHolder != null) {
			val contentView = viewHolder.root!!

			val previous_view = contentView.top
			val view_length = contentView.height
			// Scrolls the visible item so its top lands at half the list height plus twice
			// scrollThreshold minus half its height. Example: list height 1000, threshold 20 and
			// item height 200 give 440; an item top of 700 scrolls by 260, while offsets within 20
			// cause no scroll.
			val default_pos_y = (photoList!!.bottom - photoList!!.top) / 2
			val startScrollPos = default_pos_y + 2 * scrollThreshold - view_length / 2
			val endDistance = previous_view - startScrollPos
			if (Math.abs(endDistance) > scrollThreshold) {
				photoList!!.scrollBy(0, endDistance)
			}
		} else {
			// An item that is not attached cannot be measured, so the list jumps to it instead.
			photoList!!.scrollToPosition(position)
		}
		invalidate()
	}

	/**
	 * Walks from sample myPositionX in direction dir (-1 left, 1 right) while the horizontal
	 * distance to x keeps shrinking, and stops at the last sample before it grows; ties keep
	 * going. Example: sample x values 100, 110, 120, 130, start index 1, x 118, dir 1: distances
	 * 8, 2, then 12, so the target is 2. Needs points built and dir of -1 or 1; synchronized so
	 * overlapping calls do not interleave their updates.
	 */
	@Synchronized
	fun snapToNearestPoint(x: Float, myPositionX: Int, dir: Int) {
		var target = -1
		var refCurrentPosition = 0

		var distance = Math.abs(points!![myPositionX][0] - x)
		if (dir == -1) { //scroll LEFT
			var j = myPositionX - 1
			while (-1 < j) {
				val next_distance = Math.abs(points!![j][0] - x)
				if (next_distance > distance) {
					target = j + 1
					break
				}
				distance = next_distance
				j--
			}
			// Running off the start without the distance growing means the first sample is
			// nearest; the right branch likewise falls back to the last sample.
			if (target == -1) {
				target = 0
			}
		} else if (dir == 1) { //scroll RIGHT
			var j = myPositionX + 1
			val length = points!!.size
			while (j < length) {
				val next_distance = Math.abs(points!![j][0] - x)
				if (next_distance > distance) {
					target = j - 1
					break
				}
				distance = next_distance
				++j
			}
			if (target == -1) {
				target = points!!.size - 1
			}
		}

		// 드래그 도중 변경된 x의 index 가 0 이 아닌 경우.
		if (target != 0) {
			// 드래그 도중 변경된 x의 index 가 firstOutwaterIndex 이상이면 마지막 항목으로 처리.
			if (target >= firstOutwaterIndex) {
				// A target of 0 leaves the adapter position at 0, the top of the list; from the
				// surfacing sample on, the list goes to its last item.
				refCurrentPosition = adapter!!.itemCount - 1
			} else {
				// 기록의 PHOTO 가 없는경우는 제외
				if (mediatIndices!!.size == 0) {
					// Without media there is nothing to scroll to, and -1 skips the scroll below.
					refCurrentPosition = -1
				} else {
					var myPositionIndex: Int
					// Searches from target back toward the starting sample, against the drag, for
					// a sample whose stored type ordinal is 3 or 4, and takes its media number.
					// Reaching myPositionX without finding one gives -1.
					val diraction = if (dir == 1) -1 else 1
					var myIndex = target
					while (true) {
						if (points!![myIndex][2].toInt() == 3 || points!![myIndex][2].toInt() == 4) {
							myPositionIndex = points!![myIndex][3].toInt()
							break
						}
						if (myIndex != myPositionX) {
							myIndex += diraction
						} else {
							myPositionIndex = -1
							break
						}
					}
					if (myPositionIndex != -1) {
						try {
							// Media number k maps to adapter position myMediaPositions[k] + 1; an
							// index outside that list throws and becomes -1.
							refCurrentPosition = myMediaPositions!![myPositionIndex] + 1
						} catch (e: Exception) {
							refCurrentPosition = -1
						}
					} else {
						refCurrentPosition = -1
					}
				}
			}
		}

		// 현재 위치 업데이트.
		if (currentPos != target) {
			// Nothing happens unless the snapped sample changed; the list is smooth-scrolled only
			// to a position not already requested.
			currentPos = target
			updateInfo(target)
			if (refCurrentPosition != -1) {
				if (targetPosition != refCurrentPosition) {
					photoList!!.smoothScrollToPosition(refCurrentPosition)
					targetPosition = refCurrentPosition
				}
			}
			invalidate()
		}
	}

	/**
	 * recalculateLayout returns early when there are no samples, so the white-mode clip is applied
	 * again here to cover that case.
	 */
	fun reset() {
		recalculateLayout()
		invalidate()
		if (whiteMode) {
			clipHeight = 0
			fadeRatio = 0.0f
		}
	}

	/**
	 * Indices outside diveData are ignored. The destructured values are the fifth, sixth and
	 * eighth components of Divedata.
	 */
	fun updateInfo(position: Int) {
		if (position < 0 || position >= diveData.size) {
			return
		}
		val item = diveData[position]
		val (_, _, _, _, elapsedTime, depth, _, temperature) = item
		infoData.elapsedTime = elapsedTime.toInt()
		infoData.depth = depth
		infoData.temperature = temperature
		liveData.value = infoData
	}

	protected override fun onDraw(canvas: Canvas) {
		drawContent(canvas)
	}

	/**
	 * Only the first measured height is kept for getMaxHeight; later measures do not change it.
	 */
	protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		View.MeasureSpec.getMode(heightMeasureSpec)
		val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
		if (maxHeight == 0) {
			maxHeight = heightSize
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		// Geometry is rebuilt here only while graphWidth is still not positive, which covers the
		// first layout after setDiveData ran on an unmeasured view. Later resizes keep the old
		// geometry until reset or setDiveData.
		if (graphWidth <= 0) {
			recalculateLayout()
			invalidate()
		}
	}

	var touchDragging = false

	override fun onTouchEvent(event: MotionEvent): Boolean {
		super.onTouchEvent(event)
		// Returning false in no-touch mode leaves the gesture to other views.
		if (noTouchMode) {
			return false
		}
		moveToCustomPositions = false
		if (photoList == null) {
			return true
		}
		Log.d("MOVETEST", "down=" + event.downTime + " getX=" + event.getX() + " getY=" + event.getY() + " time=" + event.eventTime + " meta" + event.metaState)
		when (event.action) {
			MotionEvent.ACTION_UP -> {
				parent.requestDisallowInterceptTouchEvent(false)
				touchDragging = false
			}
			MotionEvent.ACTION_DOWN -> {
				touchDownX = event.getX() - 0
				event.y
				// Stops the parent from taking over the gesture, so a horizontal drag stays with
				// this view; returning false when there are no points means no move events follow.
				parent.requestDisallowInterceptTouchEvent(true)
				return points?.isNotEmpty() ?: false
			}
			MotionEvent.ACTION_MOVE -> {
				touchX = event.getX() - 0
				event.getY()
				// Direction comes from the sign of the change since the previous event, not since
				// the press, because touchDownX is moved to each new x below.
				if (touchX == touchDownX) {
					return true
				}
				Log.d("DiveGraphView", "cx=$touchX ox=$touchDownX")
				if (touchX < touchDownX) {
					touchDragging = true
					snapToNearestPoint(touchX, currentPos, -1)
				} else if (touchDownX < touchX) {
					touchDragging = true
					snapToNearestPoint(touchX, currentPos, 1)
				}
				touchDownX = touchX
			}
		}
		return true
	}

	override fun getMaxHeight(): Int {
		return maxHeight
	}

	override fun getTargetItemPosition(): Int {
		return targetPosition
	}

	override fun setMoveToCustomPosition(moveToCustomPosition: Boolean) {
		moveToCustomPositions = moveToCustomPosition
	}

	fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
		this.adapter = adapter
	}

	/**
	 * Affects the gradients at the next recalculateLayout and the clip mode at the next draw, so
	 * call reset after changing it.
	 */
	fun setColorReversedMode(colorReversed: Boolean) {
		this.colorReversed = colorReversed
	}

	/**
	 * Warning indices come from the warningType strings FastUp, CriticalDepth and Deco. Calls
	 * reset, so geometry is rebuilt at once if the view already has a size.
	 */
	fun setDiveData(ddos: List<Divedata>) {
		diveData = ddos
		fastUpP!!.clear()
		critiP!!.clear()
		decoP!!.clear()
		for (i in diveData.indices) {
			val (_, _, _, _, _, _, _, _, warningType) = diveData[i]
			if (warningType == "FastUp") {
				fastUpP!!.add(i)
			}
			if (warningType == "CriticalDepth") {
				critiP!!.add(i)
			}
			if (warningType == "Deco") {
				decoP!!.add(i)
			}
		}
		reset()
	}

	/**
	 * leftTextGuideWidth is computed in recalculateLayout, so call reset after changing this.
	 */
	fun setLeftTextGuideVisibleMode(visible: Boolean) {
		leftTextGuideVisible = visible
	}

	fun setNoTouchMode(noTouchMode: Boolean) {
		this.noTouchMode = noTouchMode
	}

	/**
	 * A null list is ignored, keeping any previous one.
	 */
	fun setPhotoList(mPhotoList: RecyclerView?) {
		if (mPhotoList == null) {
			return
		}
		photoList = mPhotoList
	}

	fun setPositionMyMedia(mps: ArrayList<Int>?) {
		myMediaPositions = mps
		if (mps == null || mps.size == 0) {
			recalculateLayout()
			invalidate()
			return
		}
		// With media present, the robot returns to the first sample and that sample's values are
		// published.
		recalculateLayout()
		setRobotMyMediaIndex(-1)
		currentPos = 0
		updateInfo(0)
	}

	/**
	 * Maps a media number to a sample: -1 gives sample 0, k gives mediatIndices[k], and a k past
	 * the last media sample (up to myMediaPositions.size) gives the last sample. Example: with
	 * mediatIndices 12, 40, 77, index 1 gives 40 and index 3 gives the last sample. Other values,
	 * and a null mediatIndices, are ignored.
	 */
	override fun setRobotMyMediaIndex(index: Int) {
		var idx = 0
		if (index < -1 || index > myMediaPositions!!.size) {
			return
		}
		if (mediatIndices == null) {
			return
		}
		idx = when (index) {
			-1 -> {
				0
			}
			else -> {
				if (index > mediatIndices!!.size - 1) {
					points!!.size - 1
				} else {
					mediatIndices!![index]
				}
			}
		}
		currentPos = idx
		updateInfo(idx)
		invalidate()
	}

	fun setRobotVisible(visible: Boolean) {
		robotVisible = visible
	}

	fun setWarningVisible(visible: Boolean) {
		warningVisible = visible
	}

	/**
	 * Takes effect on the next reset, which sets clipHeight to 0 so only the filled profile shows.
	 */
	fun setWhiteMode(whiteMode: Boolean) {
		this.whiteMode = whiteMode
	}

	/**
	 * Bitmaps and their scaled sizes are shared by all instances; init loads them on first use.
	 */
	companion object {
		var robotIcon: Bitmap? = null
		var whiteRobotIcon: Bitmap? = null
		var fastUpIcon: Bitmap? = null
		var maxDepthIcon: Bitmap? = null
		var decoIcon: Bitmap? = null
		var robotIconWidth = 0f
		var robotIconHeight = 0f
		var fastUpIconHeight = 0f
		var fastUpIconWidth = 0f
		var maxDepthIconHeight = 0f
		var maxDepthIconWidth = 0f
		var decoIconHeight = 0f
		var decoIconWidth = 0f
		/**
		 * Depth units spanned by the depth-tied gradients; see recalculateLayout.
		 */
		private const val GRAPH_ZOOM_NUMBER = 50
	}
}
