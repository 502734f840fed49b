/*
 * Declares a callback interface that hands one string to its listener.
 */
package com.ao.minevel.ui.feature.firstSetting

interface FragmentCallBacks {
    fun onCallBack(data: String)
}
