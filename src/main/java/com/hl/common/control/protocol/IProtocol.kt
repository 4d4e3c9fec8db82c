/*
 * Contract for converting TagData to bytes and back, with both directions keyed by a customer
 * code.
 */
package com.hl.common.control.protocol

import com.hl.common.control.TagData

interface IProtocol {
    @Throws(ProtocolException::class)
    fun encode(customerCode: String, tagData: TagData):ByteArray
    @Throws(ProtocolException::class)
    fun decode(customerCode: String, bytes: ByteArray):TagData
}
