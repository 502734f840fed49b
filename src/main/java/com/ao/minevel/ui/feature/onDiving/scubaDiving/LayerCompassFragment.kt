/*
 * Turns accelerometer and magnetometer readings into a compass heading and shows it in one of two
 * ways. onCreateView binds the panel_state layout, fills a horizontal strip with direction labels
 * and tick marks, and registers the fragment for both sensors; onResume and onPause register and
 * unregister it again. Each onSensorChanged smooths the reading into gravity or geomagnetic and
 * derives an azimuth from the rotation matrix. It then writes the degree number when the device
 * lies flat, or scrolls the strip when the device is tilted. The tracking flag records which mode
 * is active and is passed to PanelViewModel values through CameraCallback.
 */
package com.ao.minevel.ui.feature.onDiving.scubaDiving

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.ui.base.MinevelApplication
import app.databinding.PanelStateBinding
import app.diving3.DivingPresenter
import app.diving3.PanelViewModel
import diving.DivingBaseViewModel
import app.preview.CameraCallback

class LayerCompassFragment : Fragment(), SensorEventListener {
    private var sharedViewModel: DivingBaseViewModel? = null
    private lateinit var binding: PanelStateBinding
    private var tracking = false
    /**
     * Low-pass filtered accelerometer vector, kept across events because each event updates only
     * one sensor's vector while getRotationMatrix needs both; it also feeds the flat-device test.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private val TAG = "LayerCompassFragment"
    /**
     * Twelve labels starting at S; the second S to NW run lets the strip continue past the largest
     * scroll offset of 24 cells, which lands on the second S.
     */
    private val DIRECTIONS = arrayOf("S", "SW", "W", "NW", "N", "NE", "E", "SE", "S", "SW","W","NW")
    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var magnetometer: Sensor? = null
    private var settings: DivingPresenter? = null
    private var rootView: View? = null
    private var degreeText: TextView? = null
    private var scrollView: HorizontalScrollView? = null
    private lateinit var direction_array: Array<String>
    /**
     * Read in onCreateView before any label is built; createLabel and the scroll position both
     * turn dp values into pixels with it.
     */
    private var density = 0f
    private val labelSizeDp = 30
    private var context: Context? = null
    private var sensorViewModel: PanelViewModel? = null

    /**
     * Acts only on a real change: the off value gets !tracking and the on value gets tracking, so
     * exactly one of the two receives true.
     */
    private fun setTracking(enabled: Boolean) {
        if (tracking != enabled) {
            tracking = enabled
            CameraCallback(this, Handler(), sensorViewModel!!.getTrackingOff()).update(!tracking)
            CameraCallback(this, Handler(), sensorViewModel!!.getTrackingOn()).update(tracking)
        }
    }

    /**
     * Builds a square cell labelSizeDp dp wide and high, so every label and tick takes the same
     * width and a scroll offset can be counted in cells.
     */
    private fun createLabel(textSize: Int, text: String): TextView {
        val label = TextView(context)

        val size = (labelSizeDp * density).toInt()
        label.text = text
        label.width = size
        label.height = size
        label.setTextColor(Color.WHITE)
        label.setTypeface(null, Typeface.BOLD)
        label.gravity = Gravity.CENTER

        val params = LinearLayout.LayoutParams(size, size)
        params.gravity = Gravity.CENTER
        label.layoutParams = params
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        return label
    }

    private fun getBinding(): PanelStateBinding { return binding }


    /**
     * HIGH and MEDIUM clear the shared accuracy alert; LOW and UNRELIABLE only log, leaving the
     * alert as it was.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> {
                sharedViewModel!!.getAccuracyAlert().value = false
                println("------------------- accuracy : SENSOR_STATUS_ACCURACY_HIGH")
            }
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> {
                println("------------------- accuracy : SENSOR_STATUS_ACCURACY_LOW")
            }
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> {
                sharedViewModel!!.getAccuracyAlert().value = false
                println("------------------- accuracy : SENSOR_STATUS_ACCURACY_MEDIUM")
            }
            SensorManager.SENSOR_STATUS_UNRELIABLE -> {
                println("------------------- accuracy : SENSOR_STATUS_UNRELIABLE")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        sensorManager?.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val locale = activity!!.applicationContext.resources.configuration.locale.language

        direction_array = DIRECTIONS
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        sharedViewModel = ViewModelProvider(activity!!).get(DivingBaseViewModel::class.java)
        sensorViewModel = ViewModelProvider(this).get(PanelViewModel::class.java)

        // Starts in the non-tracking state, with off at 1 and on at 0, matching the initial
        // tracking = false.
        sensorViewModel!!.getScrollOffset().value = 0f
        sensorViewModel!!.getTrackingOff().value = 1f
        sensorViewModel!!.getTrackingOn().value = 0f

        binding = DataBindingUtil.inflate(inflater, com.ao.minevel.R.layout.panel_state, container, false)
        getBinding().lifecycleOwner = this
        rootView = getBinding().root

        getBinding().setState(sensorViewModel)
        degreeText = getBinding().mLabel

        val pointer = rootView!!.findViewById<View>(com.ao.minevel.R.id.layer_state_pointer) as ImageView
        scrollView = rootView!!.findViewById<View>(com.ao.minevel.R.id.layer_state_scrollview) as HorizontalScrollView
        val dirContainer = scrollView!!.findViewById<View>(com.ao.minevel.R.id.layer_state_direction_container) as LinearLayout

        // Must run before the label loop, or every size would be computed from 0 and each label
        // would have zero width.
        density = context!!.resources.displayMetrics.density

        // Each direction label is followed by two tick marks
        for (i in direction_array.indices) {
            // Even indexes (S, W, N, E) get text size 22 and odd ones 15; with the ticks the strip
            // holds 36 equal cells.
            dirContainer.addView(
                createLabel(
                    if (i % 2 == 0) 22 else 15, direction_array[i]))
            dirContainer.addView(
                createLabel(
                    10, "|"
                )
            )
            dirContainer.addView(
                createLabel(
                    10, "|"
                )
            )
        }
        settings = MinevelApplication.presenter

        sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        with (sensorManager) {
            this?.registerListener(this@LayerCompassFragment, accelerometer,
                SensorManager.SENSOR_DELAY_GAME
            )

            this?.registerListener(this@LayerCompassFragment, magnetometer,
                SensorManager.SENSOR_DELAY_GAME
            )
        }

        val scrollCallback = CameraCallback(this, Handler(), sensorViewModel!!.getScrollOffset())
        // Each change of the shared pref re-sends the current tracking flag through a
        // CameraCallback over the scroll offset value.
        sharedViewModel!!.getPref().observe(viewLifecycleOwner) {
            scrollCallback.update(tracking)
        }
        Log.d(TAG, "onCreateView")
        return rootView
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Each new reading moves the filtered vector by only 3% of its distance from the previous
        // value, which damps jitter but makes the heading lag.
        val alpha = 0.97f
        var azimuth: Float

        // Low-pass filter on the raw sensor readings
        if (sensorEvent.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            gravity[0] = alpha * gravity[0] + (1 - alpha) * sensorEvent.values[0]
            gravity[1] = alpha * gravity[1] + (1 - alpha) * sensorEvent.values[1]
            gravity[2] = alpha * gravity[2] + (1 - alpha) * sensorEvent.values[2]
        }

        if (sensorEvent.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * sensorEvent.values[0]
            geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * sensorEvent.values[1]
            geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * sensorEvent.values[2]
        }

        val R = FloatArray(9)
        val I = FloatArray(9)

        // Returns false when the vectors cannot give a matrix, such as while the filtered gravity
        // is still near zero just after start; nothing on screen changes then.
        val success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)
        if (success) {
            val orientation = FloatArray(3)
            SensorManager.getOrientation(R, orientation)

            // getOrientation gives -180..180 degrees, so adding 360 keeps the value positive
            // before the 90 shift and wrap; an orientation azimuth of 0 gives 450 % 360 = 90.
            azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat() + 360
            azimuth = (azimuth + 90) % 360

            val degreeInt = azimuth.toInt()
            val azimuthDegree = Math.toDegrees(orientation[0].toDouble()).toFloat()

            // Requires the dive settings to be loaded
            settings!!
            settings!!
            settings!!

            // Device held flat: show the numeric heading, otherwise scroll the direction strip
            if (-1.7f < gravity[0] && gravity[0] < 1.7f && -1.7f < gravity[1] && gravity[1] < 1.7f) {
                setTracking(false)
                degreeText!!.text = "$degreeInt\u02da"
            } else {
                setTracking(true)
                val offsetDirection = 6
                val directions = 24

                // Offset in cells, with 24 cells per full turn. Azimuth 90 gives 6 + 6 = 12, the
                // cell of the N label (index 4 times 3 cells). Azimuth 300 gives 26, which wraps
                // to 2.
                var currentOffset = offsetDirection + (directions * (azimuth.toFloat() / 360))
                if (currentOffset > directions) {
                    currentOffset -= directions
                }

                // Cells times labelSizeDp times density gives pixels; with density 2, offset 12
                // scrolls to 720 px.
                scrollView!!.smoothScrollTo((currentOffset * labelSizeDp * density).toInt(), 0)
            }

            // Both panels are redrawn after every successful reading, in either mode.
            getBinding().mFirstPanel.invalidate()
            getBinding().mSecondPanel.invalidate()
        }
    }

}
