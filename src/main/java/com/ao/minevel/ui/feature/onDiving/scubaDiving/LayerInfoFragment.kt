/*
 * Draws a vertical gauge whose filled height and tint follow the ascent rate read from the
 * application presenter's simulated recorder, next to a data-bound screen whose defaults are set
 * in onCreateView. onCreateView inflates the layout, seeds the fragment-scoped
 * ScubaDivingViewModel, wires observers on the activity-scoped DivingBaseViewModel, and builds the
 * off-screen bitmaps and canvases that updateGauge draws into. updateGauge maps the rate to a
 * level from 0 to 6, crops a lower band of the mask bitmap and an upper band of the top bitmap by
 * that level, and hands both results to their ImageViews. It runs once two seconds after the view
 * is created and again on each onResume, and both paths need the lateinit bitmap fields that
 * onCreateView sets first.
 */
package com.ao.minevel.ui.feature.onDiving.scubaDiving

import app.databinding.ScubaDivingBinding
import loading.DataLoadCoroutine
import app.diving3.ScubaDivingViewModel
import diving.DivingBaseViewModel
import gauge.GaugeValueUpdater
import app.diver.DiverRanks.scaleDimension
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

class LayerInfoFragment : Fragment(), DataLoadCoroutine {

    /**
     * Scoped to this fragment; the layout binds to its LiveData through setDataState.
     */
    private lateinit var viewModel: ScubaDivingViewModel
    /**
     * Scoped to the host activity, so every component that asks the same activity's provider gets
     * this same instance; the layout binds to it through setViewModel.
     */
    private lateinit var sharedViewModel: DivingBaseViewModel
    private lateinit var binding: ScubaDivingBinding

    /**
     * Header and bar views get fixed tints once in onCreateView, and updateGauge never changes
     * them.
     */
    private lateinit var headerImage: ImageView
    private lateinit var redBarOne: ImageView
    private lateinit var yellowBarOne: ImageView
    private lateinit var yellowBarTwo: ImageView
    private lateinit var yellowBarThree: ImageView

    private lateinit var greenBarOne: ImageView
    private lateinit var greenBarTwo: ImageView
    private lateinit var greenBarThree: ImageView
    private lateinit var greenBarFour: ImageView
    private lateinit var greenBarFive: ImageView
    /**
     * Its original drawable is read once as the source for topBitmap; after that, updateGauge
     * replaces its image with topFrameBitmap.
     */
    private lateinit var topGaugeImage: ImageView

    /**
     * Its original drawable becomes maskSourceBitmap; after each updateGauge it shows
     * maskResultBitmap, tinted with the colour for the current level.
     */
    private lateinit var maskImage: ImageView
    /**
     * Only its drawable is used, as the source of maskCutBitmap.
     */
    private lateinit var cutoutImage: ImageView

    /**
     * Reference scale for the band arithmetic: depthOffset runs from 0 to 600 against it, so each
     * level covers one sixth of a bitmap's height.
     */
    private val gaugeHeight = 600
    private var depthOffset = 0  // 상승 속도 레벨에 따른 게이지 오프셋
    private var placeholderInt: Int = 0
    /**
     * Indexes the seven-entry colour table in updateGauge; it keeps its last value whenever no
     * recorder is available.
     */
    private var depthLevel = 0
    private var currentColor: String = "#ffff0000"

    private var lastUpdateTime: Long = 0
    init {
        MinevelApplication.Companion
    }

    /**
     * Reads the ascent rate, picks a level, then redraws both gauge bitmaps in place and hands
     * them back to their views. It uses the canvases and bitmaps built in onCreateView, so it must
     * not run before that method has finished.
     */
    private fun updateGauge() {

        val recorder = MinevelApplication.presenter?.simulatedRecorder
        // If the presenter or its recorder is null, this block is skipped and the previous level
        // and offset are reused.
        recorder?.let { fetchedRecorder ->
            val rate = fetchedRecorder.ascentRate

            // 2. 상승 속도에 따른 레벨 결정 (0~6)
            // 수치가 클수록(절대값 기준) 빨강 레벨로 이동
            depthLevel = when {
                // Thresholds are tested from the most negative upward and the first match wins: a
                // rate of -7.0 fails -10 and -8, matches -6, and gives level 4, offset 400 and
                // green; any rate above -0.5, positive ones included, gives level 0.
                rate <= -10.0f -> 6
                rate <= -8.0f  -> 5
                rate <= -6.0f  -> 4
                rate <= -4.0f  -> 3
                rate <= -2.0f  -> 2
                rate <= -0.5   -> 1
                else           -> 0
            }

            // 3. 게이지 깊이 오프셋 계산
            depthOffset = depthLevel * 100
        }
        
        // 1. 색상 결정 (Switch case 대신 매핑 방식 사용)
        val colors = arrayOf(
            "#ffff0000", // 0: Red
            "#ff00ff00", // 1: Green
            "#ff00ff00", // 2: Green
            "#ff00ff00", // 3: Green
            "#ff00ff00", // 4: Green
            "#ffffff00", // 5: Yellow
            "#ffff0000"  // 6: Red
        )
        // The when above only yields 0 to 6, which matches the seven entries, so the index stays
        // in range.
        currentColor = colors[depthLevel]
        val targetColor = Color.parseColor(currentColor)

        // 2. 색상 적용
        maskImage.setColorFilter(targetColor, PorterDuff.Mode.SRC_IN)

        // 3. 마스크 작업용 캔버스 초기화
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val paint = Paint().apply { isFilterBitmap = false }

        // --- Step 1: 원본 비트맵 그리기 ---
        // dst_out을 적용하기 전에 원본 비트맵을 먼저 그립니다.
        val shiftedSourceRect = Rect().apply {
            // Multiplying before dividing keeps integer maths from truncating to zero: with offset
            // 300 and a bitmap 468 pixels high, top = 300*468/600 = 234, so the lower half is
            // copied; offset 0 gives top = height and nothing is drawn, and offset 600 gives top =
            // 0, the whole bitmap.
            left = 0
            // depthOffset이 클수록 top이 위로 올라감
            top = (gaugeHeight - depthOffset) * maskSourceBitmap.height / gaugeHeight
            right = maskSourceBitmap.width
            bottom = maskSourceBitmap.height
        }
        // The rect is both source and destination, so the lower band is cropped rather than
        // scaled.
        maskCanvas.drawBitmap(maskSourceBitmap, shiftedSourceRect, shiftedSourceRect, paint)

        // --- Step 2: 컷아웃 영역을 마스크에서 제거 (DstOut) ---
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Under DST_OUT, opaque cutout pixels erase the mask already drawn and transparent ones
        // leave it. The band starts 6 gauge units lower, scaled by the cutout's own height: with
        // offset 300 and height 468, top = 306*468/600 = 238.
        val shiftedCutoutRect = Rect().apply {
            left = 0
            // 컷아웃도 같은 비율로 top 계산
            top = (gaugeHeight - depthOffset + 6) * maskCutBitmap.height / gaugeHeight
            right = maskCutBitmap.width
            bottom = maskCutBitmap.height
        }
        // 1:1 매칭을 위해 shiftedCutoutRect 자체를 소스와 대상으로 모두 사용
        maskCanvas.drawBitmap(maskCutBitmap, shiftedCutoutRect, shiftedCutoutRect, paint)

        // --- Step 3: ImageView 반영 ---
        paint.xfermode = null // 후속 작업을 위해 모드 초기화
        // maskResultBitmap is the same object on every call; the canvas redraws it in place, and
        // this hands it to the view again.
        maskImage.setImageBitmap(maskResultBitmap)

        // --- Step 4: Top Gauge 작업 ---
        topCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val topPaint = Paint().apply { isFilterBitmap = false }

        // This is the source rect (second argument) and topShiftRect is the destination; both
        // cover the same top band, so the copy is unscaled. Offset 300 on a bitmap 468 high gives
        // bottom 234, the upper half that complements the mask's lower band; offset 600 gives an
        // empty band.
        val topTargetRect = Rect().apply {
            left = 0
            top = 0
            right = topBitmap.width
            // 위에서부터 (gaugeHeight - depthOffset) 비율만큼 채웁니다.
            bottom = (gaugeHeight - depthOffset) * topBitmap.height / gaugeHeight
        }

        val topShiftRect = Rect().apply {
            left = 0
            top = 0 // 이미지의 시작점은 항상 0
            right = topBitmap.width
            bottom = (gaugeHeight - depthOffset) * topBitmap.height / gaugeHeight
        }

        // The rects use topBitmap's size, but the canvas draws into topFrameBitmap, which is sized
        // from maskSourceBitmap; the two match when both come from the scaled BitmapDrawable
        // branch.
        topCanvas.drawBitmap(topBitmap, topTargetRect, topShiftRect, topPaint)

        // 결과물을 topGaugeImage에 설정 (이전에 소스로 썼던 것과 혼동되지 않도록 주의)
        topGaugeImage.setImageBitmap(topFrameBitmap)
    }

    /**
     * Bound to topFrameBitmap in onCreateView and reused by every update.
     */
    private lateinit var topCanvas: Canvas
    private lateinit var topBitmap: Bitmap
    private lateinit var topFrameBitmap: Bitmap

    /**
     * Bound to maskResultBitmap; maskSourceBitmap and maskCutBitmap are inputs prepared once from
     * the layout drawables.
     */
    private lateinit var maskCanvas: Canvas
    private lateinit var maskSourceBitmap: Bitmap
    private lateinit var maskCutBitmap: Bitmap
    private lateinit var maskResultBitmap: Bitmap


    /**
     * Throws if called before onCreateView has assigned the lateinit binding.
     */
    fun getBinding(): ScubaDivingBinding{
        return binding
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val params1 = it.getString(ARG_PARAM1)
            val params2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.scuba_diving, container, false)

        viewModel = ViewModelProvider(this).get(ScubaDivingViewModel::class.java)

        getBinding()

        // activity!! throws if the fragment is not attached.
        sharedViewModel  = ViewModelProvider(activity!!).get(DivingBaseViewModel ::class.java)
        // Every LiveData gets its value before the binding is attached below, so the layout starts
        // with these values; the unit strings follow unitSettings().isMetric.
        viewModel.gaugeAlpha.value           = 1.0f
        viewModel.gaugeOffset.value          = 0.0f
        viewModel.backgroundColorRes.value   = android.R.color.transparent
        viewModel.gaugeVisibility.value      = View.GONE
        viewModel.depthLevel.value           = viewModel.depthLevelValue
        viewModel.needleAngle.value          = "90"
        viewModel.currentColor.value         = viewModel.currentColorValue
        viewModel.labelColor.value           = "#FFFFFF"
        viewModel.depthText.value            = ""
        viewModel.timeText.value             = ""
        viewModel.tempText.value             = ""
        viewModel.pressureColor.value        = "#FFFFFF"
        viewModel.scaleAlpha.value           = 1.0f
        viewModel.lastUpdateTimeText.value   = viewModel.lastUpdateTimeValue
        viewModel.ascentText.value           = "00.0"
        viewModel.unitText.value                             = if (viewModel.unitSettings().isMetric) "m" else "ft"
        viewModel.ascentColor.value          = "#FFFFFF"
        viewModel.stopLabel.value            = "STOP DEPTH"
        viewModel.stopDepthText.value        = "00.0"
        viewModel.stopUnit.value             = "min"
        viewModel.stopColor.value            = "#ffffff"
        viewModel.stopDepthValue.value       = viewModel.stopDepthSource
        viewModel.sensorText.value           = "-"
        viewModel.sensorUnit.value           = "sec"
        viewModel.sensorValue.value          = 25.0f
        viewModel.tempUnit.value                             = if (viewModel.unitSettings().isMetric) "°C" else "F"
        viewModel.tempColor.value            = "#00FF00"
        viewModel.iconRes.value              = R.drawable.tank_fill
        viewModel.leftVisibility.value       = View.GONE
        viewModel.leftAlpha.value            = 0
        viewModel.rightAlpha.value           = 0
        viewModel.rightVisibility.value      = View.GONE

        // 공유 ViewModel의 LiveData를 구독하고 결과를 화면 상태에 반영한다.
        sharedViewModel.isEnabled.observe(viewLifecycleOwner) {
            // These observers are tied to the view lifecycle and are added again each time
            // onCreateView runs; the emitted values are ignored, and only the notification
            // triggers the work.
            viewModel.setMeasurementsText()
        }

        sharedViewModel.isAutoLog.observe(viewLifecycleOwner) {
            viewModel.binding("AutoProc")
        }

        // Handler() binds to the calling thread's looper; one instance serves both updaters and
        // the post below.
        val handler = Handler()
        val alphaUpdater = GaugeValueUpdater(this, handler, viewModel.gaugeAlpha)
        // isSimulated runs only the alpha updater, while isTracking runs both the offset and alpha
        // updaters.
        sharedViewModel.isSimulated.observe(viewLifecycleOwner) {
            alphaUpdater.run()
        }

        val offsetUpdater = GaugeValueUpdater(this, handler, viewModel.gaugeOffset)
        sharedViewModel.isTracking.observe(viewLifecycleOwner) {
            offsetUpdater.run()
            alphaUpdater.run()
        }

        sharedViewModel.isSeaWater.observe(viewLifecycleOwner) {
            // Posting runs updateBarAlpha on a later pass of the looper, not inside the observer
            // callback.
            handler.post { viewModel.updateBarAlpha() }
        }

        sharedViewModel.statusChanged.observe(viewLifecycleOwner, Observer {
            viewModel.binding("Status")
        })

        // Lets the binding observe the LiveData seeded above, so layout expressions update when
        // values change.
        binding.lifecycleOwner = this@LayerInfoFragment

        binding.setViewModel(sharedViewModel)
        binding.setDataState(viewModel)

        val rootView = binding.root
        // The header comes from the binding's field, while the bars are looked up by id on the
        // root.
        headerImage     = binding.statusIcon

        redBarOne       = rootView.findViewById(R.id.redBarOne)
        yellowBarOne    = rootView.findViewById(R.id.yellowBarOne)
        yellowBarTwo    = rootView.findViewById(R.id.yellowBarTwo)
        yellowBarThree  = rootView.findViewById(R.id.yellowBarThree)
        greenBarOne     = rootView.findViewById(R.id.greenBarOne)
        greenBarTwo     = rootView.findViewById(R.id.greenBarTwo)
        greenBarThree   = rootView.findViewById(R.id.greenBarThree)
        greenBarFour    = rootView.findViewById(R.id.greenBarFour)
        greenBarFive    = rootView.findViewById(R.id.greenBarFive)
        topGaugeImage   = rootView.findViewById(R.id.topGaugeImage)

        maskImage       = rootView.findViewById(R.id.BarBackground1)
        cutoutImage     = rootView.findViewById(R.id.cutoutShape)

        // SRC_IN keeps each image's alpha and replaces its colour with the tint, so only the shape
        // shows in that colour.
        headerImage.setColorFilter(Color.parseColor("#ffff0000"), PorterDuff.Mode.SRC_IN);
        redBarOne.setColorFilter(Color.parseColor("#ffff0000"), PorterDuff.Mode.SRC_IN);
        yellowBarOne.setColorFilter(Color.parseColor("#fffff000"), PorterDuff.Mode.SRC_IN);
        yellowBarTwo.setColorFilter(Color.parseColor("#fffff000"), PorterDuff.Mode.SRC_IN);
        yellowBarThree.setColorFilter(Color.parseColor("#fffff000"), PorterDuff.Mode.SRC_IN);

        greenBarOne.setColorFilter(Color.parseColor("#ff00ff00"), PorterDuff.Mode.SRC_IN);
        greenBarTwo.setColorFilter(Color.parseColor("#ff00ff00"), PorterDuff.Mode.SRC_IN);
        greenBarThree.setColorFilter(Color.parseColor("#ff00ff00"), PorterDuff.Mode.SRC_IN);
        greenBarFour.setColorFilter(Color.parseColor("#ff00ff00"), PorterDuff.Mode.SRC_IN);
        greenBarFive.setColorFilter(Color.parseColor("#ff00ff00"), PorterDuff.Mode.SRC_IN);
        // 1. 캔버스 초기화
        maskCanvas = Canvas()


        // A BitmapDrawable is rescaled to scaleDimension sizes without filtering; any other
        // drawable is rendered at its intrinsic size into a new ARGB_8888 bitmap.
        maskCutBitmap = if (cutoutImage.drawable is BitmapDrawable) {
            // BitmapDrawable이면 스케일링
            Bitmap.createScaledBitmap(
                (cutoutImage.drawable as BitmapDrawable).bitmap,
                scaleDimension(resources, 22, 1.0f),
                scaleDimension(resources, 234, 1.0f),
                false
            )
        } else {
            // 그 외에는 drawable을 새 비트맵에 그려서 생성
            val drawable = cutoutImage.drawable
            val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            drawable.draw(Canvas(bmp))
            bmp
        }

        // This uses the same conversion as the cutout, so when both drawables are bitmaps, the two
        // inputs share one size and the matching rects in updateGauge line up.
        maskSourceBitmap = if (maskImage.drawable is BitmapDrawable) {
            // BitmapDrawable이면 스케일링
            Bitmap.createScaledBitmap(
                (maskImage.drawable as BitmapDrawable).bitmap,
                scaleDimension(resources, 22, 1.0f),
                scaleDimension(resources, 234, 1.0f),
                false
            )
        } else {
            // 그 외에는 drawable을 새 비트맵에 그려서 생성
            val drawable = maskImage.drawable
            val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            drawable.draw(Canvas(bmp))
            bmp
        }


        // 2. 초기 비트맵 설정
        val w = maskSourceBitmap.width
        // The result bitmap takes the source's size, so the source rect in updateGauge also fits
        // the destination.
        val h = maskSourceBitmap.height
        // RGB_565 대신 ARGB_8888을 써야 마스크의 투명 영역(cutout)이 보존됩니다.
        maskResultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // From here on, every draw on maskCanvas lands in maskResultBitmap.
        maskCanvas.setBitmap(maskResultBitmap)



        // 1. 캔버스 초기화 (전역 변수로 관리)
        topCanvas = Canvas()

        // 2. 원본 topGaugeImage 설정 (소스용)
        topBitmap = if (topGaugeImage.drawable is BitmapDrawable) {
            // Scaled to the same size as the mask inputs, which topFrameBitmap's size relies on.
            val bmp = Bitmap.createScaledBitmap(
                (topGaugeImage.drawable as BitmapDrawable).bitmap,
                scaleDimension(resources, 22, 1.0f),
                scaleDimension(resources, 234, 1.0f),
                false
            )
            Log.d("initGauge", "here1")
            bmp
        } else {
            val drawable = topGaugeImage.drawable
            val bmp = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            drawable.draw(Canvas(bmp))
            Log.d("initGauge", "here2")
            bmp
        }

        // 3. 결과용 마스터 비트맵 생성 (동일한 크기)
        topFrameBitmap = Bitmap.createBitmap(
            maskSourceBitmap.width,
            maskSourceBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        // 4. 캔버스를 이 결과용 비트맵과 '영구 연결'
        topCanvas.setBitmap(topFrameBitmap)





        // The first updateGauge runs two seconds after the view is created, on this thread's
        // looper.
        val gaugeHandler = Handler()

        gaugeHandler.postDelayed(Runnable {
            updateGauge()
        }, 2000)


        return rootView
    }

    /**
     * Runs after onCreateView, so the bitmaps already exist. Resetting depthOffset matters only
     * when no recorder is available, because otherwise updateGauge recomputes it; in that case,
     * the bands are drawn for offset 0 while the colour still follows the last depthLevel.
     */
    override fun onResume() {
        super.onResume()


        depthOffset = 0
        updateGauge()

    }
    override fun onDetach() {
        super.onDetach()

        Log.d("onDetach", "-------------- LayerInfoFragment onDetach()")
    }

    /**
     * Argument keys read in onCreate.
     */
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
