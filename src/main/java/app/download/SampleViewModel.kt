/*
 * Android ViewModel that carries a late-assigned RetouchFragment host, which callers must set
 * before reading it.
 */
package app.download

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel

import app.media.listeners.RetouchFragment

class SampleViewModel(application: Application) : AndroidViewModel(application)
{
    lateinit var host: RetouchFragment

    init
    {
        ObservableBoolean(false)
    }
}
