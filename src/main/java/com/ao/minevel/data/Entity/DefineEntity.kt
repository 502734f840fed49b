/*
 * Re-exports Define's logged-out user ID as a top-level value.
 */
package com.ao.minevel.data.Entity

val LOGOUT_USER_ID: String = Define.LOGOUT_USER_ID
