package camera

/**
 * The one camera configuration store of the process; the first construction registers itself as
 * the instance.
 */
class CameraConfigStore {

    init {
        instance = this
    }

    companion object {
        var instance: CameraConfigStore? = null
    }
}
