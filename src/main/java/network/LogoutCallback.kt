package network

/**
 * Receives the server's reply to a logout request.
 */
interface LogoutCallback {
    fun onLogoutResult(result: String)
}
