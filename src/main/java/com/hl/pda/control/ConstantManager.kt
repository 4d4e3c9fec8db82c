/*
 * Caches Constant records by id in a concurrent map, filled either in bulk from the repository's
 * full list or one at a time on a miss. The returned Completable must be subscribed for load to
 * have any effect. Once the map is filled, getConstant serves hits without touching the
 * repository.
 */
package com.hl.pda.control

import android.content.Context

import com.elvishew.xlog.XLog
import com.hl.pda.control.data.AppDataRespositroy
import com.hl.pda.model.Constant

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.concurrent.ConcurrentHashMap

class ConstantManager private constructor(val context: Context) {
    companion object {
        private val mLogger = XLog.tag("ConstantManager")

        @Volatile
        private var instance: ConstantManager? = null

        @JvmStatic
        @Synchronized
        fun Instance(context: Context): ConstantManager {
            return instance ?: synchronized(ConstantManager::class.java) {
                instance ?: ConstantManager(context.applicationContext).also {
                    instance = it
                }
            }
        }


        fun needConstant() = false
    }

    private var maps: ConcurrentHashMap<Int, Constant> = ConcurrentHashMap<Int, Constant>();

    /**
     * Each emitted list clears the map and refills it, so the cache mirrors the latest full list.
     * The lists themselves are discarded; only completion or error reaches the caller.
     */
    fun load(): Completable {
        return AppDataRespositroy.Instance(context).getAllConstant().doOnNext { constants ->
            maps.clear()
            constants.forEach { constant ->
                maps[constant.id!!] = constant
            }
        }.ignoreElements()

    }

    /**
     * A hit returns immediately. A miss fetches by id and stores each result, so the next call for
     * that id is a hit.
     */
    fun getConstant(id: Int): Observable<Constant> {
        val constant = maps[id]
        if (constant != null) {
            return Observable.just(constant)
        } else {
            return AppDataRespositroy.Instance(context).getConstant(id).doOnNext { loaded ->
                maps[loaded.id!!] = loaded
            }
        }
    }


}
