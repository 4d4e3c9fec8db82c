/*
 * Describes one discovered tag by its uid and signal strength (rssi), as returned by
 * startDiscoveryTag.
 */
package com.hl.common.control.device

data class TagDiscovery(val uid: String, val rssi: Int)
