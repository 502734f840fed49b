/*
 * Pairs each user attribute with a PW over a User property and its type, and with a PW over the
 * matching UserFBModel property, or null where that model has no counterpart.
 */
package com.ao.minevel.data.Entity

import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel

enum class UserDatas(val domain: PW<User, *>, val firebase: PW<UserFBModel, *>?) {
    userId(PW(User::userId, String::class.java), PW(UserFBModel::uid, String::class.java)),
    userName(PW(User::name, String::class.java), PW(UserFBModel::name, String::class.java)),
    email(PW(User::email, String::class.java), PW(UserFBModel::email, String::class.java)),
    /**
     * Only this entry has no UserFBModel counterpart.
     */
    fcmID(PW(User::fcmID, String::class.java), null),
    emailVerified(PW(User::emailVerified, Boolean::class.java), PW(UserFBModel::emailVerified, Boolean::class.java)),
    createDate(PW(User::createDate, String::class.java), PW(UserFBModel::createDate, String::class.java)),
    updateDate(PW(User::updateDate, String::class.java), PW(UserFBModel::updateDate, String::class.java)),
    /**
     * The types differ between the two sides: Provider on the domain side, String on the
     * UserFBModel side.
     */
    providers(PW(User::providers, Provider::class.java), PW(UserFBModel::providers, String::class.java));
}
