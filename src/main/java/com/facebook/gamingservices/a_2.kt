package com.facebook.gamingservices

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Outlined API 26 call: starts intent as a foreground service (callers check the version). */
object a_2 {
    @JvmStatic
    fun t(context: Context, intent: Intent): ComponentName? = context.startForegroundService(intent)
}
