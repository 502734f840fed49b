package com.ao.minevel.ui.feature.onDiving.scubaDiving.echo

import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView

/**
 * Speaks the echo guide's views (their text, or their content description) one after another
 * through one shared TextToSpeech. Requests made before the engine is ready are spoken once it is.
 */
class GuideTTSHolder private constructor(context: Context) : TextToSpeech.OnInitListener {
    private val pending = ArrayList<String>()
    private var ready = false
    private val tts = TextToSpeech(context.applicationContext, this)

    override fun onInit(status: Int) {
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            for (text in pending) tts.speak(text, TextToSpeech.QUEUE_ADD, null, text)
        }
        pending.clear()
    }

    /** Queues the view's words after anything already being spoken. */
    fun playTTS(view: View) {
        val text = ((view as? TextView)?.text ?: view.contentDescription)?.toString()
        if (text.isNullOrEmpty()) return
        if (ready) tts.speak(text, TextToSpeech.QUEUE_ADD, null, text) else pending.add(text)
    }

    companion object {
        private var holder: GuideTTSHolder? = null

        @JvmStatic
        fun with(context: Context): GuideTTSHolder {
            return holder ?: GuideTTSHolder(context).also { holder = it }
        }
    }
}
