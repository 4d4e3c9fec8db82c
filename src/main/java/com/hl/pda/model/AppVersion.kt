/*
 * Parcelable description of an app version: device model, customer code, numeric version, name,
 * description and download URL.
 */
package com.hl.pda.model

import android.os.Parcel
import android.os.Parcelable

class AppVersion(
    var pdaModel: String,
    var customerCode: String,
    var versionCode: Long,
    var versionName: String,
    var versionDesc: String,
    var downloadUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here defines the parcel layout; createFromParcel must read the same six values
     * in the same order, or values shift into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pdaModel)
        out.writeString(customerCode)
        out.writeLong(versionCode)
        out.writeString(versionName)
        out.writeString(versionDesc)
        out.writeString(downloadUrl)
    }

    class Creator : Parcelable.Creator<AppVersion> {
        override fun createFromParcel(parcel: Parcel): AppVersion {
            // Each readString is asserted non-null, so a parcel with a missing string throws
            // instead of building a partial object.
            return AppVersion(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppVersion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppVersion> = Creator()
    }
}
