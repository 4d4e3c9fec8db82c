/*
 * Wraps whichever IDeviceServer was passed to init in RxJava streams that start a connection, read
 * or write a tag, and report failures as DeviceException codes. The connection state lives in the
 * companion, so every caller sees the same value, and startRead and writeTag refuse to run unless
 * connect has finished. startRead reads a 4-byte header and uses it to choose the V1 or V2
 * decoder. writeTag encodes the data, writes it with retries, and can read it back to compare it.
 * A whole write that fails is tried again in fixed-size chunks.
 */
package com.hl.common.control.device

import android.content.Context
import android.nfc.Tag
import com.elvishew.xlog.XLog
import com.hl.common.R
import com.hl.common.control.RetryWithDelay
import com.hl.common.control.TagData
import com.hl.common.control.Utils
import com.hl.common.control.data.DataManager
import com.hl.common.control.protocol.Header
import com.hl.common.control.protocol.ProtocolManager
import com.hl.common.control.protocol.ProtocolV1Impl
import com.hl.common.control.protocol.ProtocolV2Impl
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

class DeviceManager private constructor(val context: Context) {

    companion object {
        /**
         * Error codes carried by DeviceException from this class. The protocol-level codes come
         * from ProtocolManager instead.
         */
        const val ERROR_INIT = "200"
        const val ERROR_SDK_INIT = "201"
        const val ERROR_READ = "202"
        const val ERROR_READ_EMPTY = "203"
        const val ERROR_WRITE = "204"
        const val ERROR_NOT_CONNECTED = "205"
        const val ERROR_WRITE_NOT_SAME = "206"

        @Volatile
        private var INSTANCE: DeviceManager? = null

        @Synchronized
        fun Instance(context: Context): DeviceManager {
            // The null check is repeated inside the lock so that two threads racing past the first
            // check still build only one instance. The application context is kept, so the
            // instance holds no Activity alive.
            return INSTANCE ?: synchronized(DeviceManager::class.java) {
                INSTANCE ?: DeviceManager(context.applicationContext).also { INSTANCE = it }
            }
        }

        @Volatile
        var isDiscovering = false

        /**
         * 读取中
         */
        @Volatile
        var isReading = false

        /**
         * Set only by connect and disconnect. startRead and writeTag read it when they are called,
         * not when the returned stream is subscribed.
         */
        @Volatile
        var connectState: ConnectState = ConnectState.Disconnected

    }

    /**
     * Stays null until init runs. Until then, every operation fails through getDeviceServer with
     * ERROR_INIT.
     */
    private var mDeviceServer: IDeviceServer? = null

    private val mLogger = XLog.tag("DeviceManager")

    fun getDeviceServer(): IDeviceServer =
        mDeviceServer ?: throw  DeviceException(ERROR_INIT, "请先初始化init")

    /**
     * 实现自己的IDeviceServer
     */
    fun init(mDeviceServer: IDeviceServer) {
        this.mDeviceServer = mDeviceServer
    }

    @Synchronized
    fun refreshTag(mTag: Tag) {
        getDeviceServer().refreshTag(mTag)
    }

    /**
     * 设备支持性
     */
    fun isSupport(): Completable =
        Completable.create {
            // There is no subscribeOn here or in reset, so the device call runs on the subscribing
            // thread.
            runCatching {
                getDeviceServer().isSupport()
            }.onFailure(it::tryOnError).onSuccess { _ ->
                it.onComplete()
            }
        }


    /**
     * 重启设备
     */
    fun reset(): Completable =
        Completable.create {
            runCatching {
                getDeviceServer().reset()
            }.onFailure(it::tryOnError).onSuccess { _ ->
                it.onComplete()
            }
        }


    /**
     * 打开连接
     */
    fun connect(): Completable {
        return Completable.create {
            // The state becomes Connecting before the device call. If connect throws, the state
            // stays Connecting, and startRead and writeTag keep returning ERROR_NOT_CONNECTED.
            connectState = ConnectState.Connecting
            runCatching {
                getDeviceServer().connect()
                mLogger.d("connect")
            }.onFailure(it::tryOnError).onSuccess { _ ->
                connectState = ConnectState.Connected
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 关闭连接
     */
    fun disconnect() = Completable.create {
        // The state becomes Disconnected before the device call, whether or not that call
        // succeeds.
        connectState = ConnectState.Disconnected
        runCatching {
            getDeviceServer().disconnect()
            mLogger.d("disconnect")
        }.onFailure(it::tryOnError).onSuccess { _ ->
            it.onComplete()
        }
    }.subscribeOn(Schedulers.io())


    fun startDiscoveryTag(mode: IDeviceServer.ActionMode): Observable<TagDiscovery> = Observable.create {
        // Emits the one TagDiscovery the server returns and calls no onComplete, so the stream
        // does not finish on its own.
        runCatching {
            getDeviceServer().startDiscoveryTag(mode)
        }.onFailure(it::tryOnError).onSuccess { i ->
            it.onNext(i)
        }
    }.subscribeOn(Schedulers.io())

    fun stopDiscoveryTag(): Completable {
        return Completable.create {
            runCatching {
                getDeviceServer().stopDiscoveryTag()
            }.onFailure(it::tryOnError).onSuccess { _ ->
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }


    fun startRead(customerCode: String): Single<TagData> {
        // This check runs once, when startRead is called. A disconnect that happens before
        // subscription is not seen.
        if (connectState != ConnectState.Connected) {
            return Single.error(
                DeviceException(
                    ERROR_NOT_CONNECTED,
                    context.getString(R.string.error_device_connecting)
                )
            )
        }
        return Single.create<TagData> { emitter ->
            mLogger.d("startRead")
            isReading = true
            runCatching {
                // The first 4 bytes are a header. Both protocol branches read their payload from
                // offset 4.
                val bytes = getDeviceServer().readTag(0, 4)
                val header = ProtocolManager.bytesToHex(bytes)
                mLogger.d("readTag header: $header")
                // 空数据
                if (header == "00000000") {
                    throw DeviceException(
                        ProtocolManager.ERROR_EMPTY,
                        context.getString(R.string.error_empty_data) + "($header)"
                    )
                }
                val buffer = ByteBuffer.wrap(bytes)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // If the subscriber has gone, the method returns without emitting, and the
                // doOnSuccess and doOnError resets of isReading do not run.
                if (emitter.isDisposed) {
                    return@create
                }
                // The first little-endian short marks V1, and the next short is the payload
                // length. For example, a length of 20 reads tag bytes 4 to 23.
                if (buffer.short == 200.toShort()) {//v1
                    val length = buffer.short
                    val data = getDeviceServer().readTag(4, length.toInt())
                    mLogger.d("readTag data: ${ProtocolManager.bytesToHex(data)}")
                    ProtocolV1Impl(context).decode(customerCode, data)
                } else {//v2
                    (buffer as Buffer).rewind()
                    var result: TagData? = null
                    var dataHex = ""
                    // V2 needs both leading bytes to be 0x40. Bytes 2 and 3 then build the Header
                    // that supplies dataLen and version.
                    if (buffer.get() == 0x40.toByte() && buffer.get() == 0x40.toByte()) {
                        val protocolHeader = Header(buffer.get().toInt(), buffer.get().toInt())
                        val data = getDeviceServer().readTag(4, protocolHeader.dataLen)
                        dataHex = ProtocolManager.bytesToHex(data)
                        mLogger.d("readTag data: ${ProtocolManager.bytesToHex(data)}")
                        if (protocolHeader.version == 2) {
                            result = ProtocolV2Impl(context).decode(customerCode, data)
                        }
                    }
                    // An unknown marker, or a V2 header whose version is not 2, leaves result
                    // null. This reports ERROR_ILLEGAL_PROTOCOL with the header and payload hex
                    // attached.
                    result ?: throw DeviceException(
                        ProtocolManager.ERROR_ILLEGAL_PROTOCOL,
                        context.getString(R.string.error_illegal_protocol) + "($header$dataHex)"
                    )
                }
            }.onFailure {
                mLogger.e("readTag", it)
                // Errors are dropped once the subscriber is disposed. tryOnError also keeps a late
                // error from going to the global error handler.
                if (emitter.isDisposed) {
                    return@create
                }
                emitter.tryOnError(it)
            }.onSuccess { i ->
                emitter.onSuccess(i)
            }
        }.doOnSuccess { isReading = false }
            .doOnError { isReading = false }.subscribeOn(Schedulers.io())
    }

    fun stopRead(): Completable {
        return Completable.create {
            mLogger.d("stopRead")
            // Only clears the flag. Nothing here cancels a read that is already running on the
            // device.
            isReading = false
            it.onComplete()
        }
    }

    /**
     * 读取EPC
     */
    fun readEPC(start: Int, len: Int = 1): Single<ByteArray> {
        return Single.create<ByteArray> {
            runCatching {
                // A null result becomes a NullPointerException, which runCatching passes on as the
                // stream error.
                getDeviceServer().readEPC(start, len)!!
            }.onFailure { t ->
                mLogger.e("readEPC", t)
                it.tryOnError(t)
            }.onSuccess { data ->
                mLogger.d("readEPC ${ProtocolManager.bytesToHex(data)}")
                it.onSuccess(data)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 读取
     */
    fun readTag(start: Int, len: Int = 1): Single<ByteArray> {
        return Single.create<ByteArray> {
            runCatching {
                getDeviceServer().readTag(start, len)
            }.onFailure { t ->
                mLogger.e("readTag", t)
                it.tryOnError(t)
            }.onSuccess { data ->
                mLogger.d("readTag ${ProtocolManager.bytesToHex(data)}")
                it.onSuccess(data)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun writeEPC(start: Int, data: ByteArray): Completable {
        return Completable.create {
            // Skips the device write when the subscriber has already been disposed.
            if (it.isDisposed) {
                return@create
            }
            runCatching {
                getDeviceServer().writeEPC(start, data)
            }.onFailure { th ->
                mLogger.e("writeEPC ${ProtocolManager.bytesToHex(data)}", th)
                it.tryOnError(th)
            }.onSuccess { _ ->
                mLogger.d("writeEPC ${ProtocolManager.bytesToHex(data)}")
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    fun writeTag(
        customerCode: String,
        mTagData: TagData,
        delay: Long = 0,
        check: Boolean = true
    ): Single<TagData> {
        if (connectState != ConnectState.Connected) {
            return Single.error(
                DeviceException(
                    ERROR_NOT_CONNECTED,
                    context.getString(R.string.error_device_connecting)
                )
            )
        }
        // The check path writes, reads the tag back through startRead, and then compares moduleID
        // and moduleModel.
        if (check) {
            return Completable.complete()
                .delay(delay, TimeUnit.MILLISECONDS)
                .andThen(
                    ProtocolManager.Instance(context).encode(customerCode, mTagData)
                )
                .flatMapCompletable {
                    // Writes the whole encoded array from offset 0. Segmenting is left to
                    // writeTagWithSegment.
                    writeTag(0, it)
                }.retryWhen(
                    RetryWithDelay(3, 200)
                ).andThen(
                    startRead(customerCode)
                ).flatMap {
                    if (isSameTag(mTagData, it)) {
                        Single.just(it)
                    } else {
                        Single.error<TagData>(
                            DeviceException(
                                ERROR_WRITE_NOT_SAME,
                                context.getString(R.string.error_write_not_same)
                            )
                        )
                    }
                }.retry(1)
                .subscribeOn(Schedulers.io())
                .doOnError {
                    // The error report is started here and not waited on, and its result is
                    // ignored. The original error still goes to the caller.
                    DataManager.Instance(context)
                        .errorToRemote(mTagData, Utils.formatError(context, it))
                        .subscribe()
                }
        }
        // Without the check, the input TagData is emitted after a successful write, and no
        // read-back is done.
        return Completable.complete()
            .delay(delay, TimeUnit.MILLISECONDS)
            .andThen(
                ProtocolManager.Instance(context)
                    .encode(customerCode, mTagData)
            )
            .flatMapCompletable {
                writeTag(0, it)
            }.retryWhen(RetryWithDelay(3, 200))
            .andThen(Single.just(mTagData)).retry(1)
            .subscribeOn(Schedulers.io())
            .doOnError {
                DataManager.Instance(context)
                    .errorToRemote(mTagData, Utils.formatError(context, it))
                    .subscribe()
            }
    }

    fun writeTag(start: Int, data: ByteArray): Completable {
        return Completable.create {
            if (it.isDisposed) {
                return@create
            }
            runCatching {
                // The whole write is tried first. Chunking happens only inside
                // writeTagWithSegment, after a failure.
                writeTagWithSegment(start, data)
            }.onFailure { th ->
                mLogger.e("writeTag ${ProtocolManager.bytesToHex(data)}", th)
                it.tryOnError(th)
            }.onSuccess { _ ->
                mLogger.d("writeTag ${ProtocolManager.bytesToHex(data)}")
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Largest chunk size in bytes for a segmented write. It also sets the size above which a
     * failed whole write is split at all.
     */
    private val segment: Int = 30

    fun getSegment(): Int {
        return segment
    }

    fun writeTagWithSegment(start: Int, data: ByteArray) {
        try {
            getDeviceServer().writeTag(start, data)
        } catch (e: Exception) {
            // A payload of 30 bytes or fewer is not split, and the first exception is rethrown as
            // it is.
            if (data.size > getSegment()) {
                mLogger.e("writeTag error，采用分段写入")
                try {
                    var offset = 0
                    while (offset < data.size) {
                        // Chunks are at most getSegment() bytes. 70 bytes is written as 30, 30 and
                        // 10 at start, start + 30 and start + 60.
                        val length = minOf(getSegment(), data.size - offset)
                        val subData = data.copyOfRange(offset, offset + length)
                        // The offset is added to start so each chunk goes to its own position. If
                        // one chunk fails, the rest are not written, and that chunk's exception
                        // propagates.
                        getDeviceServer().writeTag(start + offset, subData)
                        mLogger.d("writeTagWithSegment ${ProtocolManager.bytesToHex(subData)}")
                        offset += length
                    }
                } catch (e: Exception) {
                    throw e
                }
            } else {
                throw e
            }
        }
    }

    private fun isSameTag(g1: TagData, g2: TagData): Boolean {
        // Tags count as the same when both moduleID and moduleModel are equal. Other TagData
        // fields are not compared.
        return g1.moduleID == g2.moduleID && g1.moduleModel == g2.moduleModel
    }

    enum class ConnectState {
        Disconnected,
        Connecting,
        Connected
    }

}
