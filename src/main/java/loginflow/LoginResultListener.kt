package loginflow

/**
 * The login screen's host: shows or hides its loading state while a login request runs.
 */
interface LoginResultListener {
    fun setLoading(isLoading: Boolean)
}
