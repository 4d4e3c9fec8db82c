/*
 * Wraps the configured IScanQRServer as an RxJava stream of scanned strings. On subscription, the
 * Observable from start begins the device scan and emits each read; the emitter is kept so stop
 * can complete that stream from outside. Completion, error and dispose all reset isScanning and
 * the stored emitter, and dispose also stops the device.
 */
package com.hl.common.control.device

import android.content.Context
import com.elvishew.xlog.XLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class ScanQRManager private constructor(val context: Context) {
    companion object {
        const val ERROR_INIT = "200"

        /**
         * Set when start() is called, not on subscribe; cleared by stop, completion, error or
         * dispose.
         */
        @Volatile
        var isScanning = false

        @Volatile
        private var instance: ScanQRManager? = null

        @Synchronized
        fun Instance(context: Context): ScanQRManager {
            if (instance == null) {
                synchronized(ScanQRManager::class.java) {
                    if (instance == null) {
                        instance = ScanQRManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    private val mLogger = XLog.tag("ScanQRManager")

    @Volatile
    private var mEmitter: ObservableEmitter<String>? = null
    private var mScanQRServer: IScanQRServer? = null

    /**
     * Throws DeviceException with ERROR_INIT until init supplies a server; isSupport, resume and
     * release use the nullable field instead and do nothing when uninitialized, with isSupport
     * returning false.
     */
    val scanQRServer: IScanQRServer
        @Throws(DeviceException::class)
        get() {
            if (mScanQRServer != null) {
                return mScanQRServer!!
            } else {
                throw DeviceException(ERROR_INIT, "请先初始化init")
            }
        }

    fun init(mScanQRServer: IScanQRServer) {
        this.mScanQRServer = mScanQRServer
    }

    fun isSupport(): Boolean {
        return mScanQRServer?.isSupport() ?: false
    }

    fun resume() {
        mLogger.d("resume")
        mScanQRServer?.resume()
    }

    fun release() {
        mLogger.d("release")
        mScanQRServer?.release()
    }

    fun start(): Observable<String> {
        mLogger.d("start ${isScanning}")
        isScanning = true
        return Observable.create<String> { emitter ->
            mEmitter = emitter
            // Without init the getter throws inside create, and the subscriber receives that
            // exception as onError.
            scanQRServer.start(object : IScanQRServer.Callback {
                override fun onRead(str: String) {
                    mLogger.d("start onRead $str")
                    emitter.onNext(str)
                }

                override fun onError() {
                    mLogger.d("start onError")
                    // tryOnError means a failure after the stream has ended or been disposed does
                    // not reach the global error handler.
                    emitter.tryOnError(DeviceException("4100", "读取失败"))
                }
            })
        }.doOnComplete {
            isScanning = false
            mEmitter = null
        }.doOnError {
            isScanning = false
            mEmitter = null
        }.doOnDispose {
            // A subscriber that disposes without stop() still ends the device scan.
            isScanning = false
            mEmitter = null
            mScanQRServer?.stop()
        }.subscribeOn(Schedulers.io())
    }

    fun stop(): Completable {
        mLogger.d("stop ${isScanning}")
        isScanning = false
        // Completing the emitter runs doOnComplete rather than doOnDispose, so the device itself
        // is stopped only by the Completable below, once it is subscribed.
        mEmitter?.onComplete()
        return Completable.create { emitter ->
            kotlin.runCatching {
                scanQRServer.stop()
            }.onFailure {
                emitter.tryOnError(it)
            }.onSuccess {
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }
}
