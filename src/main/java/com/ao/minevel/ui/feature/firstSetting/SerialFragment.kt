/*
 * Collects an 8-character housing serial, typed by the user or filled in by SerialScanFragment,
 * and registers it with the server before telling the host to move on. Each text change sets
 * isInputted and switches the submit button's color and clickability. A click calls the host at
 * once if the serial was already registered, and otherwise runs checkSerial. On success
 * checkSerial stores the returned config in UNIVERSAL housing mode, marks isChecked and calls
 * SerialInterface. Errors show as a toast and leave the button usable, and pending calls are
 * disposed in onDestroy.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import api.DeviceApi
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.server.aws.dto.toDTO
import com.bumptech.glide.Glide
import app.databinding.InputBinding
import io.reactivex.disposables.CompositeDisposable
import app.api.RetrofitHolder
import app.api.SwitchFunction
import repository.ConfigRepository
import app.rx.flatMapWithFallback
import app.rx.ioToMain
import widget.LoadingClickListener

class SerialFragment : Fragment() {

    /* interface */
    interface SerialInterface {
        fun processDoneEvent()
    }

    private var serialInterface: SerialInterface? = null

    fun registSerialInterface(serialInterface: SerialInterface?) {
        this.serialInterface = serialInterface
    }
    /* interface */

    private val TAG = "SerialKtFragment"

    lateinit var binding: InputBinding

    /**
     * Picture Glide loads into the icon view in initView.
     */
    private val infoImageString =
        "https://storage.example/support/housings/SerialInfo.png"

    /**
     * True only while the text is exactly 8 characters; the submit click does nothing otherwise.
     */
    private var isInputted = false
    /**
     * Set after a successful registration; later edits do not reset it, so later clicks skip the
     * server.
     */
    private var isChecked = false

    /**
     * Holds the registration subscriptions so onDestroy can dispose of them.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_housing_serial, container, false)
        initView()
        return binding.root
    }

    private fun hideKeyboard() {
        // 키보드 숨기기
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a new, unattached View when nothing has focus, so the call still gets a
        // view to read a token from.
        inputMethodManager.hideSoftInputFromWindow(
            (requireActivity().currentFocus ?: View(context)).windowToken, 0
        )
    }

    private fun initView() {
        binding.input.letterSpacing = 0.1f

        // The button starts in the darker color and unclickable until a full serial is entered.
        binding.submitButton.setBackgroundColorRes(R.color.c_denim_500)
        binding.submitButton.setTextColorValue(resources.getColor(R.color.c_denim_100))
        binding.submitButton.isClickable = false

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.input.text == null) return

                // a complete serial has 8 characters
                val inputLength = binding.input.text.length
                // Only exactly 8 counts: going from 8 to 7 or 9 characters disables the button
                // again.
                isInputted = inputLength == 8

                if (isInputted) {
                    // Also runs when the scanner callback sets the text, since setText fires this
                    // watcher.
                    hideKeyboard()
                    with(binding.submitButton) {
                        setBackgroundColorRes(R.color.c_denim_0)
                        isClickable = true
                    }
                } else {
                    binding.submitButton.setBackgroundColorRes(R.color.c_denim_500)
                    binding.submitButton.isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.submitButton.setMyButtonClickListener(object : LoadingClickListener {
            override fun onMyLoadingButtonClick() {
                // Loading is shown first and hidden on every exit except the checkSerial branch,
                // where the subscribe callbacks hide it.
                binding.submitButton.showLoading()
                if (!isInputted) {
                    binding.submitButton.hideLoading()
                    return
                }

                if (isChecked) {
                    // serialInterface!! throws if no host has registered one.
                    serialInterface!!.processDoneEvent()
                    binding.submitButton.hideLoading()
                } else {
                    checkSerial(binding.input.text.toString())
                }
            }
        })

        Glide.with(requireContext())
            .load(infoImageString)
            .into(binding.icon)

        // opens the serial scanner, whose result is put into the input
        binding.clearButton.setOnClickListener {
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(2130772017, 2130772018, 2130772016, 2130772019)
            val fragment = SerialScanFragment()
            transaction.add(2131361863, fragment)
            // The back-stack entry lets back close the scanner and return here.
            transaction.addToBackStack("SerialKtFragment")
            transaction.commit()
            fragment.setFragmentCallBacks(object : FragmentCallBacks {
                override fun onCallBack(data: String) {
                    // setText fires onTextChanged, so a scanned 8-character serial enables submit
                    // with no typing.
                    binding.input.setText(data)
                }
            })
        }
    }


    private fun checkSerial(serial: String) {
        // Sets universalSerial on the config returned by getConfig(false) before it is turned into
        // a DTO.
        val config = ConfigRepository.getInstance().getConfig(false).apply {
            universalSerial = serial
        }
        // The response goes through flatMapWithFallback, SwitchFunction(2) and a cast to Config; a
        // failed cast ends in the error branch.
        val disposableMaybe = flatMapWithFallback(
            RetrofitHolder.createService(DeviceApi::class.java, true)
                .registerSerial(config.toDTO())
        )
            .map(SwitchFunction(2))
            .cast(Config::class.java)
            .ioToMain()
            .subscribe({ newConfig: Config ->
                newConfig.housingMode = Housing.UNIVERSAL
                // Housing mode is set to UNIVERSAL first; only the serial, first-registration time
                // and housing mode fields are written.
                ConfigRepository.getInstance().updateConfigDatas(
                    newConfig,
                    ConfigDatas.UNIVERSAL_PRO_SERIAL,
                    ConfigDatas.UNIVERSAL_PRO_FIRST_REGIST_MILLISECOND,
                    ConfigDatas.HOUSING_MODE
                )
                binding.submitButton.hideLoading()
                // isChecked is set only when a host is registered, so without one the next click
                // calls checkSerial again.
                if (serialInterface != null) {
                    isChecked = true
                    serialInterface!!.processDoneEvent()
                }
            }, { throwable ->
                Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show()
                // Loading is hidden and isChecked stays false, so the next click retries the
                // registration.
                binding.submitButton.hideLoading()
            })

        disposable.add(disposableMaybe)
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose, not clear: any subscription added afterwards is disposed at once.
        disposable.dispose()
    }
}
