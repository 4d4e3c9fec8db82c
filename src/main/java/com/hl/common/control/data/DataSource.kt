/*
 * Contract for the remote tag-data operations that DataManager forwards to: reads give an
 * Observable of TagData, while writes, error reports and review status return Completables.
 */
package com.hl.common.control.data

import com.hl.common.control.TagData
import io.reactivex.Completable
import io.reactivex.Observable

interface DataSource {
    /**
     * 远程:读取标签数据
     */
    fun readFromRemote(sno: String): Observable<TagData>

    fun readToRemote(tag: TagData): Completable

    /**
     * 远程:写入标签数据到平台
     */
    fun writeToRemote(tag: TagData): Completable

    /**
     * 远程:写入错误到平台
     */
    fun errorToRemote(tag: TagData, message: String): Completable

    /**
     * 远程:写入校验状态
     */
    fun reviewToRemote(tag: TagData, mesTag: TagData): Completable
}
