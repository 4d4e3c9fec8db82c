/*
 * Parcelable holder of an sn string and an expires value, written and read back field by field.
 */
package com.hl.pda.model

import android.os.Parcel
import android.os.Parcelable

class AppAuth(
    var sn: String,
    var expires: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sn)
        out.writeLong(expires)
    }

    class Creator : Parcelable.Creator<AppAuth> {
        /**
         * Reads in the same order writeToParcel writes; the non-null assertion throws if the
         * parcel holds a null string there.
         */
        override fun createFromParcel(parcel: Parcel): AppAuth {
            return AppAuth(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AppAuth?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppAuth> = Creator()
    }
}
