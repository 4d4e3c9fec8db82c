/*
 * Parcelable server address made of protocol, host and port, defaulting to http on port 80 at a
 * fixed host.
 */
package com.hl.pda.model

import android.os.Parcel
import android.os.Parcelable

class ConfigServer(
    var protocol: String = "http",
    var host: String = "172.10.10.237",
    var port: Int = 80
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(protocol)
        out.writeString(host)
        out.writeInt(port)
    }

    class Creator : Parcelable.Creator<ConfigServer> {
        override fun createFromParcel(parcel: Parcel): ConfigServer {
            // Reads protocol, host, then port, mirroring writeToParcel; a null string in either of
            // the first two slots makes the assertion throw.
            return ConfigServer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ConfigServer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigServer> = Creator()
    }

}
