package app.api

import com.ao.minevel.server.aws.dto.AWSBaseResponseDTO
import com.ao.minevel.server.aws.dto.LoginResponseDTO
import com.ao.minevel.server.aws.dto.SendResetPasswordEmailDTO
import com.ao.minevel.server.aws.dto.SignInWithCredentialDTO
import com.ao.minevel.server.aws.dto.SingInWithEmailDTO
import com.ao.minevel.server.aws.dto.SingUpWithEmailDTO
import io.reactivex.Maybe
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Account calls of the REST server (RxJava 2 instance of RetrofitHolder). Each reply comes as a
 * Response so the callers map non-2xx bodies to errors themselves.
 */
interface AuthApi {

    /**
     * Tells whether an account exists for the address (AWSBaseResponseDTO.result).
     */
    @GET("v1/api/auth/login-by-email")
    fun loginByEmail(@Query("email") email: String): Maybe<Response<AWSBaseResponseDTO>>

    @POST("v1/api/auth/sign-in-with-email")
    fun signInWithEmail(@Body body: SingInWithEmailDTO): Maybe<Response<LoginResponseDTO>>

    @POST("v1/api/auth/sign-up-with-email")
    fun signUpWithEmail(@Body body: SingUpWithEmailDTO): Maybe<Response<LoginResponseDTO>>

    /**
     * Google or Facebook sign-in with the provider's token.
     */
    @POST("v1/api/auth/sign-in-with-credential")
    fun signInWithCredential(@Body body: SignInWithCredentialDTO): Maybe<Response<LoginResponseDTO>>

    @POST("v1/api/auth/send-reset-password-email")
    fun sendResetPasswordEmail(@Body body: SendResetPasswordEmailDTO): Maybe<Response<AWSBaseResponseDTO>>

    /**
     * Whether the account's email address has been verified (AWSBaseResponseDTO.result).
     */
    @GET("v1/api/auth/email-verified")
    fun checkEmailVerified(@Query("email") email: String): Maybe<Response<AWSBaseResponseDTO>>
}
