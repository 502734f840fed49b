package service

import com.ao.minevel.server.aws.dto.PopupDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Notice popup shown on the main screen, in the given language (plain Retrofit instance, enqueued).
 */
interface PopupService {

    @GET("v1/api/popup")
    fun getPopup(@Query("language") language: String): Call<PopupDTO>
}
