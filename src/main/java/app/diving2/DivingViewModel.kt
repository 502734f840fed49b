/*
 * Empty AndroidViewModel holding no state; DivingServiceSupplier obtains it per activity.
 */
package app.diving2

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class DivingViewModel(application: Application) : AndroidViewModel(application) {

}
