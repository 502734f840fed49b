package app.sync

import R.EntityMapper
import listeners.ModelMapper
import session.UserSession

/**
 * Turns the reply to an email sign-in (kind 0) or sign-up (kind 1) into the signed-in user.
 * EntityMapper stores the session with the reply's token and the reply's data and gives the user
 * entity; the typed password is then kept with the session.
 */
class PasswordResultMapper(private val password: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(reply: Any?): Any? {
        val user = EntityMapper().invoke(reply)
        val session = UserSession.currentUser()
        if (session != null) {
            session.password = password
            ModelMapper.save(session, true)
        }
        return user
    }
}
