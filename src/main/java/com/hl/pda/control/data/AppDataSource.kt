package com.hl.pda.control.data

import com.hl.pda.model.AppAuth
import com.hl.pda.model.AppVersion
import com.hl.pda.model.Constant

import io.reactivex.Observable

/**
 * Contract shared by the repository and the remote source for version lookup, device authorization
 * and constant storage, with every result delivered as an RxJava Observable.
 */
interface AppDataSource {
    fun getVersion(pdaSn: String, pdaModel: String, customerCode: String): Observable<AppVersion>
    fun auth(sn: String, device: String, customecode: String): Observable<AppAuth>
    fun addConstant(data: Constant): Observable<Constant>
    fun getAllConstant(): Observable<List<Constant>>
    fun getMaxConstantId(): Observable<Int>
    fun getConstant(id: Int): Observable<Constant>

}
