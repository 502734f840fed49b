package com.ao.minevel.module.underfilter

import androidx.appcompat.app.AppCompatActivity

/**
 * The image filter screen. Nothing in the app starts it; the renderer's tick loop
 * (DispatchRunnable kind 2) runs while isRunning is set, and the click listeners reach its views.
 */
class GL2ImageActivity : AppCompatActivity() {

    @Volatile
    var isRunning = false
}
