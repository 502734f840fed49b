package com.ao.minevel.module.underfilter

import android.app.Activity
import android.os.Bundle
import android.util.Size
import app.camera.CameraPreview

/**
 * The filter renderer's own screen: a full-screen CameraPreview with the filter on. Its companion
 * keeps the sizes the renderer and the preview share: the camera stream size, the size of the
 * opened video and the chosen preview (capture) size.
 */
class GL2MainActivity : Activity() {

    var renderView: CameraPreview? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = CameraPreview(application)
        renderView = view
        setContentView(view)
        GL2JNILib.activity = this
        GL2JNILib.onCreate(assets, true)
    }

    override fun onResume() {
        super.onResume()
        renderView!!.resume()
        GL2JNILib.setFilterOn(1)
        renderView!!.startPreview()
    }

    override fun onPause() {
        super.onPause()
        renderView!!.pause()
        GL2JNILib.setFilterOn(0)
    }

    override fun onDestroy() {
        GL2JNILib.onDestroy()
        super.onDestroy()
    }

    companion object {
        @Volatile
        var cameraSize: Size? = null
        @Volatile
        var videoSize: Size? = null
        @Volatile
        var previewSize: Size? = null
    }
}
