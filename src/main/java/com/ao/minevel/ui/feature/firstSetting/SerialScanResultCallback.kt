package com.ao.minevel.ui.feature.firstSetting

import n2.c

/**
 * Lets the fragment be handed over as a one-argument function: each event of type c is passed on
 * by giving its text to the fragment's checkText.
 */
internal class SerialScanResultCallback(private val fragment: SerialScanFragment) : Function1<c, Unit> {
  override fun invoke(event: c) {
    fragment.checkText(event.text)
  }

}
