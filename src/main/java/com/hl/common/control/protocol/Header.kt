/*
 * Pairs a protocol version number with a payload length value.
 */
package com.hl.common.control.protocol

class Header(val version: Int, val dataLen: Int)
