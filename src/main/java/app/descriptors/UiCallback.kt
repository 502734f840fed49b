/*
 * Bundles many unrelated one-argument callbacks into one function object. invoke switches on
 * caseIndex, casts the argument and the two captured values to the types that branch expects, and
 * returns either a result or Unit. Cases 0 and 9 to 12, plus the default branch, resolve
 * descriptors: enum entries, member functions, nested and package classes, type qualifiers and
 * annotation applicability. Cases 1 to 8 drive screens (login, compass and camera toggles, the
 * periodic dive display, profile config saving, log images) and handler cleanup. A caseIndex
 * paired with the wrong target, source or argument types fails at the first cast. Case 3 reads the
 * shared ScubaDiveState and writes into LayerInfoViewModel fields, with later steps overriding
 * earlier ones, so the order of its steps matters.
 */
package app.descriptors

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.annotations.AnnotationDescriptor
import app.diver.BindingAdapters
import app.builtins.BuiltInAnnotationNames
import app.builtins.BuiltInTypes
import app.glide.ResultCallback
import app.camera.CameraFlags
import app.context.EnumEntryDescriptors
import app.context.JavaResolverContext
import app.coroutines.HandlerDispatcher
import app.declarations.ClassDescriptor
import app.descriptors2.SourceElement
import app.descriptorutils.DescriptorClassIds
import app.diving3.AscentAdvice
import app.dive.DecoStop
import app.dive.LayerInfoViewModel
import app.dive.ScubaDiveState
import app.external.ExternalAnnotationDescriptor
import app.glide.ImageLoader
import app.glide.MediaPaths
import app.header.HeaderKind
import app.impl.EnumEntrySyntheticClassDescriptor
import app.impl.SimpleFunctionDescriptor
import app.javaannotations.AnnotationResolution
import app.kotlinclass.ReflectKotlinClass
import app.lambdas.IndexedLambda
import app.lazyjava.ClassLookupRequest
import app.lazyjava.FoundOutcome
import app.lazyjava.JavaAnnotationDescriptor
import app.lazyjava.JavaClassDescriptor
import app.lazyjava.JavaClassMemberScope
import app.lazyjava.JavaPackageScope
import app.lazyjava.NotFoundOutcome
import app.lazyjava.ScopeLambda
import app.lazyjava.SyntheticOutcome
import app.loading.ClassLoading
import app.login.handlers.ButtonAction as LoginStep
import app.lookup.LookupOutcome
import names.ClassId
import names.Name
import app.origin.OriginKind
import app.profile.ProfileFragment
import app.qualifiers.IndexedQualifiers
import app.qualifiers.TypeEnhancer
import app.qualifiers.TypeEntry
import app.qualifiers.TypeQualifiers
import app.reflect.ReflectKotlinClassFactory
import repository.ConfigRepository
import app.results.ClassLookupResult
import app.storage.LazyValue
import app.storage.LockBasedStorageManager
import app.storage.SyncCallback
import app.structure.ReflectClassIds
import app.structure.ReflectJavaClass
import app.typeenhance.AnnotationUtils
import app.typeenhance.TypeContext
import app.types.KotlinType
import app.ui.ViewToggle
import app.units.AppUtils
import app.util.ClassFinderUtils
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.login.LoginFragment
import com.ao.minevel.ui.feature.onDiving.scubaDiving.LayerCompassFragment
import com.ao.minevel.ui.feature.onDiving.scubaDiving.LayerInfoFragment
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import kotlin.jvm.internal.Lambda

/**
 * One-argument function object; [caseIndex] selects which callback [invoke] runs,
 * using [target] and [source] as its captured values.
 */
class UiCallback(val caseIndex: Int, val target: Any?, val source: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {


    /**
     * Each branch casts p, target and source to its own types. Branches run only for side effects
     * return Unit, while resolution branches return a descriptor, a list, qualifiers or a Boolean.
     * In the resolution branches a null result means nothing was found.
     */
    override fun invoke(p: Any?): Any? {
        when (this.caseIndex) {
            // Looks up the serialized entry for the name in target's enumEntryProtos. When it is
            // present, builds a synthetic enum-entry class owned by the source class, sharing that
            // class's storage manager and the enumMemberNames, with annotations loaded lazily
            // through DeserializedAnnotations. An unknown name returns null.
            0 -> {
                val name = p as Name
                val descriptors = this.target as EnumEntryDescriptors
                val type = descriptors.enumEntryProtos[name]
                return if (type != null) {
                    val enumClass = this.source as DeserializedClassDescriptor
                    val storageManager = enumClass.context.components.storageManager
                    EnumEntrySyntheticClassDescriptor.create(storageManager, enumClass, name, descriptors.enumMemberNames,
                            DeserializedAnnotations(enumClass.context.components.storageManager, IndexedLambda(5, enumClass, type)),
                    SourceElement.NO_SOURCE
                )
                } else null
            }

            1 -> {
                // Stores the entered text as lastEmail and the flag as isNewUser before switching
                // the login flow to the password step, so that step can read both values.
                val showError: Boolean = p as Boolean
                    val rawText: String = source as String
                    val fragment: LoginFragment = target as LoginFragment
                    fragment.lastEmail = rawText
                    fragment.isNewUser = showError
                    fragment.setLoginProcess(LoginStep.INPUT_PW, true, false)
                    return Unit
            }
            2 -> {
                // The toggle view's active state is the inverse of isChecked. Checking registers
                // the fragment for both accelerometer and magnetometer, and unchecking unregisters
                // it from all sensors. With no sensor manager, nothing is registered or
                // unregistered.
                val isChecked = p as Boolean
                (this.target as ViewToggle).setActive(!isChecked)
                val fragment = this.source as LayerCompassFragment
                if (isChecked) {
                    val sensorManager = fragment.sensorManager
                    if (sensorManager != null) {
                        sensorManager.registerListener(fragment, fragment.accelerometer, 1)
                        fragment.sensorManager!!.registerListener(fragment, fragment.magnetometer, 1)
                    }
                } else {
                    fragment.sensorManager?.unregisterListener(fragment)
                }
                return Unit
            }

            // Periodic refresh of the dive screen. It redraws the graph, then recomputes every
            // display field from ScubaDiveState.diveTracker in fixed sections: stop depth, stop
            // time, arrow, depth, TTS, dive time, warning badge and gauge. Later sections may
            // overwrite values set by earlier ones.
            3 -> {
                val timeInMin = p as Long?

                (this.target as LayerInfoFragment).getBinding().graphView.invalidate()
                val viewModel = this.source as LayerInfoViewModel
                Log.d("onlytree", "LayerInfoViewModel::updatePeriodicallyUi()")
                viewModel.headerInfo.setValue(ScubaDiveState.headerInfo)

                // diveTracker must be set before this runs; the !! throws otherwise.
                val diveTracker = ScubaDiveState.diveTracker!!
                val currentDeco = diveTracker.decoStop
                val mDecoDepth = viewModel.stopValue
                val mNdlfTtsTime = viewModel.stopColor
                val mStatUnit = viewModel.stopUnit
                val mNdlfTtsStat = viewModel.stopLabel
                val updatedInfo: DecoStop?
                if (currentDeco == null && diveTracker.safetyStop?.isActive() != true) {
                    // Reached only with no deco stop and a safety stop that is null or inactive.
                    // NDL colour by minutes: 4 gives red, 8 gives amber and 11 gives green. Both
                    // thresholds are inclusive, so exactly 5 is red and exactly 10 is amber.
                    mNdlfTtsStat.setValue("NDL")
                    mStatUnit.setValue("min")
                    mNdlfTtsTime.setValue("#00FF00")
                    if (diveTracker.ndlMinutes <= 5) {
                        mNdlfTtsTime.setValue("#FF0000")
                    } else if (diveTracker.ndlMinutes <= 10) {
                        mNdlfTtsTime.setValue("#ffab01")
                    }
                    mDecoDepth.setValue(java.lang.String.format("%d", diveTracker.ndlMinutes))
                    updatedInfo= null
                } else {
                    mNdlfTtsStat.setValue("STOP DEPTH")
                    mStatUnit.setValue("")
                    var decoParm: DecoStop? = null
                    val firstDeepStop = diveTracker.firstDeepStop
                    if (firstDeepStop != null && firstDeepStop.isActive()) {
                        decoParm = diveTracker.firstDeepStop!!
                    }

                    val secondDeepStop = diveTracker.secondDeepStop
                    if (secondDeepStop != null && secondDeepStop.isActive()) {
                        if (decoParm ==null) {
                            decoParm = diveTracker.secondDeepStop!!
                        } else if (diveTracker.secondDeepStop!!.depth > decoParm.depth) {
                            decoParm = diveTracker.secondDeepStop!!
                        }
                    }
                    if (diveTracker.decoStop == null) {
                        val shallowStop = diveTracker.safetyStop
                        if (shallowStop != null && shallowStop.isActive()) {
                            if (decoParm ==null) {
                                decoParm = diveTracker.safetyStop!!
                            } else if (diveTracker.safetyStop!!.depth > decoParm.depth) {
                                decoParm = diveTracker.safetyStop!!
                            }
                        }
                    }
                    val latestDeco = diveTracker.decoStop
                    if (latestDeco != null && (decoParm == null || latestDeco.depth > decoParm.depth)) {
                        decoParm = latestDeco
                    }
                    if (decoParm != null) {
                        // The deco stop always shows amber. Any other chosen stop shows red only
                        // when it is the safety stop and its currentDepth is below its lowerLimit;
                        // the depth is printed with one decimal.
                        if (decoParm === latestDeco) {
                            mNdlfTtsStat.setValue("STOP DEPTH")
                            mDecoDepth.setValue(java.lang.String.format("%.1f", decoParm.depth))
                            mStatUnit.setValue("m")
                            mNdlfTtsTime.setValue("#ffab01")
                        } else {
                            val sub = if (decoParm === diveTracker.safetyStop && decoParm.currentDepth < decoParm.lowerLimit) "#ff0000" else "#ffab01"
                            mNdlfTtsStat.setValue("STOP DEPTH")
                            mDecoDepth.setValue(java.lang.String.format("%.1f", decoParm.depth))
                            mStatUnit.setValue("m")
                            mNdlfTtsTime.setValue(sub)
                        }
                    } else {
                        // Reached when no candidate survived the selection, so all three stop
                        // fields are blanked.
                        mNdlfTtsStat.setValue("")
                        mDecoDepth.setValue("")
                        mStatUnit.setValue("")
                    }
                    // Kept for the stop-time section and for the safety-badge check further down.
                    updatedInfo = decoParm
                }
                // A separate pick for the stop currently being held: the first candidate that is
                // both active and isInRange, in the fixed priority first deep, second deep,
                // safety. Depth is not compared here, and the deco stop is never chosen.
                var safetyStop: DecoStop? = null
                run {
                    val checkDeco = diveTracker.firstDeepStop
                    if (checkDeco != null && checkDeco.isActive() && diveTracker.firstDeepStop!!.isInRange) {
                        safetyStop = diveTracker.firstDeepStop
                    } else if (diveTracker.secondDeepStop != null && diveTracker.secondDeepStop!!.isActive() && diveTracker.secondDeepStop!!.isInRange) {
                        safetyStop = diveTracker.secondDeepStop
                    } else if (diveTracker.safetyStop != null && diveTracker.safetyStop!!.isActive() && diveTracker.safetyStop!!.isInRange) {
                        safetyStop = diveTracker.safetyStop
                    }
                }

                val viewState = viewModel.stopTimeAlpha
                val gauge = viewModel.stopTimeColor
                val mStopGaugeStat = viewModel.stopTimeValue
                val mStopGaugeLabel = viewModel.stopTimeLabel
                // An in-range stop overrides the stop-depth fields set above with its own depth
                // and colour. Safety stops show minutes and zero-padded seconds (3 min 7 s gives
                // 3'07). Deep stops show whole minutes rounded up, with a floor of 1: 2 min 5 s
                // gives 3', and 0 min 0 s gives 1'.
                if (safetyStop != null) {
                    val animScale = safetyStop!!.advice
                    // Forced up or down advice dims the stop-time value to half alpha; every other
                    // advice keeps full alpha.
                    val isDanger = animScale === AscentAdvice.DOWN_FORCE || animScale === AscentAdvice.UP_FORCE
                    val timeLimit = safetyStop!!.remainingTime()
                    val barColor = if (safetyStop === diveTracker.safetyStop && safetyStop!!.currentDepth < safetyStop!!.lowerLimit) "#ff0000" else "#ffab01"
                    val uiText: String
                    if (safetyStop === diveTracker.safetyStop) {
                        uiText = java.lang.String.format("%d\'%02d", AppUtils.getMinutes(timeLimit), AppUtils.getSecondsRemainder(timeLimit))
                        mNdlfTtsStat.setValue("STOP DEPTH")
                        mDecoDepth.setValue(java.lang.String.format("%.1f", safetyStop!!.depth))
                        mStatUnit.setValue("m")
                        mNdlfTtsTime.setValue(barColor)
                    } else {
                        val minFloor = AppUtils.getMinutes(timeLimit)
                        val minStop = if (AppUtils.getSecondsRemainder(timeLimit) > 0) minFloor + 1 else minFloor
                        uiText = java.lang.String.format("%d\'", if (minStop == 0) 1 else minStop)
                        mNdlfTtsStat.setValue("STOP DEPTH")
                        mDecoDepth.setValue(java.lang.String.format("%.1f", safetyStop!!.depth))
                        mStatUnit.setValue("m")
                        mNdlfTtsTime.setValue(barColor)
                    }
                    val timeText = "STOP TIME"
                    mStopGaugeLabel.setValue(timeText)
                    mStopGaugeStat.setValue(uiText)
                    gauge.setValue(barColor)
                    viewState.setValue(if (isDanger) 0.5f else 1f)
                    // The badge visibility is written only on this branch; the other two branches
                    // leave its previous value.
                    viewModel.stopBadgeVisibility.setValue(0)
                } else if (updatedInfo != null) {
                    val stopTimeText: String
                    val stopColor: String
                    if (updatedInfo === diveTracker.safetyStop) {
                        stopTimeText = java.lang.String.format("%d\'%02d", AppUtils.getMinutes(updatedInfo.remainingTime()), AppUtils.getSecondsRemainder(updatedInfo.remainingTime()))
                        stopColor = if (updatedInfo.currentDepth < updatedInfo.lowerLimit) "#FF0000" else "#ffab01"
                    } else {
                        val minDeco = AppUtils.getMinutes(updatedInfo.remainingTime())
                        val minDecoTime = if (AppUtils.getSecondsRemainder(updatedInfo.remainingTime()) > 0) minDeco + 1 else minDeco
                        stopTimeText = java.lang.String.format("%d\'", if (minDecoTime == 0) 1 else minDecoTime)
                        stopColor = "#ffab01"
                    }
                    val timeText = "STOP TIME"
                    mStopGaugeLabel.setValue(timeText)
                    mStopGaugeStat.setValue(stopTimeText)
                    gauge.setValue(stopColor)
                    viewState.setValue(1f)
                } else {
                    mStopGaugeLabel.setValue("")
                    mStopGaugeStat.setValue("")
                    viewModel.stopTimeUnit.setValue("")
                }
                // The arrow follows the in-range stop when there is one, otherwise the deco stop.
                // With neither, the reset values below stay in place.
                val activeLimit = if (safetyStop != null && safetyStop!!.isInRange) safetyStop else diveTracker.decoStop
                // Arrow visibility and colour are reset on every refresh before advice is applied,
                // so an arrow from an earlier refresh does not linger.
                viewModel.arrowVisibility.setValue(8)
                viewModel.arrowColor.setValue("#FFFFFF")
                val stopIcon = viewModel.arrowIcon
                if (activeLimit != null) {
                    val ey = viewModel.arrowVisibility
                    val aS = viewModel.arrowColor
                    // Forced advice sets red, recommended advice sets yellow and ALLOW sets white,
                    // each with its own icon. Any other advice value keeps the reset values.
                    when (activeLimit!!.advice) {
                        AscentAdvice.DOWN_FORCE -> {
                            aS.setValue("#FF0000")
                            stopIcon.setValue(2131231506)
                            ey.setValue(0)
                        }
                        AscentAdvice.UP_FORCE -> {
                            aS.setValue("#FF0000")
                            stopIcon.setValue(2131231507)
                            ey.setValue(0)
                        }
                        AscentAdvice.DOWN_RECOMMEND -> {
                            aS.setValue("#FFF000")
                            stopIcon.setValue(2131231505)
                            ey.setValue(0)
                        }
                        AscentAdvice.UP_RECOMMEND -> {
                            aS.setValue("#FFF000")
                            stopIcon.setValue(2131231510)
                            ey.setValue(0)
                        }
                        AscentAdvice.ALLOW -> {
                            aS.setValue("#FFFFFF")
                            stopIcon.setValue(2131231508)
                            ey.setValue(0)
                        }
                        else -> {
                        }
                    }
                }
                // Outside a dive the arrow colour is greyed, whatever the advice set above.
                if (!diveTracker.isDiving) {
                    viewModel.arrowColor.setValue("#999999")
                }
                // Depth is shown with one decimal in feet or metres according to
                // unitSettings.isMetric, and the unit label follows the same setting.
                val decoStopTime = viewModel.depthValue
                if (!viewModel.unitSettings.isMetric) {
                    decoStopTime.setValue(java.lang.String.format("%.1f", diveTracker.depthFeet))
                } else {
                    decoStopTime.setValue(java.lang.String.format("%.1f", diveTracker.depthMeters))
                }
                viewModel.depthUnit.setValue(if (viewModel.unitSettings.isMetric) "m" else "ft")
                val ttsTime = diveTracker.ttsMinutes
                val ttsHeader = viewModel.ttsLabel
                val ttsSub = viewModel.ttsUnit
                val ttsVal = viewModel.ttsValue
                // TTS is shown only when positive, rounded up to whole minutes (2.1 gives 3').
                // Zero or a negative value clears all three fields and leaves ttsColor untouched.
                if (ttsTime > 0.0f) {
                    ttsHeader.setValue("TTS TIME")
                    ttsVal.setValue(java.lang.String.format("%d\'", Math.ceil(ttsTime.toDouble()).toInt()))
                    ttsSub.setValue("")
                    viewModel.ttsColor.setValue("#FFFFFF")
                } else {
                    ttsHeader.setValue("")
                    ttsVal.setValue("")
                    ttsSub.setValue("")
                }
                val tHead = viewModel.diveTimeLabel
                val tBody = viewModel.diveTimeUnit
                val tVal = viewModel.diveTimeValue
                // Elapsed dive time is shown as minutes and zero-padded seconds, or "--" when not
                // diving; the label is the same in both cases.
                if (diveTracker.isDiving) {
                    val totalTime = diveTracker.elapsedDiveTime()
                    val min = AppUtils.getMinutes(totalTime)
                    val sec = AppUtils.getSecondsRemainder(totalTime)
                    tHead.setValue("DIVE TIME")
                    tVal.setValue(java.lang.String.format("%d\'%02d", min, sec))
                    tBody.setValue("")
                } else {
                    tHead.setValue("DIVE TIME")
                    tVal.setValue("--")
                    tBody.setValue("")
                }
                val sVis = viewModel.warningVisibility
                val sTitle = viewModel.warningText
                val sBar = viewModel.warningTextColor
                val sIconBg = viewModel.warningBackground
                val sIconIv = viewModel.warningTextScale
                // Warning badge in priority order: ascent too fast, then depth at or beyond the
                // table value for the gas oxygen percent, then high pO2, then an in-range stop,
                // then a deco stop. Only the first match is shown.
                if (diveTracker.isAscentTooFast) {
                    sVis.setValue(0)
                    sBar.setValue("#FF0000")
                    sIconBg.setValue(2131230855)
                    sIconIv.setValue(0.8f)
                    sTitle.setValue("SLOW")
                } else {
                    // gas must be set whenever the ascent is not too fast; the !! throws
                    // otherwise.
                    val gas = diveTracker.gas!!
                    if (diveTracker.depthMeters >= AppUtils.getTableValue(gas.oxygenPercent).toFloat()) {
                        sVis.setValue(0)
                        sBar.setValue("#FF0000")
                        sIconBg.setValue(2131230855)
                        sIconIv.setValue(0.8f)
                        sTitle.setValue("MOD")
                    } else if (diveTracker.isHighPo2) {
                        viewModel.arrowVisibility.setValue(0)
                        viewModel.arrowIcon.setValue(2131231507)
                        sVis.setValue(0)
                        viewModel.arrowColor.setValue("#FF0000")
                        sBar.setValue("#FF0000")
                        sIconBg.setValue(2131230855)
                        sTitle.setValue("HIGH pO2")
                        sIconIv.setValue(0.65f)
                    } else if (safetyStop != null) {
                        // An in-range safety stop gives the SAFETY badge. Its background switches
                        // to the one other warnings use when the stop picked in the stop-depth
                        // section is also the safety stop and currentDepth is below lowerLimit.
                        // Deep stops give the DEEP badge.
                        if (safetyStop !== diveTracker.firstDeepStop && safetyStop !== diveTracker.secondDeepStop) {
                            if (safetyStop === diveTracker.safetyStop) {
                                sIconBg.setValue(2131230853)
                                if (updatedInfo === diveTracker.safetyStop && safetyStop!!.currentDepth < safetyStop!!.lowerLimit) {
                                    sIconBg.setValue(2131230855)
                                }
                                sVis.setValue(0)
                                sTitle.setValue("SAFETY")
                                sBar.setValue("#000000")
                                sIconIv.setValue(0.8f)
                            }
                        } else {
                            sIconBg.setValue(2131230854)
                            sVis.setValue(0)
                            sTitle.setValue("DEEP")
                            sBar.setValue("#000000")
                            sIconIv.setValue(0.8f)
                        }
                    } else if (diveTracker.decoStop != null) {
                        // DECO badge. Forced up or down advice switches its background to the one
                        // the other warnings use.
                        sIconBg.setValue(2131230854)
                        if (diveTracker.decoStop!!.advice !== AscentAdvice.DOWN_FORCE) {
                            if (diveTracker.decoStop!!.advice === AscentAdvice.UP_FORCE) {
                                sIconBg.setValue(2131230855)
                            }
                        } else {
                            sIconBg.setValue(2131230855)
                        }
                        sVis.setValue(0)
                        sTitle.setValue("DECO")
                        sBar.setValue("#000000")
                        sIconIv.setValue(0.8f)
                    } else {
                        // No warning applies: the badge gets a different visibility value and the
                        // temperature is shown instead. It is shown raw in metric, or converted
                        // with celsiusToFahrenheit otherwise.
                        sVis.setValue(4)
                        val tHead = viewModel.temperatureUnit
                        tHead.setValue(if (viewModel.unitSettings.isMetric) "\u00b0C" else "F")
                        if (viewModel.unitSettings.isMetric) {
                            viewModel.temperatureValue.setValue(diveTracker.temperature)
                            tHead.setValue("\u00b0C")
                        } else {
                            viewModel.temperatureValue.setValue(AppUtils.celsiusToFahrenheit(diveTracker.temperature))
                            tHead.setValue("F")
                        }
                    }
                }
                // gaugeLevel is copied from ScubaDiveState as a float on every refresh.
                viewModel.gaugeLevel.setValue(ScubaDiveState.gaugeLevel.toFloat())


                return Unit
            }

            // The target toggle shows the inverse of isChecked. Checking also deactivates the
            // source toggle; unchecking leaves it as it is.
            4 -> {
                val isChecked = p as Boolean
                (this.target as ViewToggle).setActive(!isChecked)
                if (isChecked) {
                    (this.source as ViewToggle).setActive(false)
                }
                return Unit
            }

            // The toggle mirrors isChecked. Checking without autoStart queues capture setup while
            // CameraFlags.recording is set and detaches the camera view if it is attached.
            // Unchecking with autoStart only clears autoStart and starts the camera. Otherwise
            // unchecking attaches the preview view if needed, applies the native filter when
            // getFilterOn returns 1, and starts the camera.
            5 -> {
                val isChecked = p as Boolean
                (this.target as ViewToggle).setActive(isChecked)
                val fragment = this.source as GL2PreviewFragment
                if (isChecked) {
                    if (!fragment.autoStart) {
                        if (CameraFlags.recording) {
                            GL2PreviewFragment.queueCaptureSetup()
                        }
                        if (fragment.recordingActive) {
                            fragment.binding.frameView.removeView(fragment.cameraView)
                            // recordingActive tracks whether the camera view is in frameView, so
                            // it is removed only when attached.
                            fragment.recordingActive = false
                        }
                    }
                } else if (fragment.autoStart) {
                    fragment.autoStart = false
                    fragment.startCamera()
                } else {
                    if (!fragment.recordingActive) {
                        fragment.addPreviewView()
                        // Set right after attaching, so repeated unchecks do not add the preview
                        // view twice.
                        fragment.recordingActive = true
                    }
                    if (GL2JNILib.getFilterOn() == 1) {
                        fragment.cameraView!!.applyFilter()
                    }
                    fragment.startCamera()
                }
                return Unit
            }

            // Completion handler: whatever the throwable, removes the source runnable from the
            // dispatcher's handler, so a still-pending post of it is dropped.
            6 -> {
                val cause = p as Throwable?
                val handlerContext = this.target as HandlerDispatcher
                handlerContext.handler.removeCallbacks(this.source as Runnable)
                return Unit
            }

            // A null config does nothing. Otherwise it compares housing mode, universal serial and
            // first-registration time against positional components 6, 20 and 21 of the stored
            // config, then saves the new config in every case.
            7 -> {
                val config = p as Config?
                if (config != null) {
                    val repo = ConfigRepository.Companion
                    val profile = repo.getInstance().getConfig(true)
                    val housingMode = profile.component6()
                    val currentSerial = profile.component20()
                    val regist = profile.component21()
                    var hasChanged = false
                    if (config.housingMode !== housingMode) {
                        hasChanged = true
                    }
                    if (config.universalSerial != currentSerial) {
                        hasChanged = true
                    }
                    if (config.universalFirstRegistMillisecond != regist) {
                        hasChanged = true
                    }
                    repo.getInstance()
                    ConfigRepository.saveConfig(config)
                    // On a change the fragment takes the new config. A serial longer than 6
                    // characters (for example 7) expands the serial row, fills its text and hides
                    // restore. A serial of 6 or fewer characters shows upgrade and restore,
                    // collapses the row and clears the text. Without a change, the optional
                    // callback receives false.
                    if (hasChanged) {
                        val fragment = this.target as ProfileFragment
                        fragment.config = config
                        if (config.universalSerial.length > 6) {
                            fragment.restoreRow!!.visibility = View.GONE
                            fragment.universalSerialLayout!!.setExpanded(true, true)
                            fragment.universalSerialText!!.setText(fragment.config!!.universalSerial)
                        } else {
                            fragment.upgradeRow!!.visibility = View.VISIBLE
                            fragment.restoreRow!!.visibility = View.VISIBLE
                            fragment.universalSerialLayout!!.setExpanded(false, true)
                            fragment.universalSerialText!!.setText("")
                        }
                    } else {
                        val callback = this.source as SyncCallback?
                        callback?.onResult(hasChanged)
                    }
                }
                return Unit
            }

            // Records the file name under the entry's logId in the shared logImagePaths map, then
            // loads the resolved path into the image view with an empty result callback.
            8 -> {
                val fileName = p as String
                val entry = this.target as Logbook
                BindingAdapters.logImagePaths.put(entry.logId, fileName)
                val imageView = this.source as ImageView
                ImageLoader.loadImage(imageView.context, imageView, MediaPaths.resolvePath(fileName), ResultCallback { })
                return Unit
            }
            // If the name matches the captured function's own name, returns just that function.
            // Otherwise returns the scope's own functions of that name followed by those found in
            // supertypes.
            9 -> {
                val name = p as Name
                val core = this.target as SimpleFunctionDescriptor
                return if (core.name == name) {
                    listOf(core)
                } else {
                    val memberScope = this.source as JavaClassMemberScope
                    val ownFunctions = JavaClassMemberScope.functionsByName(memberScope, name)
                    val superFunctions = JavaClassMemberScope.functionsInSupertypes(memberScope, name)
                    ownFunctions + superFunctions
                }
            }

            // Resolves a nested class by name from three sources in order: nested Java classes
            // loaded by binary name, synthetic classes from the parts provider, then enum entries.
            // The first index containing the name decides, and null means that source produced no
            // class.
            10 -> {
                val reference = p as Name
                val scope = this.target as JavaClassMemberScope
                val context = this.source as JavaResolverContext
                var result: ClassDescriptor? = null
                if (reference in scope.nestedClassIndex.invoke()) {
                    val engine = context.components.classFinder
                    // The owner must have a class id; the !! throws for an owner without one.
                    val qualifiedName = DescriptorClassIds.classIdOf(scope.ownerDescriptor)!!.createNestedClassId(reference)
                    val packageName = qualifiedName.packageFqName
                    // Nested parts join with '$': package a.b with relative name Outer.Inner gives
                    // a.b.Outer$Inner, and the root package gives just Outer$Inner.
                    val relativeName = qualifiedName.getRelativeClassName().asString().replace('.', '$')
                    val binaryName = if (!packageName.isRoot) packageName.asString() + "." + relativeName else relativeName
                    val loadedClass = ClassLoading.tryLoadClass(engine.classLoader, binaryName)
                    val javaClass = if (loadedClass != null) ReflectJavaClass(loadedClass) else null
                    if (javaClass != null) {
                        result = JavaClassDescriptor(context, scope.ownerDescriptor, javaClass, null)
                    }
                } else if (reference in scope.generatedNestedClassNames.invoke()) {
                    val matches = buildList<ClassDescriptor> {
                        context.components.syntheticPartsProvider.generateNestedClass(context, scope.ownerDescriptor, reference, this)
                    }
                    val count = matches.size
                    // Zero generated classes leaves the result null; more than one with the same
                    // name throws; exactly one is returned.
                    if (count != 0) {
                        if (count != 1) {
                            throw IllegalStateException(("Multiple classes with same name are generated: " + matches).toString())
                        }
                        result = matches.single()
                    }
                } else {
                    val fieldRef = scope.enumEntryIndex.invoke()[reference]
                    if (fieldRef != null) {
                        // Entry names are loaded lazily from the scope through the storage
                        // manager, which this cast requires to be a LockBasedStorageManager.
                        val enumMemberNames = LazyValue(context.components.storageManager as LockBasedStorageManager, ScopeLambda(scope, 2))
                        val storageManager = context.components.storageManager
                        val annotations = AnnotationResolution.resolveAnnotations(context, fieldRef)
                        val sourceElement = context.components.sourceElementFactory.source(fieldRef)
                        result = EnumEntrySyntheticClassDescriptor.create(
                            storageManager,
                            scope.ownerDescriptor,
                            reference,
                            enumMemberNames,
                            annotations,
                            sourceElement
                        )
                    }
                }
                return result
            }

            // Finds a class by name in this package. It goes through the request's Java class when
            // one is given, and otherwise through the Kotlin class finder with the package's
            // metadata version.
            11 -> {
                val request = p as ClassLookupRequest
                val moduleClass = this.target as JavaPackageScope
                val className = ClassId(moduleClass.ownerFragment.fqName, request.name)
                val producer = this.source as JavaResolverContext
                var init = request.javaClass
                val jClass: ClassLookupResult?
                if (init != null) {
                    val resolver = producer.components.kotlinClassFinder
                    val desc = JavaPackageScope.jvmMetadataVersion(moduleClass)
                    // With a Java class, the Kotlin binary is loaded from the Kotlin class
                    // finder's loader under the Java class's fully qualified name.
                    val resolvedClass = ClassLoading.tryLoadClass(resolver.classLoader, init.fqName.asString())
                    jClass = if (resolvedClass != null) {
                        val binaryClass = ReflectKotlinClassFactory.create(resolvedClass)
                        if (binaryClass != null) ClassLookupResult(binaryClass, 5) else null
                    } else null
                } else {
                    jClass = producer.components.kotlinClassFinder.findKotlinClassOrContent(className, JavaPackageScope.jvmMetadataVersion(moduleClass))
                }
                val classData = if (jClass != null) jClass.binaryClass as ReflectKotlinClass? else null
                // The class id read back from the loaded class; null when no Kotlin binary class
                // was found.
                val mappedId = if (classData != null) ReflectClassIds.classId(classData.klass) else null
                // Nested and local classes are not resolved here.
                if (mappedId == null || (mappedId.relativeName.parent().isRoot && !mappedId.isLocal)) {
                    // A CLASS header is deserialized into a descriptor, and other header kinds
                    // become SyntheticOutcome, which ends in null. No binary class, or a failed
                    // read or deserialization, stays NotFoundOutcome and falls back to a Java
                    // class.
                    var outcome: LookupOutcome = NotFoundOutcome
                    if (classData != null) {
                        if (classData.classHeader.kind == HeaderKind.CLASS) {
                            val kotlinSource = moduleClass.context.components.deserializedResolver
                            val findResult = kotlinSource.readClassData(classData)
                            val managedClass = if (findResult == null) null else {
                                val components = kotlinSource.components
                                val binaryClassId = ReflectClassIds.classId(classData.klass)
                                components.classDeserializer.deserializeClass(binaryClassId, findResult)
                            }
                            if (managedClass != null) {
                                outcome = FoundOutcome(managedClass)
                            }
                        } else {
                            outcome = SyntheticOutcome
                        }
                    }
                    if (outcome is FoundOutcome) {
                        return outcome.descriptor
                    }
                    if (outcome !is SyntheticOutcome) {
                        if (outcome !is NotFoundOutcome) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Without a Java class in the request, loads one by binary name, built the
                        // same way as in nested-class resolution.
                        if (init == null) {
                            val engine = producer.components.classFinder
                            val packageName = className.packageFqName
                            val relativeName = className.getRelativeClassName().asString().replace('.', '$')
                            val binaryName = if (!packageName.isRoot) packageName.asString() + "." + relativeName else relativeName
                            val loadedClass = ClassLoading.tryLoadClass(engine.classLoader, binaryName)
                            init = if (loadedClass != null) ReflectJavaClass(loadedClass) else null
                        }
                        if (OriginKind.BINARY == null) {
                            val builder = StringBuilder("Couldn't find kotlin binary class for light class created by kotlin binary file\nJavaClass: ")
                                .append(init).append("\nClassId: ").append(className)
                                .append("\nfindKotlinClass(JavaClass) = ")
                            val resolver = producer.components.kotlinClassFinder
                            val desc = JavaPackageScope.jvmMetadataVersion(moduleClass)
                            val resolvedClass = ClassLoading.tryLoadClass(resolver.classLoader, init!!.fqName.asString())
                            val binaryClass = if (resolvedClass != null) ReflectKotlinClassFactory.create(resolvedClass) else null
                            val bin = if (binaryClass != null) ClassLookupResult(binaryClass, 5) else null
                            val message = builder.append(if (bin != null) bin.binaryClass as ReflectKotlinClass? else null)
                                .append("\nfindKotlinClass(ClassId) = ")
                                .append(ClassFinderUtils.findKotlinClass(producer.components.kotlinClassFinder, className, JavaPackageScope.jvmMetadataVersion(moduleClass)))
                                .append('\n').toString()
                            throw IllegalStateException(message)
                        }
                        // The Java class becomes a descriptor only when the parent of its fully
                        // qualified name equals this package's name; every other case returns
                        // null.
                        val pkg = init?.fqName
                        if (pkg != null && !pkg.isRoot) {
                            val parent = pkg.parent()
                            val owner = moduleClass.ownerFragment
                            if (parent == owner.fqName) {
                                val obj = JavaClassDescriptor(producer, owner, init!!, null)
                                return obj
                            }
                        }
                    }
                }
                return null
            }

            // Qualifiers for a type index. An entry in the container's qualifiersByIndex map wins,
            // then the source array when the index is within bounds, else NONE. Example: index 3
            // with no map entry and a two-element array gives NONE.
            12 -> {
                val index = (p as Number).toInt()
                val container = this.target as IndexedQualifiers?
                if (container != null) {
                    val map = container.qualifiersByIndex
                    if (map != null) {
                        val result = map[index]
                        if (result != null) return result
                    }
                }
                if (index >= 0) {
                    val start = this.source as Array<TypeQualifiers>
                    // Valid indices run from 0 to size minus 1 inclusive; an empty array always
                    // falls through to NONE.
                    if (index <= start.size - 1) return start[index]
                }
                return TypeQualifiers.NONE
            }

            else -> {
                // The default branch decides whether an annotation applies to the type. Java
                // type-use annotations, and any Java annotation in the TYPE_PARAMETER_BOUNDS
                // context, return true at once.
                val type = (this.source as TypeEntry).type
                val processor = this.target as TypeEnhancer
                val annotation = p as AnnotationDescriptor
                if (annotation is ExternalAnnotationDescriptor) {
                    val externalAnnotation: ExternalAnnotationDescriptor = annotation
                }
                val isJavaAnnotation = annotation is JavaAnnotationDescriptor
                if (isJavaAnnotation) {
                    if ((annotation as JavaAnnotationDescriptor).isTypeUseAnnotation) {
                        return true
                    }
                    if (processor.typeContext == TypeContext.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                // Otherwise returns true only for a primitive array type whose annotation lists
                // TYPE in the argument named by BuiltInAnnotationNames.target. A null type,
                // another classifier or a missing argument gives false.
                var isBitSet = false
                if (type != null) {
                    val classifier = (type as KotlinType).typeConstructor().declarationDescriptor()
                    if (classifier != null && BuiltInTypes.primitiveArrayTypeOf(classifier) != null) {
                        val targetArgument = AnnotationUtils.firstArgumentValue(annotation, BuiltInAnnotationNames.target)
                        if (targetArgument != null) {
                            val results = AnnotationUtils.enumValueNames(targetArgument, false)
                            if (!results.isEmpty()) {
                                // Stops at the first TYPE entry; order and duplicates in the list
                                // do not change the result.
                                for (typeName in results) {
                                    if (typeName == "TYPE") {
                                        isBitSet = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                return isBitSet
            }
        }
    }
}
