/*
 * Goods carries a module record between Android components by flattening its fields into a Parcel
 * and rebuilding them through CREATOR. Reads in createFromParcel must follow exactly the order
 * that writeToParcel used.
 */
package com.hl.pda.model

import android.os.Parcel
import android.os.Parcelable

class Goods(
    var productType: String? = null,
    val moduleID: String,
    var muduleDate: Long = 0,
    val iPmax: Int = 0,
    val iVoc: Short = 0,
    val iIsc: Short = 0,
    val iVpm: Short = 0,
    val iIpm: Short = 0,
    val iFF: Short = 0,
    var cellDate: Long = 0
) : Parcelable {
    /**
     * The write order is the parcel format: productType, moduleID, muduleDate, iPmax, the five
     * Short fields, then cellDate.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productType)
        parcel.writeString(moduleID)
        parcel.writeLong(muduleDate)
        parcel.writeInt(iPmax)
        // Each Short is written as an Int, and createFromParcel narrows it back with toShort.
        parcel.writeInt(iVoc.toInt())
        parcel.writeInt(iIsc.toInt())
        parcel.writeInt(iVpm.toInt())
        parcel.writeInt(iIpm.toInt())
        parcel.writeInt(iFF.toInt())
        parcel.writeLong(cellDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Goods> {
        override fun createFromParcel(parcel: Parcel): Goods {
            // moduleID is asserted non-null, so a parcel holding a null string in that slot throws
            // here.
            return Goods(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt().toShort(),
                parcel.readInt().toShort(),
                parcel.readInt().toShort(),
                parcel.readInt().toShort(),
                parcel.readInt().toShort(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Goods?> {
            return arrayOfNulls(size)
        }
    }
}
