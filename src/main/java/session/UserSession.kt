package session

import com.ao.minevel.server.LoginBlocUserModel
import listeners.ModelMapper

/**
 * The signed-in user: the stored login model (id, email, provider, token). A stored model without
 * a token is the logged-out state and reads as no user.
 */
open class UserSession {

    companion object {
        @JvmStatic
        fun currentUser(): LoginBlocUserModel? {
            val model = ModelMapper.load(LoginBlocUserModel::class.java, false)
            return if (model.token.isEmpty()) null else model
        }

        @JvmStatic
        fun current(): LoginBlocUserModel? = currentUser()

        @JvmStatic
        fun currentUserModel(): LoginBlocUserModel? = currentUser()

        @JvmStatic
        fun getLoginUser(): LoginBlocUserModel? = currentUser()

        @JvmStatic
        fun getLoginModel(): LoginBlocUserModel? = currentUser()

        @JvmStatic
        fun getUser(): LoginBlocUserModel? = currentUser()

        @JvmStatic
        fun getInstance(): LoginBlocUserModel? = currentUser()
    }
}
