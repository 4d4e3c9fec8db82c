/*
 * Process-wide singleton that implements AppDataSource by handing every call straight to one
 * AppDataRemoteDataSource and returning its Observables unchanged. Callers get it through
 * Instance, which creates it on first use.
 */
package com.hl.pda.control.data

import android.content.Context

import com.hl.pda.model.AppAuth
import com.hl.pda.model.AppVersion
import com.hl.pda.model.Constant

import io.reactivex.Observable

class AppDataRespositroy private constructor(mContext: Context) : AppDataSource {

    private val mRemoteDataSource: AppDataRemoteDataSource

    init {
        mRemoteDataSource = AppDataRemoteDataSource(mContext)
    }

    companion object {
        /**
         * Volatile so that a fully constructed instance is visible to threads that read it outside
         * the lock.
         */
        @Volatile
        private var instance: AppDataRespositroy? = null

        @JvmStatic
        @Synchronized
        fun Instance(context: Context): AppDataRespositroy {
            if (instance == null) {
                synchronized(AppDataRespositroy::class.java) {
                    if (instance == null) {
                        // Keeps the application context rather than the caller's, so the singleton
                        // never holds an Activity alive; any context passed on later calls is
                        // ignored.
                        instance = AppDataRespositroy(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    override fun getVersion(pdaSn: String, pdaModel: String, customerCode: String): Observable<AppVersion> {
        return mRemoteDataSource.getVersion(pdaSn, pdaModel, customerCode)
    }

    override fun auth(sn: String, device: String, customecode: String): Observable<AppAuth> {
        return mRemoteDataSource.auth(sn, device, customecode)
    }

    override fun addConstant(data: Constant): Observable<Constant> {
        return mRemoteDataSource.addConstant(data)
    }

    override fun getAllConstant(): Observable<List<Constant>> {
        return mRemoteDataSource.getAllConstant()
    }

    override fun getMaxConstantId(): Observable<Int> {
        return mRemoteDataSource.getMaxConstantId()
    }

    override fun getConstant(id: Int): Observable<Constant> {
        return mRemoteDataSource.getConstant(id)
    }
}
