/*
 * Callbacks for a found tag and for arrived remote data.
 */
package com.hl.pda.views.base

import com.hl.common.control.TagData

interface IDeviceEvent {
    fun onTagDiscovered()
    fun onRemoteQuerySuccess(mTagData: TagData)
}
