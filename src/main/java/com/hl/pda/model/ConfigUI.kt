/*
 * Parcelable UI setting holding a single infoType integer, defaulting to 1.
 */
package com.hl.pda.model

import android.os.Parcel
import android.os.Parcelable

class ConfigUI(
    var infoType: Int = 1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This one int is the whole parcel payload, read back by createFromParcel into infoType;
        // any added field must be written and read at matching positions.
        out.writeInt(infoType)
    }

    class Creator : Parcelable.Creator<ConfigUI> {
        override fun createFromParcel(parcel: Parcel): ConfigUI {
            return ConfigUI(
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ConfigUI?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigUI> = Creator()
    }

}
