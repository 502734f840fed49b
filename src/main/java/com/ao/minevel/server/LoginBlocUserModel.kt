/*
 * Holds one user's sign-in details; every field has a default, so it builds with no arguments.
 */
package com.ao.minevel.server

import com.ao.minevel.data.Entity.Provider
import model.Identifiable
import model.UploadManager

/**
 * Only password and token are var, so they alone can change after construction.
 */
class LoginBlocUserModel(

    val name: String = "",

    val email: String = "",

    var password: String = "",

    val provider: Provider = Provider.EMAIL,

    val userId: String = "",

    var token: String = "",


    ) : UploadManager, Identifiable
