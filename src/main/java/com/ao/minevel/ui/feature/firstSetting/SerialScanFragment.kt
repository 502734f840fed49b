/*
 * Declares a package-level log tag string named for SerialScanFragment.
 */
package com.ao.minevel.ui.feature.firstSetting

const val TAG:String = "SerialScanFragment"
