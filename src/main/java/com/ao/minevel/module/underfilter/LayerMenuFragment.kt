package com.ao.minevel.module.underfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.camera.AnimationEndListener
import app.camera.CameraHelper
import app.camera.IndexedObserver
import app.camera.LayerMenuViewModel
import com.ao.minevel.R
import app.databinding.ScubaContentBinding
import diving.DiveAlarmState
import diving.DivingBaseViewModel
import diving.DivingType
import app.diving.DivingHandler as DivingMenuViewModel
import app.preview.PreviewOptions

@Suppress("DEPRECATION")
class LayerMenuFragment : Fragment() {

	lateinit var mViewModel: LayerMenuViewModel
	lateinit var divingBaseViewModel: DivingBaseViewModel

	lateinit var binding: ScubaContentBinding

	lateinit var divingTypeMode: DivingType
	lateinit var mOption: PreviewOptions
	lateinit var targetOption: View

	var animating: Boolean = false
	var startTime: Long = 0

	var layerListener: DivingMenuViewModel? = null

	val liveData = MutableLiveData<Array<DiveAlarmState>>()

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		// Own view model, plus the shared one of the hosting activity
		mViewModel = ViewModelProvider(this)[LayerMenuViewModel::class.java]
		// Throws if the fragment is not attached. The view model is scoped to the activity, so it
		// is shared with the other fragments there.
		divingBaseViewModel = ViewModelProvider(activity!!)[DivingBaseViewModel::class.java]
		// divingType must already hold a value before this view is created, or this throws.
		divingTypeMode = divingBaseViewModel.divingType.value!!

		// Check for a wide angle camera
		val wideAvailable = CameraHelper.hasWideAngleCamera(activity!!)

		// Options depend on the diving type and on the wide angle camera
		mOption = PreviewOptions(divingTypeMode != DivingType.Free, wideAvailable)

		// Inflated without attaching; the fragment framework adds the returned root to the
		// container.
		DataBindingUtil.inflate<ScubaContentBinding>(inflater, R.layout.scuba_content, container, false).apply {

			// Keep the binding and tie it to this fragment's lifecycle
			binding = this
			// Lets binding expressions observe LiveData for as long as this fragment lives.
			lifecycleOwner = this@LayerMenuFragment

			// Get our target option we want to use to show
			targetOption = when (divingTypeMode) {
				// Free diving has its own layout; every other type shares the scuba one.
				DivingType.Free -> contentExtraSix
				else -> contentPanel
			}

			// Hide it initially
			targetOption.visibility = View.INVISIBLE

			// Publish the initial options
			divingBaseViewModel.previewOptions.value = mOption

			// Each observer gets a distinct index. Bound to viewLifecycleOwner, so they stop when
			// the view is destroyed and are registered again for a new view.
			divingBaseViewModel.menuSignal.observe(viewLifecycleOwner, IndexedObserver(this@LayerMenuFragment, 0))
			divingBaseViewModel.menuReset.observe(viewLifecycleOwner, IndexedObserver(this@LayerMenuFragment, 1))
			divingBaseViewModel.buttonModes.observe(viewLifecycleOwner, IndexedObserver(this@LayerMenuFragment, 2))
			divingBaseViewModel.menuTrigger.observe(viewLifecycleOwner, IndexedObserver(this@LayerMenuFragment, 3))
			divingBaseViewModel.menuRefresh.observe(viewLifecycleOwner, IndexedObserver(this@LayerMenuFragment, 4))

			return root
		}
	}

	// Generic method for hiding the layer option menu
	fun fadeOutAndSelect(selectOption: Boolean, fadeOnly: Boolean) {

		// Animate ourselves away
		AlphaAnimation(1.0f, 0.0f).apply {
			duration = 100
			// The listener finishes the hide when the 100 ms fade ends. Until then the content
			// stays drawn.
			setAnimationListener(AnimationEndListener(this@LayerMenuFragment, 0))

		}.also { binding.contentView.startAnimation(it) }

		// Then hide our option button immediately
		targetOption.visibility = View.INVISIBLE
		// Reset right away, not at the end of the fade, so a new menu open is not blocked.
		animating = false
		startTime = 0

		// Apply the current mode
		if (selectOption) {

			// Grab selected mode
			val mode = mOption.mode

			// And check if we selected it
			val modeSelected = mOption.modeFlags[mode]

			// The mode is already selected
			if (modeSelected) {

				// Swap the two entries
				divingBaseViewModel.run { buttonModes.value = arrayOf(buttonModes.value!![1], buttonModes.value!![0]) }


			} else {

				// Mark this mode as selected
				selectOptionIndex(mode)

				// If two flags share a value, mapOf keeps the later pair. A mode missing from the
				// map falls back to Camera below.
				val optionText: Map<Int, DiveAlarmState> = mapOf(
					mOption.flagBack to DiveAlarmState.FR_AlarmSet,
					mOption.flagFront to DiveAlarmState.FR_Stopwatch,
					mOption.flagLimit to DiveAlarmState.DIVING_TEST,

					)

				// Replace the first entry, falling back to the camera
				divingBaseViewModel.buttonModes.value =
					arrayOf(optionText[mode] ?: DiveAlarmState.Camera, divingBaseViewModel.buttonModes.value!![1])


				// Keep the previous start mode as selectedMode
				mOption.selectedMode = mOption.startMode
				// This order matters: selectedMode takes the old startMode before it is
				// overwritten.
				mOption.startMode = mode

				// Notify option watchers
				divingBaseViewModel.previewOptions.value = mOption
			}

		} else {
			// Otherwise only swap the two entries when asked to
			if (fadeOnly)
				// The swap reads entries 0 and 1, so buttonModes must hold at least two.
				divingBaseViewModel.run { buttonModes.value = arrayOf(buttonModes.value!![1], buttonModes.value!![0]) }
		}
	}

	// Updates our buttons according to our option status and menu option
	fun updateOptionButtons() {

		with(mOption) {

			// Indices that match no branch are skipped through continue before any flag array is
			// read.
			for (i in 0 until 10) {

				fun getMaxWidth(
					maxWidth: View, widthLow: View, widthHigh: View
				): Triple<View, View, View> =
					Triple<View, View, View>(maxWidth, widthLow, widthHigh)

				// Pick the button, selected and in-progress views of this index
				val (maxWidth, widthLow, widthHigh) = when {
					// Buttons for snorkeling and scuba diving
					divingTypeMode == DivingType.Snorkel || divingTypeMode == DivingType.Scuba -> {

						when (i) {
							modeStandard -> getMaxWidth(
								binding.contentSectionTwo, binding.contentFooter,
								binding.contentImage
							)

							// Branches are tried top-down. If modeStandard is 0, the Normal
							// buttons win and this branch is never reached.
							0 -> getMaxWidth(binding.contentExtraTwo, binding.contentExtraThree,
								binding.contentExtraIcon)
							modeWide -> getMaxWidth(binding.contentExtraFour, binding.contentExtraFive,
								binding.contentExtraImage)
							modeHigh -> getMaxWidth(binding.contentTop,
								binding.contentSection, binding.contentIcon)
							modeLongExposure -> getMaxWidth(binding.contentFooterTwo,
								binding.contentBottom, binding.contentFooterIcon)
							flagLimit -> getMaxWidth(binding.contentBottomTwo,
								binding.contentExtraOne, binding.contentBottomIcon)
							else -> continue
						}
					}

					// Buttons for the other diving types
					else -> when (i) {
						modeHigh -> getMaxWidth(binding.contentExtraTen,
							binding.contentExtraEleven, binding.contentExtraImageTwo)
						modeStandard -> getMaxWidth(binding.contentExtraTwelve,
							binding.contentExtraThirteen, binding.contentExtraImageThree)
						0 -> getMaxWidth(binding.contentExtraEighteen,
							binding.contentExtraNineteen, binding.contentExtraImageSix)
						modeWide -> getMaxWidth(binding.contentExtraTwenty,
							binding.contentExtraTwentyOne, binding.contentExtraImageSeven)
						modeLongExposure -> getMaxWidth(binding.contentExtraFourteen,
							binding.contentExtraFifteen, binding.contentExtraImageFour)
						flagBack -> getMaxWidth(binding.contentExtraSeven,
							binding.contentExtraNine, binding.contentExtraEight)
						flagFront -> getMaxWidth(binding.contentExtraSixteen,
							binding.contentExtraSeventeen, binding.contentExtraImageFive)

						else -> continue
					}
				}

				// Set menu visibility to correct state
				when {
					// An option that is not offered is set to GONE, so it takes no layout space.
					optionFlags[i] -> {

						// Mark the current mode
						when (mode) {
							i -> widthHigh.visibility = View.VISIBLE
							else -> widthHigh.visibility = View.INVISIBLE
						}

						when {
							// A selected mode shows its Sel view in place of the plain button.
							modeFlags[i] -> {
								maxWidth.visibility = View.INVISIBLE
								widthLow.visibility = View.VISIBLE
							}

							else -> {
								maxWidth.visibility = View.VISIBLE
								widthLow.visibility = View.INVISIBLE
							}
						}

					}

					else -> {
						maxWidth.visibility = View.GONE
						widthHigh.visibility = View.GONE
						widthLow.visibility = View.GONE

					}
				}
			}
		}
	}

	// Marks only the given index as selected
	fun selectOptionIndex(index: Int) {

		// Exactly one flag stays set. An out-of-range index throws only after every flag has been
		// cleared.
		for (i in 0 until mOption.modeFlags.size) {
			mOption.modeFlags[i] = false
		}

		mOption.modeFlags[index] = true
	}
}
