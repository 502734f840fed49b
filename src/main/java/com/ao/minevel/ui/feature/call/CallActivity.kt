/*
 * Shows an in-call screen with caller name, number and timer, accept, reject and cancel buttons,
 * and an SMS-result area that starts hidden. initView, run from onCreate after inflation, attaches
 * click and layout listeners and two TouchMainCenter observers tied to this activity's lifecycle.
 * Each onResume opens a new subscription to CallManager.callStates and each onPause disposes it,
 * so state callbacks arrive only between the two.
 */
package com.ao.minevel.ui.feature.call

import app.camera.ButtonClickListener
import app.databinding.BaseBinding
import R.Function1Consumer
import calls.CallEventObserver
import calls.CallLayoutListener
import calls.CallManager
import calls.CallState
import calls.CallSubscriber
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import com.ao.minevel.ui.feature.onDiving.housingclick.HousingBtnPositioner
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchMainCenter
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class CallActivity : MinevelActivity() {

    private val TAG: String = CallActivity::class.java.simpleName

    companion object {
        const val ZERO = 0
    }

    private lateinit var tvCallerName: TextView
    private lateinit var tvCallNumber: TextView
    private lateinit var tvCallTimer: TextView

    private lateinit var binding: BaseBinding
    private var callState: CallState = CallState.SENDING

    private lateinit var btnReject: LinearLayout
    private lateinit var btnAccept: LinearLayout
    private lateinit var btnCancle: LinearLayout
    /**
     * Starts as an empty Disposable, so disposing it before onResume first assigns the callStates
     * subscription does nothing.
     */
    private var callEventSubscription: Disposable = Disposables.empty()
    private var subscription: Disposable = Disposables.empty()

    private lateinit var rlSmsResult: RelativeLayout
    private lateinit var tvSmsResult: TextView
    private lateinit var ivSmsResult: ImageView

    private var audioManager: AudioManager? = null

    /**
     * Set before super.onCreate so the flag already holds while the base activity's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        /*시스템바 숨기기*/
        isHideSystemUI = true
        /*시스템바 숨기기*/

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.call_main)

        binding.apply {
            lifecycleOwner = this@CallActivity
        }

        // Must follow setContentView, since every findViewById in initView searches the inflated
        // call_main layout.
        initView()
    }

    private fun initView(){
        tvCallerName = findViewById(R.id.tv_call_name_data)
        tvCallNumber = findViewById(R.id.tv_call_number_data)
        tvCallTimer = findViewById(R.id.tv_call_timer_data)

        btnCancle = findViewById(R.id.btn_call_cancel)
        btnAccept = findViewById(R.id.btn_call_accept)
        btnReject = findViewById(R.id.btn_call_reject)

        btnAccept.setOnClickListener(ButtonClickListener(2))
        btnReject.setOnClickListener(ButtonClickListener(3))
        btnCancle.setOnClickListener(ButtonClickListener(4))

        rlSmsResult = findViewById(R.id.rl_sms_result)
        tvSmsResult = findViewById(R.id.tv_result_data)
        ivSmsResult = findViewById(R.id.iv_sms_result)

        // A global layout listener is called on every layout pass of the tree, not only the first,
        // unless it removes itself.
        btnCancle.getViewTreeObserver().addOnGlobalLayoutListener(CallLayoutListener(this))

        // With this activity as owner, values arrive only while it is at least started, and the
        // observer is dropped on destroy.
        TouchMainCenter.getInstance().getBtnPositionOb().observe(this, CallEventObserver(this, 1))

        rlSmsResult.visibility = View.GONE
        tvSmsResult.visibility = View.GONE
        ivSmsResult.visibility = View.GONE

        TouchMainCenter.getInstance().getButtonEventOb().observe(this, CallEventObserver(this, 0))
    }

    override fun onPause() {
        super.onPause()
        callEventSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // doOnEach sees every notification including an error, doOnError sees only an error, and
        // the subscribe consumer sees each emitted state.
        callEventSubscription = CallManager.callStates
            .doOnEach(Function1Consumer(2, CallSubscriber(this, 0)))
            .doOnError(Function1Consumer(3, CallSubscriber(this, 1)))
            .subscribe(Function1Consumer(4, CallSubscriber(this, 2)))
    }

    /**
     * Translates each button so its centre lands on its target: Btn1Click to reject, Btn2Click to
     * cancel, Btn3Click to accept. The offset is target minus the laid-out centre, so left 100 and
     * width 80 give centre 140, and target x 300 sets translationX 160. Translation leaves left
     * unchanged, so repeated calls do not accumulate.
     */
    fun positionButtons(it: HousingBtnPositioner) {
        val reject_pos = it.getPositionOf(Action.Btn1Click, true)
        val cancel_pos = it.getPositionOf(Action.Btn2Click, true)
        val accept_pos = it.getPositionOf(Action.Btn3Click, true)

        btnReject.translationX = reject_pos.x - (btnReject.left + btnReject.width / 2)
        btnReject.translationY = reject_pos.y - (btnReject.top + btnReject.height / 2)

        btnCancle.translationX = cancel_pos.x - (btnCancle.left + btnCancle.width / 2)
        btnCancle.translationY = cancel_pos.y - (btnCancle.top + btnCancle.height / 2)

        btnAccept.translationX = accept_pos.x - (btnAccept.left + btnAccept.width / 2)
        btnAccept.translationY = accept_pos.y - (btnAccept.top + btnAccept.height / 2)
    }

}
