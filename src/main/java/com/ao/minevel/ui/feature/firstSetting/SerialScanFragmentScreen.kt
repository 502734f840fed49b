/*
 * The scanning flag gates checkText, so recognizer frames do nothing until startScanning sets it
 * and nothing after stopScanning clears it; both helpers also show or hide the hint. The shutter
 * button gets a SerialScanClickListener, onResume posts a SerialScanRunnable, and onPause runs one
 * at once. setFragmentCallBacks must be called before a serial is found, or the result is dropped.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ao.minevel.R

/**
 * Camera screen that reads the housing serial. The text recognizer hands every frame's text to
 * checkText while scanning; the first word of exactly 8 letters or digits goes back to the serial
 * input through the callback and the screen closes.
 */
class SerialScanFragment : Fragment() {

    private var fragmentCallBacks: FragmentCallBacks? = null
    private var scanning = false
    private var hintText: TextView? = null
    private var resultText: TextView? = null

    fun setFragmentCallBacks(fragmentCallBacks: FragmentCallBacks) {
        this.fragmentCallBacks = fragmentCallBacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_serial_scan, container, false)
        hintText = view.findViewById(R.id.tx_hint)
        resultText = view.findViewById(R.id.tv_qrcode)
        view.findViewById<View>(R.id.btn_shutter).setOnClickListener(SerialScanClickListener(this, 0))
        return view
    }

    override fun onResume() {
        super.onResume()
        view?.post(SerialScanRunnable(this, 0))
    }

    override fun onPause() {
        super.onPause()
        // This runs immediately on the calling thread instead of being posted, so it finishes
        // before onPause returns.
        SerialScanRunnable(this, 1).run()
    }

    fun checkText(text: String) {
        if (!scanning) {
            return
        }
        resultText?.text = text
        // The text is split on whitespace. For "no ab12cd34 x", "ab12cd34" has 8 letters or digits
        // and matches, so the callback gets "AB12CD34". "AB-12345" also has 8 characters but fails
        // because of the hyphen. If no word matches, the method returns after showing the raw
        // text.
        val serial = text.split(Regex("\\s+")).firstOrNull { it.length == 8 && it.all { c -> c.isLetterOrDigit() } }
            ?: return
        // Scanning is cleared before the callback, so frames that arrive before the pop are
        // ignored.
        stopScanning(this)
        fragmentCallBacks?.onCallBack(serial.uppercase())
        close()
    }

    private fun close() {
        // parentFragmentManager throws once the fragment is detached, so a late close does
        // nothing.
        if (isAdded) {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        @JvmStatic
        fun startScanning(fragment: SerialScanFragment) {
            fragment.scanning = true
            fragment.hintText?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun stopScanning(fragment: SerialScanFragment) {
            fragment.scanning = false
            fragment.hintText?.visibility = View.GONE
        }

        /** The shutter button restarts a stopped scan. */
        @JvmStatic
        fun onScanClick(fragment: SerialScanFragment, view: View) {
            // The check makes repeated taps during a scan harmless.
            if (!fragment.scanning) {
                startScanning(fragment)
            }
        }

        @JvmStatic
        fun onCancelClick(fragment: SerialScanFragment, view: View) {
            stopScanning(fragment)
            fragment.close()
        }
    }
}
