/*
 * Draws a live dive profile (depth against time) on a canvas, using the sample list of the shared
 * presenter's recorder. onSizeChanged stores the size, reloads the scaled bitmaps and resets the
 * state. onDraw then calls drawGraph, guarded by forSync and ableToDraw. drawGraph adds only the
 * samples after lastDrawnIndex to persistent paths: the pastPath area, the strokePath outline and
 * the warning segments. It then adds a temporary slice that reaches the presenter's live count and
 * rawDepth. Positions come from a 737 by 414 reference layout, scaled to the real size, with axes
 * of maxTime minutes and maxDepth that are widened by a reset.
 */
package com.ao.minevel.ui.feature.onDiving.scubaDiving.customView

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.ui.base.MinevelApplication
import app.diving3.DivingPresenter
import java.util.ArrayList

/**
 * Built with a context and a non-null-typed attribute set, as when the view is inflated from a
 * layout.
 */
class RealTimeGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Stays null until loadBitmaps runs; drawGraph reads its width and height with !!, so it must
     * be loaded before a draw reaches that point.
     */
    var minevelIconBitmap: Bitmap? = null
    var depthIndicatorBitmap: Bitmap? = null
    /**
     * The view's current size, set by onSizeChanged; onDraw skips all drawing while either value
     * is zero.
     */
    var w = 0
    var h = 0
    /**
     * Pixels per depth unit, recomputed on every drawGraph from maxDepth; with h = 414 the plot
     * spans 154.4 px, so maxDepth 30 gives about 5.15 px.
     */
    var heightPerDepth = 0f
    /**
     * Pixels per minute, recomputed on every drawGraph from maxTime; with w = 737 the time axis
     * spans 333 px, so maxTime 45 gives 7.4 px.
     */
    var widthPerElapsedTime = 0f
    /**
     * Reference layout size; every hard-coded coordinate in this class is in this space and is
     * scaled to w and h.
     */
    val relativeWidth = 737f
    val relativeHeight = 414f
    /**
     * Sample indexes of the latest "SafetyStop", "DeepStopStart" and "DecoStart" events, used as
     * start points by buildWarningSegment; resetState does not clear them.
     */
    var safetyStartPosition = 0
    var deepStartPosition = 0
    var decoStartPosition = 0
    /**
     * The deepest sample seen so far, which places the marker dot and the depth label; on equal
     * depths the earliest sample is kept.
     */
    var maxDepthDD: Divedata? = null
    /**
     * The end of the recorded profile in pixels and its sample index. Zero coordinates mean unset,
     * and drawGraph then replaces them with the graph origin.
     */
    var lastDrawnX = 0f
    var lastDrawnY = 0f
    var lastDrawnIndex = 0
    /**
     * Returned by onTouchEvent as the answer to whether the view handles the touch.
     */
    var trackStart = false
    var TAG = "ComputerGraph"
    var mResources: Resources = context.applicationContext.resources
    /**
     * Lock shared by onDraw, onSizeChanged and loadBitmaps around ableToDraw.
     */
    val forSync = Any()
    /**
     * Set to false while bitmaps are recycled and reloaded, so onDraw skips drawGraph in that
     * window.
     */
    var ableToDraw = true
    /**
     * Axis ranges: maxDepth is in depth units and maxTime in minutes. resetState restores 30 and
     * 45, and drawGraph widens them when they are exceeded.
     */
    var maxDepth = 30f
    var maxTime = 45f
    /**
     * Stroke width in reference units, scaled through scaleByHeight when drawn.
     */
    var graphWidth = 6f

    /**
     * Fills the area under the profile; drawGraph paints it before the strokes so they lie on top.
     */
    private val fillPaint = Paint().apply { color = resources.getColor(android.R.color.black) }
    private var depthTypeface: Typeface? = null
    private var labelTypeface: Typeface? = null
    /**
     * One Paint shared by every drawing step; each step resets or overwrites the settings it
     * depends on.
     */
    private var paint: Paint
    /**
     * The filled area for the current frame: pastPath joined with the new slice and the live
     * slice.
     */
    var path = Path()
    var iconDepthPath = Path()
    /**
     * Stroke paths that buildWarningSegment builds from an event's sample index to the newest
     * sample.
     */
    var safetyStopStrockPath = Path()
    var deepStopStrockPath = Path()
    var decoStopStrockPath = Path()
    /**
     * Stroke along the most recent part of the profile, rebuilt from 85% of the list size each
     * time the size is a multiple of 20.
     */
    var mainGraphEdgePath = Path()
    /**
     * Closed slice from the last recorded point to the live point; it is rebuilt on every frame.
     */
    var dynamicCurrentPath = Path()

    /**
     * Union of all filled slices of recorded samples; it persists between frames and is cleared
     * only by resetState.
     */
    var pastPath = Path()
    /**
     * Outline through every recorded sample, starting at the graph origin; it persists between
     * frames.
     */
    var strokePath: Path
    /**
     * Stretches the unit-width warning gradients from the graph's start to the icon's left edge.
     */
    var shaderMatrix: Matrix
    var safetyShaderMaxtrix: Matrix
    var decoShaderMaxtrix: Matrix
    var mainGraphEdgeShaderMatrix: Matrix
    var deepShaderMaxtrix: Matrix
    /**
     * Per-frame copies of the persistent paths, extended to the live point, so the temporary
     * segment never builds up in the persistent paths.
     */
    var dynamicStrokePath: Path
    var dynamicMainEdgeStrokePath: Path
    var dynamicCurrentStrokePath: Path

    var dashPathEffect = DashPathEffect(floatArrayOf(8f, 2f), 0f)

    var rect = RectF()
    var bounds = Rect()

    /**
     * Read once at construction; every use in drawGraph and onTouchEvent dereferences it with !!.
     */
    var divingSession: DivingPresenter? = MinevelApplication.presenter

    /**
     * Every gradient here runs along x from 0 to 1 with CLAMP. A local matrix then stretches it
     * over the real pixel span, so one shader fits any width.
     */
    var redWarningLineShader = LinearGradient(
        0f, 0f, 1f, 0f,
        intArrayOf(
            Color.parseColor("#00ffab01"),
            Color.parseColor("#00ffab01"),
            Color.parseColor("#ffab01")
        ),
        floatArrayOf(0f, 0.2f, 1f),
        Shader.TileMode.CLAMP
    )

    var greenWarningLineShader = LinearGradient(
        0f, 0f, 1f, 0f,
        intArrayOf(
            Color.parseColor("#0000fe00"),
            Color.parseColor("#0000fe00"),
            Color.parseColor("#ff00ff00")
        ),
        floatArrayOf(0f, 0.2f, 1f),
        Shader.TileMode.CLAMP
    )

    var greenGraphShader = LinearGradient(
        0f, 0f, 1f, 0f,
        intArrayOf(
            Color.parseColor("#0000ff00"),
            Color.parseColor("#0000ff00"),
            Color.parseColor("#ff00ff00")
        ),
        floatArrayOf(0f, 0.2f, 1f),
        Shader.TileMode.CLAMP
    )

    var redGraphShader = LinearGradient(
        0f, 0f, 1f, 0f,
        intArrayOf(
            Color.parseColor("#00e40b13"),
            Color.parseColor("#00e40b13"),
            Color.parseColor("#86f20509"),
            Color.parseColor("#ffff0000")
        ),
        floatArrayOf(0f, 0.2f, 0.6f, 1f),
        Shader.TileMode.CLAMP
    )

    /**
     * Unit-width horizontal gradients with two stops each; drawGraph strokes the main edge with
     * index 0.
     */
    var mainGraphEdgeShader = arrayOf(
        LinearGradient(
            0f, 0f, 1f, 0f,
            intArrayOf(
                Color.parseColor("#0000fe00"),
                Color.parseColor("#ff00ff00")
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        ),
        LinearGradient(
            0f, 0f, 1f, 0f,
            intArrayOf(
                Color.parseColor("#0000fe00"),
                Color.parseColor("#ff00ff00")
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        ),
        LinearGradient(
            0f, 0f, 1f, 0f,
            intArrayOf(
                Color.parseColor("#0000fe00"),
                Color.parseColor("#ff00ff00")
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        ),
        LinearGradient(
            0f, 0f, 1f, 0f,
            intArrayOf(
                Color.parseColor("#0000fe00"),
                Color.parseColor("#ff00ff00")
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        ),
        LinearGradient(
            0f, 0f, 1f, 0f,
            intArrayOf(
                Color.parseColor("#0000fe00"),
                Color.parseColor("#ff00ff00")
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        ),
        LinearGradient(
            0f, 0f, 1f, 0f,
            intArrayOf(
                Color.parseColor("#00ffff00"),
                Color.parseColor("#ffffff00")
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        ),
        LinearGradient(
            0f, 0f, 1f, 0f,
            intArrayOf(
                Color.parseColor("#00ff0000"),
                Color.parseColor("#ffff0000")
            ),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
    )

    init {
        // The paths and matrices below have no initializer, so they must be assigned here, before
        // resetState touches them.
        paint = Paint()

        paint.typeface = Typeface.SANS_SERIF
        paint.textAlign = Paint.Align.LEFT
        paint.color = Color.WHITE

        strokePath = Path()

        shaderMatrix = Matrix()
        safetyShaderMaxtrix = Matrix()
        decoShaderMaxtrix = Matrix()
        mainGraphEdgeShaderMatrix = Matrix()
        deepShaderMaxtrix = Matrix()

        dynamicStrokePath = Path()
        dynamicMainEdgeStrokePath = Path()
        safetyStopStrockPath = Path()
        deepStopStrockPath = Path()
        decoStopStrockPath = Path()
        dynamicCurrentStrokePath = Path()

        // Typeface for the max-depth label (depthTypeface) and for warning-line labels
        // (labelTypeface).
        depthTypeface = ResourcesCompat.getFont(context, R.font.lucida_khand)
        labelTypeface = ResourcesCompat.getFont(context, R.font.eurostile_demicond_regular)

        // Sets the axis defaults and empties the persistent paths; the paths it uses are all set
        // by this point.
        resetState()
    }

    /**
     * Draws one frame. It rescales the axes if needed and adds new samples to the persistent
     * paths. Then it adds the live slice and paints the warning bands, the area, the outline, the
     * edge stroke and the max-depth marker.
     */
    fun drawGraph(canvas: Canvas) {
        // A peak depth of zero and a zero count are taken as a new dive, so the previous profile
        // is cleared.
        if (divingSession!!.peakDepth == 0f) {
            if (divingSession!!.getCount() == 0) {
                resetState()
            }
        }
        // When the peak passes the depth axis, everything is rebuilt. maxTime is saved first
        // because resetState restores 45. Example: a peak of 31 gives an axis of 41.
        if (maxDepth < divingSession!!.peakDepth) {
            val oldMaxTime = maxTime
            resetState()
            oldMaxTime.also { maxTime = it }
            (divingSession!!.peakDepth + 10).also { maxDepth = it }
        }
        // getCount() divided by 60 is compared in minutes. Example: a count of 2701 gives 45.02 >
        // 45, so the axis becomes 90 and the profile is rebuilt at the new scale.
        if (maxTime < divingSession!!.getCount() / 60f) {

            val oldMaxDepth = maxDepth
            val oldMaxTime = maxTime
            resetState()
            oldMaxDepth.also { maxDepth = it }
            (oldMaxTime + 45).also { maxTime = it }
        }

        // useSimpleMode picks the simulated recorder's list; otherwise the real recorder's list is
        // used.
        val list = if (divingSession!!.useSimpleMode) {
            divingSession!!.simulatedRecorder!!.divedataList
        } else {
            divingSession!!.recorder!!.divedataList
        }

        val w = this.w.toFloat()

        // Graph origin at x 331 of the 737 reference width; for w = 1474 it is 662 px.
        val gradientStartX = 331f / relativeWidth * w
        // Depth zero is drawn at top and maxDepth at bottom, so y grows with depth.
        val top = scaleByHeight(204.7f)
        val bottom = scaleByHeight(359.09998f)
        val iconBitmapHalfWidth = minevelIconBitmap!!.width / 2
        val iconHeight = minevelIconBitmap!!.height

        heightPerDepth = (bottom - top) / maxDepth


        // The time axis runs from x 331 to x 664 in reference units; maxTime minutes fill that
        // width.
        widthPerElapsedTime = (664f / relativeWidth * w - gradientStartX) / maxTime

        // Clears settings left from the previous frame, such as shaders or text size.
        paint.reset()
        paint.typeface = Typeface.SANS_SERIF



        // An empty or null list takes the else branch, which resets state and draws nothing.
        if (list != null && list.size > 0) {
            // Nothing is drawn during the first seconds of the dive
            if (divingSession!!.getCount() > 300 || divingSession!!.getCount() > 10) {
                // Locks on the view itself while the paths are rebuilt; onDraw already holds
                // forSync at this point.
                synchronized(this) {
                    val divedataList = if (divingSession!!.useSimpleMode) {
                        divingSession!!.simulatedRecorder!!.divedataList
                    } else {
                        divingSession!!.recorder!!.divedataList
                    }

                    if (divingSession != null && divedataList != null) {
                        val divedataListSnapshot: ArrayList<Divedata> = divedataList

                        // First frame after a reset: the profile starts at the origin, at depth
                        // zero on the top line.
                        if (lastDrawnX == 0f) {
                            lastDrawnX = gradientStartX
                        }
                        if (lastDrawnY == 0f) {
                            lastDrawnY = top
                        }
                        if (strokePath.isEmpty) {
                            strokePath.moveTo(gradientStartX, top)
                        }
                        // No new samples: the paths are restored from the persistent copies, which
                        // drops the last frame's live slice.
                        if (lastDrawnIndex >= divedataListSnapshot.size) {
                            path.reset()
                            path.set(pastPath)
                            dynamicStrokePath.reset()
                            dynamicStrokePath.set(strokePath)
                        } else {
                            // The new slice starts where the last frame's recorded profile ended.
                            var px = lastDrawnX

                            var py = lastDrawnY

                            path.reset()
                            path.moveTo(px, py)

                            // Starts after lastDrawnIndex so points are not added twice. After a
                            // reset the index is 0, so sample 0 is skipped and the profile starts
                            // at the origin.
                            var i = lastDrawnIndex + 1
                            while (i < divedataListSnapshot.size) {
                                val data = divedataListSnapshot[i]

                                // Example with w = 737 and maxTime 45: an elapsedTime of 600 gives
                                // 10 × 7.4 + 331 = 405 px.
                                px = (widthPerElapsedTime * (data.elapsedTime / 60f) + gradientStartX)
                                py = (heightPerDepth * data.depth + top)

                                path.lineTo(px, py)

                                strokePath.lineTo(px, py)

                                // The strict comparison keeps the first sample at the deepest
                                // depth.
                                if (maxDepthDD == null || maxDepthDD!!.depth < data.depth) {
                                    maxDepthDD = data
                                }

                                // A null eventName fails the check; a later matching event
                                // overwrites the index, so the latest one wins.
                                if (data.eventName?.equals("SafetyStop") == true) {
                                    safetyStartPosition = i
                                }

                                if (data.eventName?.equals("DeepStopStart") == true) {
                                    deepStartPosition = i
                                }

                                if (data.eventName?.equals("DecoStart") == true) {
                                    decoStartPosition = i
                                }

                                ++i
                            }

                            // Closes the slice down to the bottom line and back to the previous
                            // end point. This forms the polygon under the new part of the profile.
                            path.lineTo(px, bottom)
                            path.lineTo(lastDrawnX, bottom)
                            path.lineTo(lastDrawnX, lastDrawnY)
                            path.close()

                            // Joins the new slice with all earlier area, so path holds the full
                            // recorded fill.
                            val didSucceed = path.op(pastPath, Path.Op.UNION)
                            if (!didSucceed) {
                                Log.d(TAG, "path operation failed")
                            }

                            // Only happens when new samples arrive. A reset makes
                            // buildWarningSegment start again from the current 85% mark, so the
                            // edge follows the newest part.
                            if (divedataListSnapshot.size % 20 == 0) {
                                mainGraphEdgePath.reset()
                            }

                            if (divedataListSnapshot.size > 20) {
                                // Example: with 40 samples the edge starts at sample 34. Until the
                                // list holds more than 20 samples, the edge path stays empty.
                                val sizeAfter: Int = (divedataListSnapshot.size * 0.85).toInt()
                                buildWarningSegment(
                                    divedataListSnapshot,
                                    mainGraphEdgePath,
                                    mainGraphEdgeShaderMatrix,
                                    sizeAfter,
                                    gradientStartX,
                                    top
                                )
                            }

                            // The flags pair with segments as isFirstDive for safety, isMuted for
                            // deco and isStopped for deep; when a flag is false, its path is
                            // cleared on every frame.
                            if (divingSession!!.isFirstDive) {
                                buildWarningSegment(
                                    divedataListSnapshot,
                                    safetyStopStrockPath,
                                    safetyShaderMaxtrix,
                                    safetyStartPosition,
                                    gradientStartX,
                                    top
                                )
                            } else {
                                safetyStopStrockPath.reset()
                            }

                            if (divingSession!!.isMuted) {
                                buildWarningSegment(
                                    divedataListSnapshot,
                                    decoStopStrockPath,
                                    decoShaderMaxtrix,
                                    decoStartPosition,
                                    gradientStartX,
                                    top
                                )
                            } else {
                                decoStopStrockPath.reset()
                            }

                            if (divingSession!!.isStopped) {
                                buildWarningSegment(
                                    divedataListSnapshot,
                                    deepStopStrockPath,
                                    deepShaderMaxtrix,
                                    deepStartPosition,
                                    gradientStartX,
                                    top
                                )
                            } else {
                                deepStopStrockPath.reset()
                            }

                            // Updated only after every buildWarningSegment call, because a
                            // non-empty segment resumes from the old lastDrawnIndex.
                            lastDrawnIndex = divedataListSnapshot.size - 1
                            lastDrawnX = px
                            lastDrawnY = py

                            // Saves the recorded area before the live slice is added, so the live
                            // slice never enters the persistent state.
                            pastPath.set(path)

                            dynamicMainEdgeStrokePath.set(mainGraphEdgePath)
                            dynamicStrokePath.set(strokePath)
                        }

                        dynamicCurrentPath.reset()
                        dynamicCurrentPath.moveTo(lastDrawnX, lastDrawnY)

                        dynamicCurrentStrokePath.reset()
                        dynamicCurrentStrokePath.moveTo(lastDrawnX, lastDrawnY)

                        // The live point comes from the presenter's current count and rawDepth, so
                        // it can be ahead of the last recorded sample.
                        val predictedXPosition = gradientStartX + widthPerElapsedTime * (divingSession!!.getCount() / 60f)
                        val predictedYPosition = top + heightPerDepth * divingSession!!.rawDepth



                        // If the live point equals the last recorded point, no live slice is
                        // drawn.
                        if (predictedXPosition != lastDrawnX || predictedYPosition != lastDrawnY) {
                            dynamicCurrentPath.lineTo(predictedXPosition, predictedYPosition)
                            dynamicCurrentPath.lineTo(predictedXPosition, bottom)
                            dynamicCurrentPath.lineTo(lastDrawnX, bottom)
                            dynamicCurrentPath.lineTo(lastDrawnX, lastDrawnY)
                            dynamicCurrentPath.close()

                            // Added to path only; path is rebuilt from pastPath on the next frame.
                            val didSucceed =
                                path.op(dynamicCurrentPath, Path.Op.UNION)
                            if (!didSucceed) {
                                Log.d(TAG, "path operation failed")
                            }

                            // The edge copy is extended even when it is empty; in that case it is
                            // not drawn, because of the isEmpty check below.
                            dynamicStrokePath.lineTo(predictedXPosition, predictedYPosition)
                            dynamicMainEdgeStrokePath.lineTo(
                                predictedXPosition,
                                predictedYPosition
                            )
                        }
                    }
                }


                // The live x minus half the icon's width; gradients end at the icon's left edge,
                // and bands reach the live x itself.
                val destGraphLeft =
                    gradientStartX + widthPerElapsedTime * (divingSession!!.getCount() / 60f) - iconBitmapHalfWidth

                // Scale and then translate, so gradient x 0 maps to gradientStartX and x 1 to
                // destGraphLeft. Example: a start of 331 and a left edge of 431 put x 0.5 at 381.
                shaderMatrix.setScale(
                    destGraphLeft - gradientStartX,
                    1f,
                    0f,
                    0f
                )
                shaderMatrix.postTranslate(gradientStartX, 0f)

                // A started session gets an orange-red band at depth row sequenceIndex + 1;
                // otherwise a surfaced session gets a green band at row sampleRate.
                if (divingSession!!.hasStarted) {
                    val startString = mResources.getString(R.string.diving_start)
                    val startColor = Color.argb(255, 254, 86, 30)
                    drawWarningLine(
                        canvas,
                        startColor,
                        redWarningLineShader,
                        shaderMatrix,
                        divingSession!!.sequenceIndex + 1,
                        top,
                        gradientStartX,
                        destGraphLeft + iconBitmapHalfWidth
                    )
                } else if (divingSession!!.isSurfaced) {
                    val startString = mResources.getString(R.string.surface)
                    val startColor = Color.argb(255, 0, 255, 0)
                    drawWarningLine(
                        canvas,
                        startColor,
                        greenWarningLineShader,
                        shaderMatrix,
                        divingSession!!.sampleRate,
                        top,
                        gradientStartX,
                        destGraphLeft + iconBitmapHalfWidth
                    )
                }

                // Checked apart from the branch above, so an end band can share a frame with a
                // start or surface band.
                if (divingSession!!.hasEnded) {
                    val endString = mResources.getString(R.string.diving_end)
                    drawWarningLine(
                        canvas,
                        Color.argb(255, 254, 86, 30),
                        redWarningLineShader,
                        shaderMatrix,
                        divingSession!!.sampleCount + 1,
                        top,
                        gradientStartX,
                        destGraphLeft + iconBitmapHalfWidth
                    )
                }

                paint.style = Paint.Style.FILL
                // The fill is painted before any stroke, so the outline and the edge lie on top of
                // it.
                canvas.drawPath(path, fillPaint)



                // Rounded outline; at h = 414 the default width of 6 is 6 px, and at h = 828 it is
                // 12 px.
                paint.style = Paint.Style.STROKE
                paint.strokeJoin = Paint.Join.ROUND
                paint.strokeCap = Paint.Cap.ROUND
                paint.pathEffect = CornerPathEffect(10f)
                paint.color = Color.parseColor("#2c2c2c")
                paint.isAntiAlias = true
                paint.strokeWidth = scaleByHeight(graphWidth)
                canvas.drawPath(dynamicStrokePath, paint)

                // The edge is stroked only once the persistent edge path has points, which needs
                // more than 20 samples.
                if (!mainGraphEdgePath.isEmpty) {
                    val warningPath = dynamicMainEdgeStrokePath
                    val shader: Shader = mainGraphEdgeShader[0]
                    if (!warningPath.isEmpty) {
                        paint.reset()
                        // Uses the span set by buildWarningSegment, so the gradient runs from the
                        // 85% mark to the newest sample.
                        shader.setLocalMatrix(mainGraphEdgeShaderMatrix)
                        paint.shader = shader

                        paint.style = Paint.Style.STROKE
                        paint.strokeJoin = Paint.Join.ROUND
                        paint.strokeCap = Paint.Cap.ROUND
                        paint.pathEffect = CornerPathEffect(10f)
                        paint.isAntiAlias = true
                        paint.strokeWidth = scaleByHeight(graphWidth)

                        canvas.drawPath(warningPath, paint)
                        paint.shader = null
                    }
                }

                // Marks the deepest sample with a round-capped point; a 9-unit width makes it a
                // dot.
                if (maxDepthDD != null) {

                    paint.reset()
                    val x = gradientStartX + widthPerElapsedTime * (maxDepthDD!!.elapsedTime / 60f)
                    val y = top + heightPerDepth * maxDepthDD!!.depth

                    paint.color = Color.parseColor("#00FF00")
                    paint.strokeWidth = scaleByHeight(9f)
                    paint.strokeCap = Paint.Cap.ROUND
                    paint.isAntiAlias = true
                    canvas.drawPoint(x, y, paint)

                    paint.color = Color.parseColor("#FFFFFF")
                    paint.typeface = depthTypeface
                    paint.textSize = scaleByHeight(22f)
                    // String.format uses the default locale, so the decimal mark may vary. The
                    // feet value is the float divided by 0.3048 and printed without rounding.
                    canvas.drawText(
                        if (divingSession!!.isMetric)
                            "%.1fm".format(maxDepthDD!!.depth)
                        else
                            "${maxDepthDD!!.depth / 0.3048f}ft",
                        scaleByHeight(3f) + x,
                        scaleByHeight(21f) + y,
                        paint
                    )
                }
            }
        } else {
            // No samples: state returns to the defaults, so the next samples build a fresh
            // profile.
            resetState()
            paint.reset()
            paint.alpha = 255
        }

    }

    /**
     * Fills a horizontal band centred at top + heightPerDepth × index, with a half-height of 1.5 ×
     * heightPerDepth. It reaches from gradientStartX to destGraphLeft and uses the shader mapped
     * by the given matrix. Example: at 5.15 px per unit, index 3 gives a centre 15.4 px below top
     * and a half-height of about 7.7 px.
     */
    fun drawWarningLine(
        canvas: Canvas, textColor: Int, shader: Shader,
        progressGradientMatrix: Matrix, index: Int, top: Float, gradientStartX: Float,
        destGraphLeft: Float
    ) {
        paint.reset()

        var elementHeight = heightPerDepth
        val yPosition = top + elementHeight * index.toFloat()

        elementHeight *= 3 * 0.5f

        shader.setLocalMatrix(progressGradientMatrix)
        paint.shader = shader
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        canvas.drawRect(
            gradientStartX,
            yPosition - elementHeight,
            destGraphLeft,
            yPosition + elementHeight,
            paint
        )

        paint.shader = null
        paint.textSize = scaleByHeight(16f)
        paint.color = textColor
        paint.typeface = labelTypeface
    }

    /**
     * Scales a reference length by the height alone; at h = 828 a value of 22 becomes 44.
     */
    fun scaleByHeight(v: Float): Float {
        return v / relativeHeight * h.toFloat()
    }

    /**
     * Fits the 737 by 414 reference inside the view while keeping its ratio, and scales along the
     * width that fits. Example: with h = 414, a 1000 px-wide view uses 737 and gives v, while a
     * 600 px-wide view gives v × 600 / 737.
     */
    fun fitWidthScale(v: Float): Float {
        val fitWidth = relativeWidth
        val fitHeight = relativeHeight

        val relativeRatio = fitWidth / fitHeight

        return if (w.toFloat() > h.toFloat() * relativeRatio) {
            //view is wider
            v / fitWidth * (h.toFloat() * relativeRatio)
        } else {
            //view is thinner
            (v / fitWidth) * w.toFloat()
        }
    }

    /**
     * The same fit measured along height. Example: with w = 737, any height of 414 or more scales
     * by 1, and a 300 px-tall view gives v × 300 / 414.
     */
    fun fitHeightScale(v: Float): Float {
        val fitWidth = relativeWidth
        val fitHeight = relativeHeight

        val relativeRatio = fitHeight / fitWidth

        return if (h.toFloat() > w.toFloat() * relativeRatio) {
            // View is taller
            v / fitHeight * (w.toFloat() * relativeRatio)
        } else {
            //view is shorter
            (v / fitHeight) * h.toFloat()
        }
    }

    /**
     * Clears incremental drawing state so the next drawGraph rebuilds the profile from sample 1.
     * Event start positions and the per-frame copies are left as they are; the copies are
     * overwritten on the next frame.
     */
    fun resetState() {
        lastDrawnX = 0f
        lastDrawnY = 0f
        lastDrawnIndex = 0
        maxDepth = 30f
        maxTime = 45f

        maxDepthDD = null

        pastPath.reset()
        strokePath.reset()

        mainGraphEdgePath.reset()

        safetyStopStrockPath.reset()
        deepStopStrockPath.reset()
        decoStopStrockPath.reset()
    }

    /**
     * Decodes each drawable only while its field is null and scales it to the reference size. The
     * source is recycled only when createScaledBitmap returned a different bitmap.
     */
    fun loadBitmaps() {
        val resources = resources

        if (minevelIconBitmap == null) {
            var tempBitmap =
                BitmapFactory.decodeResource(resources, R.drawable.minevel_graph_icon)

            minevelIconBitmap = Bitmap.createScaledBitmap(
                tempBitmap,
                fitWidthScale(21.879688f).toInt(),
                fitHeightScale(18.4f).toInt(),
                true
            )

            if (minevelIconBitmap != tempBitmap) {
                tempBitmap.recycle()
            }
        }

        if (depthIndicatorBitmap == null) {
            var tempBitmap = BitmapFactory.decodeResource(
                resources, R.drawable.minevel_graph_depth_indicator
            )

            depthIndicatorBitmap = Bitmap.createScaledBitmap(
                tempBitmap,
                fitWidthScale(2.3f).toInt(),
                fitHeightScale(270.25f).toInt(),
                false
            )

            if (depthIndicatorBitmap != tempBitmap) {
                tempBitmap.recycle()
            }
        }

        // Drawing is allowed again only after both bitmaps exist, because drawGraph dereferences
        // the icon.
        synchronized(forSync) {
            ableToDraw = true
        }
    }

    // Extends warningPath from position (or from the last drawn index if it already has points)
    // and stretches the shader matrix over the covered time range.
    fun buildWarningSegment(
        list: ArrayList<Divedata>?,
        warningPath: Path,
        shaderMatrix: Matrix,
        position: Int,
        gradientStartX: Float,
        top: Float
    ) {
        // The list must be non-null, and position must be a valid index below its size.
        val size = list!!.size

        // The shader span runs from the time of the start sample to the time of the newest sample.
        val safetyStartX =
            gradientStartX + widthPerElapsedTime * ((list[position].elapsedTime) / 60f)
        val safetyEndX =
            gradientStartX + widthPerElapsedTime * ((list[size - 1].elapsedTime) / 60f)

        // An empty path starts at the position sample. Otherwise it resumes after lastDrawnIndex,
        // which the caller has not yet updated.
        var i = position
        if (warningPath.isEmpty) {
            warningPath.moveTo(safetyStartX, top + heightPerDepth * list[i].depth)
        } else {
            i = lastDrawnIndex
        }

        // The pre-increment skips the starting index, which is already in the path.
        while (++i < size) {
            val elapsedTime = list[i].elapsedTime
            val depth = list[i].depth
            warningPath.lineTo(
                gradientStartX + widthPerElapsedTime * (elapsedTime / 60f),
                top + heightPerDepth * depth
            )
        }

        // Maps gradient x 0 to startX and x 1 to endX. Example: if startX is 400 and endX is 500,
        // x 0.5 lands at 450.
        shaderMatrix.setScale(safetyEndX - safetyStartX, 1f)
        shaderMatrix.postTranslate(safetyStartX, 0f)
    }

    /**
     * Nothing is drawn until a real size is known, or while ableToDraw is false during a bitmap
     * reload.
     */
    public override fun onDraw(canvas: Canvas) {
        if (w == 0 || h == 0) {
            return
        }
        synchronized(forSync) {
            if (ableToDraw) {
                drawGraph(canvas)
            }
        }
    }

    /**
     * Paths hold pixel coordinates for the old size. So a size change disables drawing, reloads
     * the bitmaps at the new scale and resets the state, and the profile is rebuilt at the new
     * scale.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        this.w = w
        this.h = h
        if (w != 0 && h != 0) {
            synchronized(forSync) {
                ableToDraw = false
            }

            if (minevelIconBitmap != null) {
                minevelIconBitmap!!.recycle()
                minevelIconBitmap = null
            }

            if (depthIndicatorBitmap != null) {
                depthIndicatorBitmap!!.recycle()
                depthIndicatorBitmap = null
            }

            loadBitmaps()
            resetState()
        }

        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * The when has no branches, so the result is trackStart alone; divingSession is still
     * dereferenced with !!.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (divingSession!!.trackingLocation) {
            when (event.action) {
            }
        }

        return trackStart
    }
}
