/*
 * Mutable user account record that implements Identifiable.
 */
package com.ao.minevel.server.aws.dto

import com.ao.minevel.data.Entity.Define
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import model.Identifiable

/**
 * Defaults describe a logged-out user: logout constants for userId and email, an EMAIL provider,
 * and a null result.
 */
data class UserDTO (
    var userId:String=LOGOUT_USER_ID,
    var name:String="",
    var email:String= Define.LOGOUT_USER_EMAIL,
    var fcmID:String="",
    var emailVerified:Boolean=false,
    var createDate: String="",
    var updateDate:String="",
    var providers:String = "EMAIL",
    var result:Boolean?=null

): Identifiable
