/*
 * Keeps the current user as a Parcelable in the default MMKV store under one key. Logging in
 * writes it and logging out removes it. When nothing is stored, getUser falls back to an ordinary
 * user, who is logged in at once.
 */
package com.hl.common.control

import android.os.Parcel
import android.os.Parcelable
import com.tencent.mmkv.MMKV

object UserManager {
    const val TAG_USER = "user"
    const val DEFAULT_PASSWORD = "123456789"
    fun getUser(): User {
        var user = MMKV.defaultMMKV()
            .decodeParcelable(TAG_USER, User::class.java)
        // A missing entry is replaced by an ordinary user that is also saved, so isLogin turns
        // true after this call.
        if (user == null) {
            user = loginByNomal()
        }
        return user
    }

    fun isLogin(): Boolean {
        return MMKV.defaultMMKV().contains(TAG_USER)
    }

    fun onLogin(user: User) {
        MMKV.defaultMMKV()
            .encode(TAG_USER, user)
    }

    fun onLoginOut() {
        MMKV.defaultMMKV()
            .remove(TAG_USER)
    }

    fun loginByAdmin(): User {
        val user = User("管理员", Role.Admin);
        onLogin(user);
        return user;
    }

    fun loginByNomal(): User {
        val user = User("普通用户", Role.Nomal);
        onLogin(user);
        return user;
    }

    class User(
        val name: String,
        val role: Role
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the name, then the role enum name; createFromParcel reads them back in that same
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(role.name)
        }

        class Creator : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // valueOf throws on a role name that is not in Role.
                return User(parcel.readString()!!, Role.valueOf(parcel.readString()!!));
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<User> = Creator()
        }
    }

    enum class Role {
        Admin,
        Nomal
    }
}
