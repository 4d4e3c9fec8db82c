/*
 * Parcelable wrapper around one on/off flag, which defaults to true.
 */
package com.hl.pda.model

import android.os.Parcel
import android.os.Parcelable

class ConfigCSV(
    var on: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag travels as an int, 1 for true and 0 for false; on read any nonzero value gives
        // true.
        out.writeInt(if (on) 1 else 0)
    }

    class Creator : Parcelable.Creator<ConfigCSV> {
        override fun createFromParcel(parcel: Parcel): ConfigCSV {
            return ConfigCSV(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ConfigCSV?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigCSV> = Creator()
    }

}
