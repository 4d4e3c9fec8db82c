/*
 * Parcelable device settings with defaults: power 30, autoWrite on, autoWriteDelay 1 and
 * autoReadDelay 2.
 */
package com.hl.pda.model

import android.os.Parcel
import android.os.Parcelable

class ConfigDevice(
    var power: Int = 30,
    var autoWrite: Boolean = true,
    var autoWriteDelay: Int = 1,
    var autoReadDelay: Int = 2
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes four ints in a fixed order, with autoWrite as 1 or 0; createFromParcel reads them
     * back in that order, so a new field needs the same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(power)
        out.writeInt(if (autoWrite) 1 else 0)
        out.writeInt(autoWriteDelay)
        out.writeInt(autoReadDelay)
    }

    class Creator : Parcelable.Creator<ConfigDevice> {
        override fun createFromParcel(parcel: Parcel): ConfigDevice {
            return ConfigDevice(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ConfigDevice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigDevice> = Creator()
    }

}
